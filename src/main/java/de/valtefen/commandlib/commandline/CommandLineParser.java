/*
 * Splits a command line at spaces into elements, keeping spaces inside double-quoted strings and
 * bracketed arrays. parse feeds one character per analyseNext call, which shares the
 * inString/inArray flags and the currentElement buffer with isStart, isEnd and finalizeElement.
 * finalizeElement turns each finished token into a SimpleElement or, for brackets, passes the
 * inner text to CommandLineArrayParser. An unclosed string or array at the end of input throws a
 * RuntimeException.
 */
package de.valtefen.commandlib.commandline;

import java.util.ArrayList;
import java.util.List;

public class CommandLineParser {
	
	/**
	 * A character counts as escaped when an odd number of backslashes precede it; in `\\"` the
	 * quote is not escaped because the first backslash escapes the second.
	 */
	private static boolean isEscaped(String input, int index) {
		if(index <= 0) return false;
		
		if(input.charAt(index - 1) == '\\') 
			return !isEscaped(input, index - 1);
		
		return false;
		
	}
	


	/**
	 * Set when a token opens with an unescaped quote or '[', and cleared after each finalized
	 * element so that spaces inside are appended.
	 */
	private boolean inString;
	private boolean inArray;
	private int current;
	private String commandline;
	private StringBuilder currentElement;
	private List<CommandLineElement> elements;
	
	public CommandLineParser(String commandline) {
		this.commandline = commandline;
		this.elements = new ArrayList<>();
	}

	public CommandLine parse() {
		// Starts at -1 because analyseNext increments before reading; an empty string yields no
		// elements.
		this.current = -1;
		this.currentElement = new StringBuilder();
		
		while(this.current < this.commandline.length() - 1) {
			this.analyseNext();
		}
		
		return new CommandLine(commandline, this.elements.toArray(new CommandLineElement[this.elements.size()]));
	}
	
	private void analyseNext() {
		this.current++;
		
		if(this.isWhiteSpace() && !this.inString && !this.inArray) return;
		if(this.isStart()) 
		{
			// Start means index 0 or a character after a space outside a string or array, so the
			// buffer is cleared only for a new token.
			this.currentElement.setLength(0);
			if(this.isStringIndicator()) {
				this.inString = true;
			} else if(this.currentChar() == '[') {
				this.inArray = true;
			}
		}
		this.currentElement.append(this.currentChar());
		if(this.isEnd()) {
			
			// Reached only at the last character, since a closing quote or ']' before a space
			// already ends the element; a lone opening quote (length 1) is not a closed string.
			if(this.inString && (!this.isStringIndicator() || this.currentElement.length() == 1)) {
				throw new RuntimeException("Uncompleted string!");
			} else if(this.inArray && this.currentChar() != ']') {
				throw new RuntimeException("Uncompleted array!");
			}
			
			this.finalizeElement();
			this.inString = false;
			this.inArray = false;
		}
		
	}
	
	private void finalizeElement() 
	{
		CommandLineElement element;
		if(this.inString) {
			// Raw content keeps the quotes; content drops the first and last character, so `"hi
			// there"` gives `hi there`.
			element = new CommandLineElement.SimpleElement(this.currentElement.toString(), this.currentElement.toString().substring(1, this.currentElement.length() - 1));
		} else if(this.inArray) {
			String array = this.currentElement.toString().substring(1, this.currentElement.length() - 1);
			element = new CommandLineArrayParser(array).parse();
		}else {
			String elementString = this.currentElement.toString();
			// A leading escaped quote such as `\"x` becomes `"x` in the content while the raw
			// content keeps the backslash.
			if(elementString.startsWith("\\\"")) {
				elementString = elementString.substring(1);
			}
			element = new CommandLineElement.SimpleElement(this.currentElement.toString(), elementString);
		}
		this.elements.add(element);
	}
	
	private boolean isEscaped() {
		return isEscaped(this.commandline, this.current);
	}
	private boolean isStringIndicator() {
		return this.currentChar() == '"' && !this.isEscaped();
	}
	
	private boolean isWhiteSpace() {
		return this.currentChar() == ' ';
	}
	
	private boolean isStart() {
		if(this.current == 0)
			return true;
		boolean wasSpace = this.commandline.charAt(this.current - 1) == ' ';
		if(wasSpace) {
			return !this.isWhiteSpace() && !this.inString && !this.inArray;
		} else {
			return false;
		}
	}
	
	private boolean isEnd() {
		if(this.current == this.commandline.length() - 1)
			return true;
		boolean willSpace = this.commandline.charAt(this.current + 1) == ' ';
		if(willSpace) {
			// Ends when the next char is a space and this char closes the token: any char for
			// plain tokens, an unescaped quote other than the opening one for strings, ']' for
			// arrays.
			return !this.isWhiteSpace() && (!this.inString || (this.isStringIndicator()) && this.currentElement.length() != 1) && (!this.inArray || this.currentChar() == ']');
		} else {
			return false;
		}
	}
	
	private char currentChar() {
		return this.commandline.charAt(this.current);
	}
	
}
