/*
 * Maps location actions to command-line words, where TELEPORT uses "tp", and throws on anything
 * else.
 */
package de.valtefen.commandlib.util.enums;

public enum LocationAction {

    ADD, REMOVE, LIST, TELEPORT;

    /**
     * Unlike ListAction, an unmatched word such as "teleport" throws RuntimeException instead of
     * returning null; null input fails at equals.
     */
    public static LocationAction fromCommandLine(String in) {
        if(in.equals("add")) return ADD;
        if(in.equals("remove")) return REMOVE;
        if(in.equals("list")) return LIST;
        if(in.equals("tp")) return TELEPORT;
        throw new RuntimeException("Invalid input '" + in + "' for LocationAction!");
    }

    public static String toCommandLine(LocationAction in) {
        if(in == ADD) return "add";
        if(in == REMOVE) return "remove";
        if(in == LIST) return "list";
        if(in == TELEPORT) return "tp";
        // Reached only when in is null, since every constant is matched above.
        throw new RuntimeException("Invalid input '" + in + "' for LocationAction-Converter!");
    }
}
