/*
 * Turns an annotated class into a command: the class is parsed once when the command is built, and
 * each time input is interpreted, an instance is loaded from it and handed to an executor.
 */
package de.valtefen.commandlib.anntotations;

import de.valtefen.commandlib.CommandMessages;
import de.valtefen.commandlib.ModuleCommand;
import de.valtefen.commandlib.Sender;
import de.valtefen.commandlib.anntotations.components.Command;
import de.valtefen.commandlib.inizialized.InitializedStructure;

public class AnnotatedCommand<T> extends ModuleCommand {

	private Class<T> commandClass;
	
	public AnnotatedCommand(Class<T> clazz, CommandMessages messages) {
		super(CommandParser.parseCommand(clazz), messages);
		
		this.commandClass = clazz;
	}

	@Override
	public ExecutorResult interpret(Sender sender, InitializedStructure init) {
		
		T instance = CommandLoader.load(sender, commandClass, init);
		
		// An instance that implements AnnotationExecutor runs itself, so the Command annotation is
		// not read.
		if( instance instanceof AnnotationExecutor ) {
			
			return ((AnnotationExecutor<T>) instance).execute(sender, instance);
		}
		
		// Otherwise the class needs a Command annotation naming an executor class with an
		// accessible no-argument constructor; if creating it fails, a RuntimeException is thrown.
		Class<? extends AnnotationExecutor<T>> executorClass = (Class<? extends AnnotationExecutor<T>>) commandClass.getAnnotation( Command.class ).executor();
		
		AnnotationExecutor<T> executor;
		
		try {
			executor = executorClass.newInstance();
		} catch (InstantiationException | IllegalAccessException e) {
			throw new RuntimeException(e);
		}
		
		return executor.execute(sender, instance);
	}
	
}
