/*
 * Runtime-retained field annotation declaring a parameter component; its type defaults to
 * REQUIRED, and an empty bind array attaches it to the element whose fields are being loaded.
 */
package de.valtefen.commandlib.anntotations.components;

import de.valtefen.commandlib.util.ComponentType;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.FIELD})
public @interface Parameter {

    String name();
    ComponentType type() default ComponentType.REQUIRED;
    String[] bind() default {};

}
