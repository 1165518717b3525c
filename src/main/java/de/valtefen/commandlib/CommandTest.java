/*
 * Declares the testcmd command through @Command, naming itself as executor, with three optional
 * String parameters and an @Outsourced ArgumentTest field; execute prints that field's Integer and
 * always reports SUCCESS.
 */
package de.valtefen.commandlib;

import de.valtefen.commandlib.anntotations.AnnotationExecutor;
import de.valtefen.commandlib.anntotations.components.Command;
import de.valtefen.commandlib.anntotations.components.Outsourced;
import de.valtefen.commandlib.anntotations.components.Parameter;
import de.valtefen.commandlib.util.ComponentType;

@Command(name="testcmd", executor=CommandTest.class)
public class CommandTest implements AnnotationExecutor<CommandTest>{
	
	@Outsourced
	private ArgumentTest value;
	
	@Parameter(name="arg1", type=ComponentType.OPTIONAL)
	private String arg1;
	
	@Parameter(name="arg2", type=ComponentType.OPTIONAL)
	private String arg2;
	
	@Parameter(name="arg3", type=ComponentType.OPTIONAL)
	private String arg3;
	
	public CommandTest() {
		
	}
	
	/**
	 * The command argument is not read here; output comes from this instance's own value field.
	 */
	@Override
	public ModuleCommand.ExecutorResult execute(Sender sender, CommandTest command) {
		System.out.println(value.getTest());
		
		return ModuleCommand.ExecutorResult.SUCCESS;
	}
}
