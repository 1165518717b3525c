package de.valtefen.commandlib.inizialized;

import de.valtefen.commandlib.commandline.CommandLine;
import de.valtefen.commandlib.structure.StructureElement;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class InitializedStructure {
	
	private CommandLine commandLine;
	private StructureElement structure;
	private InitializeResult result;
	private List<InitializedElement> elements;
	
	public InitializedStructure(StructureElement structure, CommandLine commandLine, InitializeResult result, List<InitializedElement> elements) {
		this.commandLine = commandLine;
		this.structure = structure;
		this.result = result;
		this.elements = elements;
	}
	
	@Override
	public String toString() {
		return this.getElements(ElementRequest.values()).toString();
	}
	
	public CommandLine getCommandLine() {
		return this.commandLine;
	}
	
	public StructureElement getStructure() {
		return this.structure;
	}
	
	/**
	 * Get the last element of the result.
	 * @return the element or null, if there are no elements
	 */
	public InitializedElement getLastElement() {
		if(this.elements.isEmpty()) return null;
		
		return this.elements.get(this.elements.size() - 1);
	}
	
	public InitializeResult getResult() {
		return this.result;
	}
	
	/**
	 * Get the initialized elements and groups, without uninitialized optional elements.
	 * @return the matching elements
	 */
	public List<InitializedElement> getElements() {
		return this.getElements(ElementRequest.GROUP, ElementRequest.INITIALIZED);
	}
	
	/**
	 * Get the resulting elements matching the given requests.
	 * @param input the requested elements. Possible is: <li>{@link ElementRequest#INITIALIZED}<li>{@link ElementRequest#OPTIONAL_UNINITIALIZED}<li>{@link ElementRequest#GROUP}
	 * @return the matching elements
	 */
	public List<InitializedElement> getElements(ElementRequest... input) {
		List<ElementRequest> requests = Arrays.asList(input);
		
		List<InitializedElement> elements = new ArrayList<>();
		for(InitializedElement element : this.elements) {
			if(element.isOptional() && !element.isInitialized()) {
				if(requests.contains(ElementRequest.OPTIONAL_UNINITIALIZED)) {
					elements.add(element);
				}
			} else {
				if(element.isGroup()) {
					if(requests.contains(ElementRequest.GROUP)) {
						elements.add(element);
					}
				} else {
					if(requests.contains(ElementRequest.INITIALIZED)) {
						elements.add(element);
					}
				}
			}
		}
		
		return Collections.unmodifiableList(elements);
	}
	
	/**
	 * Defines which elements are requested
	 * @see InitializedElement
	 */
	public static enum ElementRequest {
		INITIALIZED,
		GROUP,
		OPTIONAL_UNINITIALIZED;
	}

}
