/*
 * Holds an Integer bound by @Parameter to the parameter named param, returned by getTest.
 */
package de.valtefen.commandlib;

import de.valtefen.commandlib.anntotations.components.Parameter;

public class ArgumentTest {
	
	@Parameter(name="param")
	private Integer test;
	
	public ArgumentTest() {
		
	}
	
	public Integer getTest() {
		return test;
	}
}
