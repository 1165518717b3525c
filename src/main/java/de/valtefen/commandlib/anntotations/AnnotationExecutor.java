package de.valtefen.commandlib.anntotations;

import de.valtefen.commandlib.ModuleCommand;
import de.valtefen.commandlib.Sender;

/**
 * Interface to execute an {@link Command} of a specific cmd
 * 
 * @param <T> The class of the root command structure
 */
public interface AnnotationExecutor<T> {

	/**
	 * Executes the command
	 * 
	 * @param sender
	 * 			-	The sender 
	 * @param command
	 * 			-	The initialized command root
	 * @return ExecutorResult SUCCESS if the command is invoked successfully
	 */
	public ModuleCommand.ExecutorResult execute(Sender sender, T command);
}
