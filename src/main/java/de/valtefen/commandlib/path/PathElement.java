/*
 * Defines the step kinds a Path is built from. Each kind's `toString` supplies the text that
 * PathConverter joins and that Path compares, so changing any of these strings changes which paths
 * match.
 */
package de.valtefen.commandlib.path;

public abstract class PathElement
{

    public static class PathElementStart extends PathElement
    {

        @Override
        public String toString()
        {
            return "START";
        }

    }

    public static class PathElementStructure extends PathElement
    {

        private String structure;

        public PathElementStructure(String structure)
        {
            this.structure = structure;
        }

        @Override
        public String toString()
        {
            return structure;
        }

        public String getStructureName()
        {
            return structure;
        }

    }

    public static class PathElementOption extends PathElement
    {

        private String structure;

        public PathElementOption(String structure)
        {
            this.structure = structure;
        }

        @Override
        public String toString()
        {
            // The 'GROUP:' prefix keeps an option step's text distinct from a plain structure step
            // with the same name, so 'x' and 'GROUP:x' never match each other.
            return "GROUP:" + structure;
        }

        public String getStructureName()
        {
            return structure;
        }

    }

    public static class PathElementBindAction extends PathElement
    {

        private BindAction action;

        public PathElementBindAction(BindAction action)
        {
            this.action = action;
        }

        @Override
        public String toString()
        {
            // The enum constant name is used as the text, for example 'CHILD' or 'ALL_OPTIONS',
            // and it appears after '!' in a rendered path.
            return action.name();
        }

        public BindAction getAction()
        {
            return action;
        }

    }

}
