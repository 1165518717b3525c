/*
 * Turns a raw argument string into a typed value; DEFAULT returns input unchanged.
 */
package de.valtefen.commandlib.util;

public interface TypeConverter<T> {

    TypeConverter<String> DEFAULT = (input) -> {return input;};

    T convert(String input);
}
