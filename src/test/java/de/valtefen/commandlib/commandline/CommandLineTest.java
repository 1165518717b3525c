/*
 * Checks CommandLine.parse: words split on spaces, double quotes group text, brackets form arrays
 * whose quoted items may hold commas, and a backslash escapes a quote; toBukkitArray gives back
 * the raw tokens.
 */
package de.valtefen.commandlib.commandline;

import de.valtefen.commandlib.commandline.CommandLineElement.ArrayElement;
import de.valtefen.commandlib.commandline.CommandLineElement.SimpleElement;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

class CommandLineTest {

	@Test
	void splitsWordsQuotedTextAndArrays() {
		// The double space after "say" adds no empty element, leaving four.
		CommandLine line = CommandLine.parse("say  \"hello world\" [a,b,\"c,d\"] \\\"q");

		assertEquals(4, line.size());
		assertEquals("say", ((SimpleElement) line.get(0)).getContent());
		assertEquals("hello world", ((SimpleElement) line.get(1)).getContent());
		assertEquals("[a, b, c,d]", ((ArrayElement) line.get(2)).toString());
		assertEquals(3, ((ArrayElement) line.get(2)).length());
		assertEquals("\"q", ((SimpleElement) line.get(3)).getContent());
		// The raw tokens keep quotes and the escape character but drop the array brackets.
		assertArrayEquals(new String[] {"say", "\"hello world\"", "a,b,\"c,d\"", "\\\"q"}, line.toBukkitArray());
	}

	@Test
	void unterminatedStringOrArrayIsRefused() {
		// An unclosed quote or bracket is refused with its own message.
		assertEquals("Uncompleted string!", assertThrows(RuntimeException.class, () -> CommandLine.parse("say \"hello world")).getMessage());
		assertEquals("Uncompleted array!", assertThrows(RuntimeException.class, () -> CommandLine.parse("say [a,b")).getMessage());
	}
}
