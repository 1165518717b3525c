/*
 * Converts dungeon settings to and from command-line words; "Repeat" and "REPEAT" both parse to
 * REPEAT, while unmatched words give null.
 */
package de.valtefen.commandlib.test;

public enum DungeonSetting {
    REPEAT, ENTERANCE, EXIT;

    public static DungeonSetting fromCommandLine(String input) {
        try {
            return valueOf(input.toUpperCase());
        } catch (Exception ex) {
            return null;
        }
    }

    public static String toCommandLine(DungeonSetting input) {
        try {
            return input.name().toLowerCase();
        } catch (Exception ex) {
            return null;
        }
    }
}
