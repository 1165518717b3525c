/*
 * Matches a command line against a tree of structure elements by walking the tree depth-first. One
 * Index object is shared by every recursive call to initializeNext, so a line element consumed in
 * one branch is skipped by all the calls that follow. Each visited structure element is appended
 * to the element list in visiting order. The first error ends the walk and is passed back up
 * unchanged. buildStructure bundles the root result and this list.
 */
package de.valtefen.commandlib.inizialized;

import de.valtefen.commandlib.commandline.CommandLine;
import de.valtefen.commandlib.commandline.CommandLineElement;
import de.valtefen.commandlib.exception.InvalidLineElementException;
import de.valtefen.commandlib.inizialized.InitializeResult.InitializeResultError;
import de.valtefen.commandlib.inizialized.InitializeResult.InitializeResultError.ResultErrorType;
import de.valtefen.commandlib.inizialized.InitializeResult.InitializeResultSuccess;
import de.valtefen.commandlib.structure.StructureElement;
import de.valtefen.commandlib.structure.StructureElementGroup;

import java.util.ArrayList;
import java.util.List;

public class Initializer {

	private CommandLine commandLine;
	private StructureElement structure;
	private List<InitializedElement> elements;
	
	public static InitializedStructure invoke(StructureElement structure, CommandLine commandLine) {
		return new Initializer(structure, commandLine).buildStructure();
	}
	
	private Initializer(StructureElement structure, CommandLine commandLine) {
		this.commandLine = commandLine;
		this.structure = structure;
		this.elements = new ArrayList<>();
	}
	
	public InitializedStructure buildStructure() {
		// Arguments are evaluated left to right, so the list is already filled when it is passed
		// after initializeNext has returned.
		return new InitializedStructure(this.structure, this.commandLine, this.initializeNext(new Index(), this.structure), this.elements);
	}
	
	private InitializeResult initializeNext(Index index, StructureElement element) {
		// At the end of the line, an optional element is recorded as empty and counts as success;
		// any other element gives MISSING_ELEMENTS.
		if(index.value() >= this.commandLine.size()) {
			if(element.isOptional()) {
				this.elements.add(new InitializedElement(element, null));
				return new InitializeResultSuccess(false);
			}
			return new InitializeResultError(ResultErrorType.MISSING_ELEMENTS, element, index.value(), new RuntimeException("The commandline misses elements!"));
		}
		CommandLineElement lineElement = this.commandLine.get(index.value());
		
		try {
			element.validateInitializer(lineElement);
		} catch(RuntimeException exception) {
			// An optional element that fails validation is skipped without using up the line
			// element, so the next structure element tries the same index.
			if(element.isOptional()) {
				this.elements.add(new InitializedElement(element, null));
				return new InitializeResultSuccess(false);
			} else if(exception instanceof InvalidLineElementException) {
				return new InitializeResultError(ResultErrorType.INVALID_LINE_ELEMENT, element, index.value(), exception);
			} else {
				return new InitializeResultError(ResultErrorType.NOT_ASSIGNABLE, element, index.value(), exception);
			}
		}
		
		// A group uses up no line element itself; the option it picks is matched against the same
		// index.
		if(element instanceof StructureElementGroup) {
			this.elements.add(new InitializedElement(element, null));
			StructureElement option = ((StructureElementGroup)element).getMatchingOption(lineElement);
			InitializeResult iterResult = this.initializeNext(index, option);
			if(!iterResult.successful()) return iterResult;
		} else {
			this.elements.add(new InitializedElement(element, lineElement));
			index.increment();
		}
		
		// Children are matched after the element or its chosen option, in order, each starting at
		// the shared index.
		for(StructureElement target : element.getChildren()) {
			InitializeResult iterResult = this.initializeNext(index, target);
			if(!iterResult.successful()) return iterResult;
		}
		
		// Example: with a five-element line and a structure that takes three, the index ends at 3,
		// so the result reports an overflow; the overflow flag returned by nested calls is
		// ignored.
		return new InitializeResultSuccess(this.commandLine.size() > index.value());
	}
	
}
