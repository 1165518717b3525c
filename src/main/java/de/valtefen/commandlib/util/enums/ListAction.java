/*
 * Maps list actions to fixed lower-case words and back.
 */
package de.valtefen.commandlib.util.enums;

public enum ListAction {

    ADD, REMOVE, LIST;

    /**
     * Matching is exact and case-sensitive, so "Add" returns null; a null input throws
     * NullPointerException at equals.
     */
    public static ListAction fromCommandLine(String in) {
        if(in.equals("add")) return ADD;
        if(in.equals("remove")) return REMOVE;
        if(in.equals("list")) return LIST;
        return null;
    }

    public static String toCommandLine(ListAction in) {
        if(in == ADD) return "add";
        if(in == REMOVE) return "remove";
        if(in == LIST) return "list";
        return null;
    }
}
