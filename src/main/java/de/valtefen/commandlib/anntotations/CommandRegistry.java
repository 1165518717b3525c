/*
 * Holds one parsed command structure per registered class in a single shared instance. register
 * parses a class once and refuses a second registration; execute requires that registration. It
 * prints the syntax, initializes the command line against the stored structure and fails on an
 * error result or leftover elements. It then loads a command instance through CommandLoader and
 * runs it, either by itself when it implements AnnotationExecutor or through a fresh instance of
 * the annotation's executor class.
 */
package de.valtefen.commandlib.anntotations;

import de.valtefen.commandlib.anntotations.components.Command;
import de.valtefen.commandlib.commandline.CommandLine;
import de.valtefen.commandlib.inizialized.InitializeResult;
import de.valtefen.commandlib.inizialized.InitializedStructure;
import de.valtefen.commandlib.structure.StructureElementCommand;

import java.util.HashMap;
import java.util.Map;

public class CommandRegistry {

    private static CommandRegistry instance = new CommandRegistry();
    private Map<Class<?>, StructureElementCommand> components;

    public static CommandRegistry instance() {
        return instance;
    }

    private CommandRegistry() {
        this.components = new HashMap<>();
    }

    public void register(Class<?> clazz) {
        if (this.components.containsKey(clazz))
            throw new RuntimeException("The given command class is already registered!");

        this.components.put(clazz, CommandParser.parseCommand(clazz));
    }

    /**
     * Returns null for a class that was never registered.
     */
    public StructureElementCommand getStructure(Class<?> clazz) {
        return this.components.get(clazz);
    }

    @SuppressWarnings("unchecked")
    public <T> void execute(Class<T> command, CommandLine line) {
        if (!this.components.containsKey(command))
            throw new RuntimeException("The given command class is not registered!");

        System.out.println("Syntax: " + this.components.get(command).toString());
        InitializedStructure initStructure = line.initialize(this.components.get(command));
        InitializeResult result = initStructure.getResult();
        if (!result.successful()) {
            // The error result's own exception is rethrown unchanged.
            throw result.cast(InitializeResult.InitializeResultError.class).getException();
        }

        // Even a successful initialization is rejected when withOverflowed reports true.
        if (result.cast(InitializeResult.InitializeResultSuccess.class).withOverflowed()) {
            throw new RuntimeException("Overflowing commandline elements!");
        }

        T target = CommandLoader.load(null, command, initStructure);

        // A command instance that implements AnnotationExecutor runs itself, and the executor
        // named in its Command annotation is not consulted.
        if (target instanceof AnnotationExecutor) {
            ((AnnotationExecutor<T>)target).execute(null, target);
        } else {
            Class<? extends AnnotationExecutor<T>> executorClass = (Class<? extends AnnotationExecutor<T>>) command.getAnnotation(Command.class).executor();
            AnnotationExecutor<T> executor;
            try {
                // The executor class needs an accessible no-argument constructor; instantiation
                // failures are wrapped in a RuntimeException.
                executor = executorClass.newInstance();
            } catch (InstantiationException | IllegalAccessException e) {
                throw new RuntimeException(e);
            }

            executor.execute(null, target);
        }
    }

}
