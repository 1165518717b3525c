/*
 * Checks the limits on rendering syntax. ModuleCommand.getSyntax(n) counts words.
 * StructureElement.getSyntax(n) counts the elements rendered after the start. Both mark the cut
 * with "...". Rendering can also start from an element found by a path.
 */
package de.valtefen.commandlib;

import de.valtefen.commandlib.anntotations.AnnotatedCommand;
import de.valtefen.commandlib.anntotations.AnnotationExecutor;
import de.valtefen.commandlib.anntotations.components.ActionGroup;
import de.valtefen.commandlib.anntotations.components.Command;
import de.valtefen.commandlib.anntotations.components.Parameter;
import de.valtefen.commandlib.path.Path;
import de.valtefen.commandlib.structure.StructureElement;
import de.valtefen.commandlib.test.CommandDungeon;
import de.valtefen.commandlib.util.enums.ListAction;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;

class SyntaxTest {

	@Command(name = "list", executor = GroupWithChild.class)
	public static class GroupWithChild implements AnnotationExecutor<GroupWithChild> {
		@ActionGroup(name = "act") public ListAction act;
		@Parameter(name = "x", bind = "act") public String x;

		@Override
		public ModuleCommand.ExecutorResult execute(Sender sender, GroupWithChild command) {
			return ModuleCommand.ExecutorResult.SUCCESS;
		}
	}

	@Test
	void syntaxIsCutAfterMaxLengthWords() {
		ModuleCommand command = new AnnotatedCommand<>(CommandTest.class, null);

		// Two words are the command name and <param>; everything after becomes "...".
		assertEquals("/testcmd <param> ...", command.getSyntax(2));
		assertEquals("/testcmd <param> [arg1] [arg2] [arg3]", command.getSyntax(5));
	}

	@Test
	void syntaxRendersToADepthAndMarksWhatIsLeftOut() {
		StructureElement root = new AnnotatedCommand<>(CommandTest.class, null).getCommandStructure();

		// A budget of 3 renders param, arg1 and arg2 after the name, and 4 covers all of them.
		assertEquals("/testcmd <param> [arg1] [arg2] ...", root.getSyntax(3));
		assertEquals("/testcmd <param> [arg1] [arg2] [arg3]", root.getSyntax(4));

		StructureElement group = new AnnotatedCommand<>(GroupWithChild.class, null).getCommandStructure();
		// A budget of 1 renders the group with its options but not the parameter x bound under
		// act.
		assertEquals("/list {add | remove | list} ...", group.getSyntax(1));
	}

	@Test
	void nestedElementRendersItsPathWithoutTheGroupsAbove() {
		StructureElement root = new AnnotatedCommand<>(CommandDungeon.class, null).getCommandStructure();
		StructureElement target = Path.analyse("START:dungeonsystem.action.GROUP:config.configtarget").findElement(root);

		// Rendering from configtarget keeps the word config without the group braces above it, and
		// with a budget of 1 the options' own children show as "...".
		assertEquals("/dungeonsystem config {dungeon ... | wave | instance ...}", target.getSyntax(1));
	}
}
