/*
 * A required structure element that accepts a command-line token only when the token text exactly
 * equals its name or one of its aliases. `validateInitializer` returns silently on a match and
 * throws otherwise. The syntax form is the bare name, without decoration.
 */
package de.valtefen.commandlib.structure;

import de.valtefen.commandlib.commandline.CommandLineElement;
import de.valtefen.commandlib.exception.InvalidLineElementException;
import de.valtefen.commandlib.util.ComponentType;

public class StructureElementArgument extends StructureElement
{

    private String[] aliases;

    public StructureElementArgument(String name)
    {
        // An empty alias array means the alias loop in `validateInitializer` runs zero times, so
        // only the name matches.
        this(name, new String[]{});
    }

    public StructureElementArgument(String name, String... aliases)
    {
        super(name, ComponentType.REQUIRED);

        this.aliases = aliases;
    }

    @Override
    public void validateInitializer(CommandLineElement input)
    {
        // Non-simple elements are rejected with a type-specific exception before the casts below,
        // which would otherwise fail.
        if(!(input instanceof CommandLineElement.SimpleElement))
            throw new InvalidLineElementException(input.getClass(), this);

        if(((CommandLineElement.SimpleElement) input).getContent().equals(getName()))
            return;

        // Aliases are tried in order after the name, using case-sensitive `equals`, so 'Help' does
        // not match an alias 'help'.
        for(String alias : this.aliases)
            if(((CommandLineElement.SimpleElement) input).getContent().equals(alias))
                return;

        throw new RuntimeException("The commandlineelement '" + input + "' does not match the argument '" + getName() + "'!");
    }

    @Override
    public String baseToSyntax()
    {
        return getName();
    }

    @Override
    public StructureElementArgument clone()
    {
        return (StructureElementArgument) super.clone();
    }

    public String[] getAliases()
    {
        return this.aliases;
    }

}
