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

	private static List<String> run(Class<?> cls, String line) {
		RecordingSender sender = new RecordingSender();
		new AnnotatedCommand<>(cls, sender).execute(sender, line);
		return sender.received;
	}

	private static List<String> syntax(String syntax) {
		return Collections.singletonList("syntax: " + syntax);
	}

	@Test
	void missingElementNamesWhatFollowsIt() {
		assertEquals(syntax("/testcmd <param> [arg1] [arg2] [arg3]"), run(CommandTest.class, "testcmd"));
		assertEquals(syntax("/dungeonsystem config dungeon <name> {repeat | enterance | exit} [dungeonValue] [-c]"), run(CommandDungeon.class, "ds config dungeon"));
	}

	@Test
	void missingGroupRendersItsOptions() {
		assertEquals(syntax("/dungeonsystem config {dungeon <name> {repeat | enterance | exit} [dungeonValue] | wave | instance <id>} [-c]"), run(CommandDungeon.class, "ds config"));
		assertEquals(syntax(new AnnotatedCommand<>(CommandDungeon.class, null).getSyntax()), run(CommandDungeon.class, "ds"));
	}

	@Test
	void missingElementInsideABoundCopyNamesItsPath() {
		assertEquals(syntax("/bind list -v <value> {one <p> [r] | two <p>}"), run(DeclarationTest.Bound.class, "bind list -v"));
	}

	@Test
	void overflowSendsTheSyntaxFromTheLastElementOn() {
		assertEquals(syntax("/testcmd [arg3]"), run(CommandTest.class, "testcmd 5 a b c d"));
	}

	@Test
	void invalidValueOrElementTypeIsNamed() {
		assertEquals(Collections.singletonList("number: param NATURAL"), run(CommandTest.class, "testcmd -1"));
		assertEquals(Collections.singletonList("element: ArrayElement"), run(CommandTest.class, "testcmd [1,2]"));
	}

	@Test
	void executorRefusingTheLineSendsTheWholeSyntax() {
		assertEquals(syntax("/refuse <size>"), run(Refusing.class, "refuse 1.5"));
	}
}
