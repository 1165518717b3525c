package de.valtefen.commandlib;

import de.valtefen.commandlib.commandline.CommandLineElement;

/**
 * Message handler for the command
 *
 */
public abstract class CommandMessages {

	/**
	 * Is triggered, when the command is used in an invalid way
	 * 
	 * @param syntax		-	The syntax of the current command your are trying to use
	 * 
	 * @return The message
	 */
	public abstract String syntax(String syntax);
	
	/**
	 * Is triggered, when an input is invalid in the sense that the parameter is not numeric
	 * 
	 * @param parameter -	The parameter name
	 * @return The message
	 * 
	 * @see NumberType
	 */
	public abstract String invalidNumberFormat(String parameter, NumberType type);
	
	/**
	 * Is triggered, when an input is invalid in the sense that the parameter is not a string
	 * 
	 * @param parameter -	The parameter name
	 * @return The message
	 */
	public abstract String invalidStringFormat(String parameter);
	
	/**
	 * Is triggers when no valid line element is made
	 * 
	 * @param type -	The type of the line element
	 * @return The message
	 */
	public abstract String invalidLineElementType(Class<? extends CommandLineElement> type);
	
	/**
	 * The number type of a number input
	 *	NATURAL = all numbers which are >= 0
	 *	INTEGER = all natural {@link NumberType#NATURAL numbers} plus all negative numbers
	 *	RATIONAL = all integers {@link NumberType#INTEGER numbers} plus everything with a fractional part
	 *
	 */
	public enum NumberType {
		NATURAL, INTEGER, RATIONAL;
	}
}
