/*
 * Lists whether an annotated command component is required or optional.
 */
package de.valtefen.commandlib.util;

public enum ComponentType {
    REQUIRED, OPTIONAL;
}
