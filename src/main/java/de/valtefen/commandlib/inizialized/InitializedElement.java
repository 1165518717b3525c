/*
 * Pairs a structure element with the command-line element matched to it, or with null. The
 * constructor refuses a null line element for a required non-group structure element, and a line
 * element the structure element cannot be assigned from.
 */
package de.valtefen.commandlib.inizialized;

import de.valtefen.commandlib.commandline.CommandLineElement;
import de.valtefen.commandlib.structure.StructureElement;
import de.valtefen.commandlib.structure.StructureElementGroup;
import de.valtefen.commandlib.util.Validate;

public class InitializedElement {
	
	private CommandLineElement lineElement;
	private StructureElement structureElement;
	
	public InitializedElement(StructureElement structureElement, CommandLineElement lineElement) {
		Validate.notNull(structureElement, "The structure element cannot be null!");
		
		// Groups may carry null because their chosen option is stored as a separate entry.
		if(lineElement == null) {
			if(!structureElement.isOptional() && !(structureElement instanceof StructureElementGroup)) 
				throw new RuntimeException("The line element cannot be null!");
		} else {
			// A non-null line element must pass isAssignableFrom even when the structure element
			// is optional.
			if(!structureElement.isAssignableFrom(lineElement)) throw new RuntimeException("Cannot initialize the given structure element with the given line element!");
		}

		this.lineElement = lineElement;
		this.structureElement = structureElement;
	}
	
	@Override
	public String toString() {
		return (this.lineElement != null ? this.lineElement.toString() : "NULL") + " (" + this.structureElement.getClass().getSimpleName() + ") [" + this.structureElement.getPath() + "]";
	}
	
	/**
	 * Groups count as initialized although they hold no line element; a skipped optional element
	 * does not.
	 */
	public boolean isInitialized() {
		return this.lineElement != null || this.isGroup();
	}
	
	public boolean isGroup() {
		return this.structureElement instanceof StructureElementGroup;
	}
	
	public boolean isOptional() {
		return this.structureElement.isOptional();
	}
	
	public CommandLineElement getLineElement() {
		return this.lineElement;
	}
	
	public StructureElement getStructureElement() {
		return this.structureElement;
	}

}
