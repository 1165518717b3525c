/*
 * Captures standard output while the demo main runs and compares it with the expected lines,
 * restoring System.out in finally so a failure does not leave later tests writing into the buffer.
 */
package de.valtefen.commandlib;

import org.junit.jupiter.api.Test;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import static org.junit.jupiter.api.Assertions.assertEquals;

class MainTest {

	@Test
	void demoPrintsTheDungeonCommandItExecutes() {
		PrintStream original = System.out;
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		System.setOut(new PrintStream(out, true));
		try {
			Main.main(new String[0]);
		} finally {
			System.setOut(original);
		}

		assertEquals(String.join(System.lineSeparator(), "Action: CONFIG", "ConfigTarget: DUNGEON", "DungeonName: testdungeon",
				"DungeonSetting: REPEAT", "DungeonValue: 09", "InstanceId: null", "Create: null", ""), out.toString());
	}
}
