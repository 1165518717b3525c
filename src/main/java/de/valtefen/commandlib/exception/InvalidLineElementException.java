/*
 * Unchecked exception for a command-line element that fails a structure element's validation; the
 * initializer reports it as an invalid line element rather than a type mismatch.
 */
package de.valtefen.commandlib.exception;

import de.valtefen.commandlib.commandline.CommandLineElement;
import de.valtefen.commandlib.structure.StructureElement;

public class InvalidLineElementException extends RuntimeException {

	private static final long serialVersionUID = 1794351842257405416L;

	/**
	 * Builds the message from the line element's simple class name and the structure element's
	 * name.
	 */
	public InvalidLineElementException(Class<? extends CommandLineElement> cls, StructureElement element) {
		this("The line element type '" + cls.getSimpleName() + "' does not match the component '" + element.getName() + "'!");
	}
	
	public InvalidLineElementException(String msg) {
		super(msg);
	}
	
	public InvalidLineElementException(Throwable cause) {
		super(cause);
	}

}
