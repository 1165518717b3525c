/*
 * Checks how field annotations on a command class become a command structure. The rendered syntax
 * string shows where each element lands. Execution through RecordingSender shows which field each
 * token fills. CommandParser.parseCommand is expected to throw on declarations it does not accept.
 * Bind paths are tested inside commands and directly through Path.analyse, which must give back
 * its own text and refuse malformed input.
 */
package de.valtefen.commandlib;

import de.valtefen.commandlib.anntotations.AnnotatedCommand;
import de.valtefen.commandlib.anntotations.AnnotationExecutor;
import de.valtefen.commandlib.anntotations.CommandParser;
import de.valtefen.commandlib.anntotations.components.ActionGroup;
import de.valtefen.commandlib.anntotations.components.Argument;
import de.valtefen.commandlib.anntotations.components.Command;
import de.valtefen.commandlib.anntotations.components.Flag;
import de.valtefen.commandlib.anntotations.components.Group;
import de.valtefen.commandlib.anntotations.components.Parameter;
import de.valtefen.commandlib.path.Path;
import de.valtefen.commandlib.test.CommandDungeon;
import de.valtefen.commandlib.util.ComponentType;
import de.valtefen.commandlib.util.enums.ListAction;
import org.junit.jupiter.api.Test;

import java.util.Collections;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

class DeclarationTest {

	/**
	 * Bound names itself as executor, so the instance the library fills is handed back to execute
	 * and kept in last for the assertions.
	 */
	@Command(name = "bind", executor = Bound.class)
	public static class Bound implements AnnotationExecutor<Bound> {
		/**
		 * Static, so it holds only the most recent execution and is shared by every test that runs
		 * Bound.
		 */
		static Bound last;

		@ActionGroup(name = "act") public ListAction act;
		/**
		 * The path selects the group act and then its option add, so the expected syntax shows [q]
		 * only after "add".
		 */
		@Parameter(name = "q", type = ComponentType.OPTIONAL, bind = "act.GROUP:add!CHILD") public String q;
		/**
		 * ALL_OPTIONS copies the flag into each of act's options, which is why "[-v <value>]"
		 * follows add, remove and list alike.
		 */
		@Flag(name = "v", bind = "act!ALL_OPTIONS") public Integer v;
		@Group(name = "grp") public Void grp;
		@Argument(name = "one", bind = "grp!GROUP") public Boolean one;
		/**
		 * This reaches grp through an absolute path starting at the command name bind, and it
		 * lands in the same group as the relative "grp!GROUP" above: one and two become grp's two
		 * options.
		 */
		@Argument(name = "two", bind = "START:bind.grp!GROUP") public Boolean two;
		/**
		 * ALL attaches p to every option of grp, so "<p>" follows both one and two.
		 */
		@Parameter(name = "p", bind = "grp!ALL") public String p;
		/**
		 * This selects grp's option one and binds to all its children, so r follows one's copy of
		 * p but not two's.
		 */
		@Parameter(name = "r", type = ComponentType.OPTIONAL, bind = "grp.GROUP:one!ALL_CHILDREN") public String r;

		@Override
		public ModuleCommand.ExecutorResult execute(Sender sender, Bound command) {
			last = command;
			return ModuleCommand.ExecutorResult.SUCCESS;
		}
	}

	@Test
	void demoCommandRendersItsStructure() {
		// Braces list a group's options separated by "|", angle brackets mark required parameters
		// and square brackets mark optional ones.
		assertEquals("/dungeonsystem {config {dungeon <name> {repeat | enterance | exit} [dungeonValue] | wave | instance <id>} [-c]}",
				new AnnotatedCommand<>(CommandDungeon.class, null).getSyntax());
	}

	@Test
	void bindPathsPlaceElementsAndLoadIntoTheirFields() {
		assertEquals("/bind {add [q] [-v <value>] | remove [-v <value>] | list [-v <value>]} {one <p> [r] | two <p>}",
				new AnnotatedCommand<>(Bound.class, null).getSyntax());

		// Traced: "add" picks act's option, "x" fills q, "-v 2" the flag, "one" picks grp's
		// option, then "y" and "z" fill p and r in that order; the empty list means no message was
		// sent.
		assertEquals(Collections.emptyList(), RecordingSender.execute(Bound.class, "bind add x -v 2 one y z"));
		assertEquals(ListAction.ADD, Bound.last.act);
		assertEquals("x", Bound.last.q);
		assertEquals(Integer.valueOf(2), Bound.last.v);
		assertTrue(Bound.last.one);
		assertEquals("y", Bound.last.p);
		assertEquals("z", Bound.last.r);
	}

