/*
 * notNull throws NullPointerException carrying the given message when object is null.
 */
package de.valtefen.commandlib.util;

public class Validate {

    public static void notNull(Object object, String message) {
        if (object == null)
            throw new NullPointerException(message);
    }
}
