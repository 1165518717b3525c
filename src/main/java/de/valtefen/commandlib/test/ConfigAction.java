/*
 * Maps the single CONFIG action to and from its lower-case command-line word.
 */
package de.valtefen.commandlib.test;

public enum ConfigAction {
    CONFIG;

    public static ConfigAction fromCommandLine(String input) {
        try {
            return valueOf(input.toUpperCase());
        } catch (Exception ex) {
            return null;
        }
    }

    public static String toCommandLine(ConfigAction input) {
        try {
            return input.name().toLowerCase();
        } catch (Exception ex) {
            return null;
        }
    }
}
