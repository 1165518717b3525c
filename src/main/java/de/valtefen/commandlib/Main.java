/*
 * Runs one fixed command line against a command built from the CommandDungeon class, using a
 * messages object whose methods all return null and a sender that prints each message to standard
 * output.
 */
package de.valtefen.commandlib;

import de.valtefen.commandlib.anntotations.AnnotatedCommand;
import de.valtefen.commandlib.commandline.CommandLineElement;
import de.valtefen.commandlib.test.CommandDungeon;

public class Main {
	
	public static void main(String[] args) {
		ModuleCommand command = new AnnotatedCommand<>(CommandDungeon.class, 
				new CommandMessages() {
			
			@Override
			public String syntax(String syntax) {
				return null;
			}
			
			@Override
			public String invalidStringFormat(String paramName) {
				return null;
			}
			
			@Override
			public String invalidNumberFormat(String paramName, NumberType type) {
				return null;
			}

			@Override
			public String invalidLineElementType(Class<? extends CommandLineElement> type) {
				return null;
			}
		});

		// Any message the command sends back appears on the console through this sender.
		command.execute(new Sender() {
			
			@Override
			public void sendMessage(String message) {
				System.out.println(message);
			}
		}, "ds config dungeon testdungeon repeat 09");
	}
}
