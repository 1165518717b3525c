/*
 * Converts dungeon, wave and instance targets between enum constants and lower-case command-line
 * words, ignoring case on input.
 */
package de.valtefen.commandlib.test;

public enum ConfigTarget {
    DUNGEON, WAVE, INSTANCE;

    public static ConfigTarget fromCommandLine(String input) {
        try {
            return valueOf(input.toUpperCase());
        } catch (Exception ex) {
            return null;
        }
    }

    public static String toCommandLine(ConfigTarget input) {
        try {
            return input.name().toLowerCase();
        } catch (Exception ex) {
            // A null constant throws in name() and ends here as null.
            return null;
        }
    }
}
