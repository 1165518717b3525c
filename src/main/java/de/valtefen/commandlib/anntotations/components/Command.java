/*
 * Runtime-retained type annotation marking a class as a command, giving its name, optional
 * description and aliases, and the executor class used when the command instance does not execute
 * itself.
 */
package de.valtefen.commandlib.anntotations.components;

import de.valtefen.commandlib.anntotations.AnnotationExecutor;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE})
public @interface Command {

    String name();
    String description() default "";
    String[] aliases() default {};
    Class<? extends AnnotationExecutor<?>> executor();

}
