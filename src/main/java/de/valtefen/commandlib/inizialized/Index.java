package de.valtefen.commandlib.inizialized;

/**
 * The position in the command line, shared by the recursive initialization
 */
public class Index {
	
	private int value;
	
	public int value() {
		return this.value;
	}
	
	public void increment() {
		this.value++;
	}

}
