package de.valtefen.commandlib;

import de.valtefen.commandlib.anntotations.AnnotatedCommand;
import de.valtefen.commandlib.commandline.CommandLineElement;

import java.util.ArrayList;
import java.util.List;

/**
 * A sender that keeps what it is sent, with messages that name what went wrong
 */
public class RecordingSender extends CommandMessages implements Sender {

	/**
	 * Messages are kept in the order they were sent; execute makes a new sender, so each call
	 * starts empty.
	 */
	public final List<String> received = new ArrayList<>();

	/**
	 * Executes the line on the annotated command class and returns what the sender received
	 */
	public static List<String> execute(Class<?> cls, String line) {
		// The same object supplies the messages and receives them, so tests see the formats below.
		RecordingSender sender = new RecordingSender();
		new AnnotatedCommand<>(cls, sender).execute(sender, line);
		return sender.received;
	}

	@Override
	public void sendMessage(String message) {
		received.add(message);
	}

	@Override
	public String syntax(String syntax) {
		// Short fixed formats let tests compare exact strings.
		return "syntax: " + syntax;
	}

	@Override
	public String invalidNumberFormat(String parameter, NumberType type) {
		return "number: " + parameter + " " + type;
	}

	@Override
	public String invalidStringFormat(String parameter) {
		return "string: " + parameter;
	}

	@Override
	public String invalidLineElementType(Class<? extends CommandLineElement> type) {
		return "element: " + type.getSimpleName();
	}
}
