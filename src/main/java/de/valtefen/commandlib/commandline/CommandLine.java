package de.valtefen.commandlib.commandline;

import de.valtefen.commandlib.inizialized.InitializedStructure;
import de.valtefen.commandlib.inizialized.Initializer;
import de.valtefen.commandlib.structure.StructureElementCommand;

import java.util.Arrays;
import java.util.Iterator;

public class CommandLine implements Iterable<CommandLineElement> {
	
	/**
	 * Parses the given String to a commandline
	 * @param commandLine the String to parse
	 * @return the commandline
	 */
	public static CommandLine parse(String commandLine) {
		return new CommandLineParser(commandLine).parse();
	}
	
	private CommandLineElement[] elements;
	
	public CommandLine(String rawContent, CommandLineElement[] elements) {
		this.elements = elements;
	}
	
	@Override
	public Iterator<CommandLineElement> iterator() {
		return Arrays.asList(elements).iterator();
	}
	
	@Override
	public String toString() {
		return Arrays.asList(elements).toString();
	}
	
	/**
	 * Try to initialize the given structure with the elements of the sender command and check if the structure is completed
	 * @param structure the root element to initialize
	 * @return information about the result and the process
	 */
	public InitializedStructure initialize(StructureElementCommand structure) {
		return Initializer.invoke(structure, this);
	}
	
	/**
	 * Get the size of the command (array)
	 * @return the amount of elements 
	 */
	public int size() {
		return this.elements.length;
	}
	
	/**
	 * Convert the command into a java array (as used by bukkit)
	 * @return the commandline as string array
	 */
	public String[] toBukkitArray() {
		String[] result = new String[this.elements.length];
		for(int i = 0; i < this.elements.length; i++) {
			result[i] = this.elements[i].getRawContent();
		}
		return result;
	}
	
	/**
	 * Get the element at the given index.
	 * @param index the index
	 * @return the element at the index
	 */
	public CommandLineElement get(int index) {
		return this.elements[index];
	}
	
	/**
	 * Get the contained elements as array to modify them directly.
	 * @return the internal array
	 */
	public CommandLineElement[] asArray() {
		return this.elements;
	}
	
}
