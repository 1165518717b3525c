/*
 * Splits a comma-separated array string into simple elements, treating a double-quoted entry as
 * one value even if it holds commas. parse resets all state and then feeds the characters one by
 * one to analyseNext. That method collects text in the builder and calls finalizeElement at each
 * unquoted comma. parse finalizes the last entry itself, so state carries from one call to the
 * next only through these fields.
 */
package de.valtefen.commandlib.commandline;

import de.valtefen.commandlib.commandline.CommandLineElement.ArrayElement;
import de.valtefen.commandlib.commandline.CommandLineElement.SimpleElement;

import java.util.ArrayList;
import java.util.List;

public class CommandLineArrayParser {

	/**
	 * True at the start and right after each separating comma, so only an entry's first character
	 * can open a quoted string.
	 */
	private boolean inStart;
	private boolean inString;
	private int current;
	private String array;
	private StringBuilder builder;
	private List<SimpleElement> elements;
	
	public CommandLineArrayParser(String array) {
		this.array = array;
		this.elements = new ArrayList<>();
	}

	/**
	 * Example: "a,b",c gives two elements: the raw text "a,b" (with its quotes) holding the value
	 * a,b, and c; an empty input yields one element with empty text.
	 */
	public ArrayElement parse() {
		this.builder = new StringBuilder();
		// Starts at -1 because analyseNext increments before reading, so the loop ends once the
		// last index has been handled.
		this.current = -1;
		this.elements.clear();
		this.inStart = true;
		this.inString = false;
		
		while(this.current < this.array.length() - 1) {
			this.analyseNext();
		}
		this.finalizeElement();
		
		return new ArrayElement(this.array, this.elements.toArray(new SimpleElement[this.elements.size()]));
	}
	
		
	private void analyseNext() {
		this.current++;

		if(this.currentChar() == ',' && !this.inString) {
			this.finalizeElement();
			this.inStart = true;
			this.builder.setLength(0);
			return;
		}
		
		if(this.inStart) {
			if(this.currentChar() == '"') {
				this.inString = true;
			}
			this.inStart = false;
		}
		
		this.builder.append(this.currentChar());
		
		// A quote ends the string only when a comma or the end of input follows it, so quotes
		// inside an entry stay part of its text.
		if(this.currentChar() == '"' && (this.current == this.array.length() - 1 || this.array.charAt(this.current + 1) == ',')) {
			this.inString = false;
		}
		
	}
	
	private void finalizeElement() {
		String element = this.builder.toString();
		
		// A lone quote starts and ends with a quote too; the length check leaves it as it is
		// instead of stripping it.
		if(element.startsWith("\"") && element.endsWith("\"") && element.length() > 1) {
			element = element.substring(1, element.length() - 1);
		}
		
		// Keeps both the raw text, quotes included, and the unquoted value.
		this.elements.add(new SimpleElement(this.builder.toString(), element));
	}
		
	private char currentChar() {
		return this.array.charAt(this.current);
	}
	
}
