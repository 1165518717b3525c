/*
 * Checks which message reaches the sender when a line cannot be executed. RecordingSender turns
 * each message into a short tagged string. This lets a missing element, overflow, bad value or an
 * executor answering INVALID_SYNTAX each be told apart by the single message it yields.
 */
package de.valtefen.commandlib;

import de.valtefen.commandlib.anntotations.AnnotatedCommand;
import de.valtefen.commandlib.anntotations.AnnotationExecutor;
import de.valtefen.commandlib.anntotations.components.Command;
import de.valtefen.commandlib.anntotations.components.Parameter;
import de.valtefen.commandlib.test.CommandDungeon;
import org.junit.jupiter.api.Test;

import java.util.Collections;
import java.util.List;

import static org.junit.jupiter.api.Assertions.assertEquals;

class MessagesTest {

	@Command(name = "refuse", executor = Refusing.class)
	public static class Refusing implements AnnotationExecutor<Refusing> {
		@Parameter(name = "size") public Float size;

		@Override
		public ModuleCommand.ExecutorResult execute(Sender sender, Refusing command) {
			return ModuleCommand.ExecutorResult.INVALID_SYNTAX;
		}
	}

	/**
	 * Mirrors RecordingSender.syntax, as a one-element list because exactly one message is
	 * expected.
	 */
	private static List<String> syntax(String syntax) {
		return Collections.singletonList("syntax: " + syntax);
	}

	@Test
	void missingElementNamesWhatFollowsIt() {
		// The message keeps the words already given, with the full name even for the alias "ds",
		// and continues from the first missing element.
		assertEquals(syntax("/testcmd <param> [arg1] [arg2] [arg3]"), RecordingSender.execute(CommandTest.class, "testcmd"));
		assertEquals(syntax("/dungeonsystem config dungeon <name> {repeat | enterance | exit} [dungeonValue] [-c]"), RecordingSender.execute(CommandDungeon.class, "ds config dungeon"));
	}

	@Test
	void missingGroupRendersItsOptions() {
		assertEquals(syntax("/dungeonsystem config {dungeon <name> {repeat | enterance | exit} [dungeonValue] | wave | instance <id>} [-c]"), RecordingSender.execute(CommandDungeon.class, "ds config"));
		// With only the command name given, the message equals the whole command syntax.
		assertEquals(syntax(new AnnotatedCommand<>(CommandDungeon.class, null).getSyntax()), RecordingSender.execute(CommandDungeon.class, "ds"));
	}

	@Test
	void missingElementInsideABoundCopyNamesItsPath() {
		// -v is given without its value inside list's copy of the flag, so the message renders
		// that copy and then the still-open grp.
		assertEquals(syntax("/bind list -v <value> {one <p> [r] | two <p>}"), RecordingSender.execute(DeclarationTest.Bound.class, "bind list -v"));
	}

	@Test
	void overflowSendsTheSyntaxFromTheLastElementOn() {
		// "5 a b c" fill param and the three arguments and "d" is left over; the message starts
		// from arg3, the last element filled.
		assertEquals(syntax("/testcmd [arg3]"), RecordingSender.execute(CommandTest.class, "testcmd 5 a b c d"));
	}

	@Test
	void invalidValueOrElementTypeIsNamed() {
		// "-1" and "abcdefghij" both fail as param's NATURAL number, and an array where a simple
		// element is expected names ArrayElement.
		assertEquals(Collections.singletonList("number: param NATURAL"), RecordingSender.execute(CommandTest.class, "testcmd -1"));
		assertEquals(Collections.singletonList("number: param NATURAL"), RecordingSender.execute(CommandTest.class, "testcmd abcdefghij"));
		assertEquals(Collections.singletonList("element: ArrayElement"), RecordingSender.execute(CommandTest.class, "testcmd [1,2]"));
	}

	@Test
	void executorRefusingTheLineSendsTheWholeSyntax() {
		// The line parses, but the executor's INVALID_SYNTAX result makes the whole syntax be
		// sent.
		assertEquals(syntax("/refuse <size>"), RecordingSender.execute(Refusing.class, "refuse 1.5"));
	}
}
