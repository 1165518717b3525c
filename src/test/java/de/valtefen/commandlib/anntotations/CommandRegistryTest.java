/*
 * Exercises the shared CommandRegistry: a class is registered once, its structure renders as
 * syntax, and execute fills and runs the command. Fixed messages are thrown for too few or too
 * many line elements, for a second registration and for an unregistered class.
 */
package de.valtefen.commandlib.anntotations;

import de.valtefen.commandlib.ModuleCommand;
import de.valtefen.commandlib.Sender;
import de.valtefen.commandlib.anntotations.components.Command;
import de.valtefen.commandlib.anntotations.components.Parameter;
import de.valtefen.commandlib.commandline.CommandLine;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

class CommandRegistryTest {

	@Command(name = "reg", executor = Registered.class)
	public static class Registered implements AnnotationExecutor<Registered> {
		static Registered last;

		@Parameter(name = "x") public Integer x;

		@Override
		public ModuleCommand.ExecutorResult execute(Sender sender, Registered command) {
			last = command;
			return ModuleCommand.ExecutorResult.SUCCESS;
		}
	}

	private static String refused(Runnable call) {
		return assertThrows(RuntimeException.class, call::run).getMessage();
	}

	@Test
	void registeredCommandExecutesAndRefusesWhatDoesNotFit() {
		// The instance is shared, so the second register of the same class further down is
		// refused.
		CommandRegistry registry = CommandRegistry.instance();
		registry.register(Registered.class);

		assertEquals("/reg <x>", registry.getStructure(Registered.class).toString());
		registry.execute(Registered.class, CommandLine.parse("reg 4"));
		assertEquals(Integer.valueOf(4), Registered.last.x);

		// "reg" lacks x and "reg 4 5" has one element too many; String.class was never registered.
		assertEquals("The commandline misses elements!", refused(() -> registry.execute(Registered.class, CommandLine.parse("reg"))));
		assertEquals("Overflowing commandline elements!", refused(() -> registry.execute(Registered.class, CommandLine.parse("reg 4 5"))));
		assertEquals("The given command class is already registered!", refused(() -> registry.register(Registered.class)));
		assertEquals("The given command class is not registered!", refused(() -> registry.execute(String.class, CommandLine.parse("reg 4"))));
	}
}
