/*
 * Runs lines through RecordingSender and inspects the object handed to the executor. It checks how
 * each element kind fills its field: arrays from bracketed lists or single words, quoted strings,
 * numbers, action groups, flags with aliases, and a field of an @Outsourced class. Every run must
 * send no message. Absent elements leave their fields null, and numbers outside a type's range are
 * clamped.
 */
package de.valtefen.commandlib;

import de.valtefen.commandlib.anntotations.AnnotationExecutor;
import de.valtefen.commandlib.anntotations.components.ActionGroup;
import de.valtefen.commandlib.anntotations.components.Argument;
import de.valtefen.commandlib.anntotations.components.Command;
import de.valtefen.commandlib.anntotations.components.Flag;
import de.valtefen.commandlib.anntotations.components.Outsourced;
import de.valtefen.commandlib.anntotations.components.Parameter;
import de.valtefen.commandlib.util.ComponentType;
import de.valtefen.commandlib.util.enums.ListAction;
import de.valtefen.commandlib.util.enums.LocationAction;
import org.junit.jupiter.api.Test;

import java.util.Collections;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

class ExecuteTest {

	public static class Extra {
		@Parameter(name = "comment", type = ComponentType.OPTIONAL)
		public String comment;
	}

	/**
	 * Unlike Warp, Shop uses a separate executor class, so the filled Shop instance arrives in
	 * ShopExecutor.last.
	 */
	@Command(name = "shop", aliases = "s", executor = ShopExecutor.class)
	public static class Shop {
		@Parameter(name = "items") public String[] items;
		@Parameter(name = "sizes") public Integer[] sizes;
		@Parameter(name = "price") public Float price;
		@ActionGroup(name = "list") public ListAction list;
		/**
		 * now is accepted only after "add"; when "remove" is given it stays null.
		 */
		@Argument(name = "now", bind = "list.GROUP:add") public Boolean now;
		@Flag(name = "tags") public String[] tags;
		@Flag(name = "note") public String note;
		/**
		 * The alias "-force" lets the line write "--force", the flag sign followed by the alias.
		 */
		@Flag(name = "f", aliases = "-force") public Boolean force;
		@Outsourced public Extra extra;
	}

	public static class ShopExecutor implements AnnotationExecutor<Shop> {
		static Shop last;

		@Override
		public ModuleCommand.ExecutorResult execute(Sender sender, Shop command) {
			last = command;
			return ModuleCommand.ExecutorResult.SUCCESS;
		}
	}

	@Command(name = "warp", executor = Warp.class)
	public static class Warp implements AnnotationExecutor<Warp> {
		static Warp last;

		@Parameter(name = "name") public String name;
		/**
		 * An optional action group sits between two parameters, and the last test shows the word
		 * itself decides the branch: "add" or "tp" is taken as the action, "3" as the radius.
		 */
		@ActionGroup(name = "loc", type = ComponentType.OPTIONAL) public LocationAction loc;
		@Parameter(name = "radius", type = ComponentType.OPTIONAL) public Float radius;

		@Override
		public ModuleCommand.ExecutorResult execute(Sender sender, Warp command) {
			last = command;
			return ModuleCommand.ExecutorResult.SUCCESS;
		}
	}

	private static void run(Class<?> cls, String line) {
		// Fails if the sender received any message, that is if execution reported an error.
		assertEquals(Collections.emptyList(), RecordingSender.execute(cls, line));
	}

	@Test
	void fillsEveryKindOfFieldAndRunsTheExecutorClass() {
		// "s" is the alias of shop; brackets fill arrays, quotes keep "big pear" and "hi there" as
		// single values, and "nice" fills the outsourced comment.
		run(Shop.class, "s [apple,\"big pear\"] [1,2] 2.5 add now -tags [a,b] -note \"hi there\" --force nice");
		Shop shop = ShopExecutor.last;

		assertArrayEquals(new String[] {"apple", "big pear"}, shop.items);
		assertArrayEquals(new Integer[] {1, 2}, shop.sizes);
		assertEquals(2.5f, shop.price);
		assertEquals(ListAction.ADD, shop.list);
		assertTrue(shop.now);
		assertArrayEquals(new String[] {"a", "b"}, shop.tags);
		assertEquals("hi there", shop.note);
		assertTrue(shop.force);
		assertEquals("nice", shop.extra.comment);
	}

	@Test
	void leavesAbsentElementsNull() {
		run(Shop.class, "shop [a] [1] 0 remove");
		Shop shop = ShopExecutor.last;

		assertEquals(ListAction.REMOVE, shop.list);
		assertNull(shop.now);
		assertNull(shop.tags);
		assertNull(shop.note);
		assertNull(shop.force);
		assertNull(shop.extra.comment);
	}

	@Test
	void onePlainElementFillsAnArrayField() {
		// A plain word where an array is expected becomes a one-element array, both for parameters
		// and for the tags flag.
		run(Shop.class, "shop apple 7 1 remove -tags one");
		Shop shop = ShopExecutor.last;

		assertArrayEquals(new String[] {"apple"}, shop.items);
		assertArrayEquals(new Integer[] {7}, shop.sizes);
		assertArrayEquals(new String[] {"one"}, shop.tags);
	}

	@Test
	void skippedOptionalActionGroupStaysNull() {
		run(Warp.class, "warp home");
		assertEquals("home", Warp.last.name);
		assertNull(Warp.last.loc);
		assertNull(Warp.last.radius);

		run(Warp.class, "warp home 3");
		assertNull(Warp.last.loc);
		assertEquals(3f, Warp.last.radius);

		run(Warp.class, "warp home add");
		assertEquals(LocationAction.ADD, Warp.last.loc);
		assertNull(Warp.last.radius);

		run(Warp.class, "warp home tp 2.5");
		assertEquals(LocationAction.TELEPORT, Warp.last.loc);
		assertEquals(2.5f, Warp.last.radius);
	}

	@Test
	void numbersAreClampedToTheirRange() {
		// 99999999999 exceeds Integer.MAX_VALUE and 1e40 exceeds Float.MAX_VALUE, so both are cut
		// to the maximum, while 0000000005 still reads as 5.
		run(Shop.class, "shop a [99999999999,0,0000000005] 1e40 list");

		assertArrayEquals(new Integer[] {Integer.MAX_VALUE, 0, 5}, ShopExecutor.last.sizes);
		assertEquals(Float.MAX_VALUE, ShopExecutor.last.price);
	}
}