	/**
	 * Only getSyntax and parseCommand are used on this and the classes below, so the executor
	 * named here is never invoked.
	 */
	@Command(name = "under", executor = Bound.class)
	public static class Underscored {
		@Parameter(name = "first_name") public String firstName;
		/**
		 * The bind target itself holds an underscore, and the expected syntax places one right
		 * after first_name.
		 */
		@Argument(name = "one", bind = "first_name") public Boolean one;
	}

	@Test
	void namesWithUnderscoresCanBeBoundTo() {
		assertEquals("/under <first_name> one", new AnnotatedCommand<>(Underscored.class, null).getSyntax());
	}

	public static class NoCommand {
	}

	@Command(name = "prim", executor = Bound.class)
	public static class Primitive {
		@Parameter(name = "x") public int x;
	}

	@Command(name = "ctor", executor = Bound.class)
	public static class NoEmptyConstructor {
		/**
		 * The only constructor takes an argument, so the class is refused for lacking an empty
		 * one.
		 */
		public NoEmptyConstructor(String value) {
		}
	}

	@Command(name = "empty", executor = Bound.class)
	public static class EmptyGroup {
		/**
		 * A group with no options bound to it is refused as empty.
		 */
		@Group(name = "g") public Void g;
	}

	@Command(name = "target", executor = Bound.class)
	public static class MissingTarget {
		/**
		 * The expected error joins the command name and the path, as 'target.nothere'.
		 */
		@Parameter(name = "x", bind = "nothere") public String x;
	}

	@Command(name = "malformed", executor = Bound.class)
	public static class MalformedPath {
		@Parameter(name = "x", bind = "START.x") public String x;
	}

	@Command(name = "group", executor = Bound.class)
	public static class GroupNotVoid {
		/**
		 * Group fields must be Void and Argument fields must be Boolean; this class and the next
		 * each break one rule.
		 */
		@Group(name = "g") public String g;
	}

	@Command(name = "argument", executor = Bound.class)
	public static class ArgumentNotBoolean {
		@Argument(name = "a") public String a;
	}

	private static void refused(Class<?> cls, String message) {
		// The full message is passed as the failure text, so a mismatch shows what was actually
		// thrown.
		RuntimeException exception = assertThrows(RuntimeException.class, () -> CommandParser.parseCommand(cls));
		assertTrue(exception.getMessage().contains(message), exception.getMessage());
	}

	@Test
	void declarationMistakesAreRefused() {
		refused(NoCommand.class, "not declared as command");
		refused(Primitive.class, "primitive");
		refused(NoEmptyConstructor.class, "empty constructor");
		refused(EmptyGroup.class, "'g' is empty");
		refused(MissingTarget.class, "'target.nothere' could not be found");
		refused(MalformedPath.class, "':' expected after START");
		refused(GroupNotVoid.class, "has to be Void");
		refused(ArgumentNotBoolean.class, "has to be Boolean");
	}

	@Test
	void pathsParseBackToTheirTextAndRefuseMalformedOnes() {
		// An absolute path with a GROUP step and a bind action; toString must reproduce the input
		// exactly.
		Path path = Path.analyse("START:a.GROUP:b!ALL_OPTIONS");
		assertEquals("START:a.GROUP:b!ALL_OPTIONS", path.toString());
		assertEquals(false, path.isRelative());
		assertEquals("ALL_OPTIONS", path.getBindAction().name());
		assertTrue(Path.analyse("a.b").isRelative());

		// ".a" and "a." have an empty segment, "a!" and "a!FOO" lack a known action after '!', and
		// the rest misplace START or GROUP; each must throw.
		for(String malformed : new String[] {".a", "a.", "a!", "a!FOO", "START", "a.GROUPb", "a.START"}) {
			assertThrows(RuntimeException.class, () -> Path.analyse(malformed), malformed);
		}
	}
}
