/*
 * An optional structure element matched by tokens written as '-' plus its name or an alias. For
 * example, a flag 'force' with alias 'f' accepts '-force' and '-f' but not 'force'.
 * `isAssignableFrom` performs the same check as `validateInitializer` but returns false instead of
 * throwing. Unlike the validation, it also returns false for non-simple elements.
 */
package de.valtefen.commandlib.structure;

import de.valtefen.commandlib.commandline.CommandLineElement;
import de.valtefen.commandlib.exception.InvalidLineElementException;
import de.valtefen.commandlib.util.ComponentType;

public class StructureElementFlag extends StructureElement
{

    private String[] aliases;

    public StructureElementFlag(String name, String permission, boolean requiresPlayer)
    {
        this(name);
    }

    public StructureElementFlag(String name, String... aliases)
    {
        super(name, ComponentType.OPTIONAL);

        this.aliases = aliases;
    }

    @Override
    public void validateInitializer(CommandLineElement input)
    {
        if(!(input instanceof CommandLineElement.SimpleElement))
            throw new InvalidLineElementException(input.getClass(), this);

        // The token text is read once and then checked against the name, followed by each alias in
        // order.
        String content = ((CommandLineElement.SimpleElement) input).getContent();

        if(checkName(getName(), content))
            return;

        for(String alias : this.aliases)
            if(checkName(alias, content))
                return;

        throw new RuntimeException("The commandlineelement '" + input + "' does not match the flag '" + getName() + "'!");
    }

    @Override
    public String baseToSyntax()
    {
        return "-" + getName();
    }

    @Override
    public boolean isAssignableFrom(CommandLineElement input)
    {
        // Returning false rather than throwing lets callers probe whether a token belongs to this
        // flag.
        if(!(input instanceof CommandLineElement.SimpleElement))
            return false;

        String content = ((CommandLineElement.SimpleElement) input).getContent();

        if(checkName(getName(), content))
            return true;

        for(String alias : this.aliases)
            if(checkName(alias, content))
                return true;

        return false;
    }

    @Override
    public String toString()
    {
        return "[" + super.toString() + "]";
    }

    @Override
    public StructureElementFlag clone()
    {
        return (StructureElementFlag) super.clone();
    }

    public String[] getAliases()
    {
        return this.aliases;
    }

    private boolean checkName(String name, String input)
    {
        // The dash is prepended to the stored name, so names and aliases must be given without it.
        // An alias '-f' would only match the token '--f'.
        return input.equals("-" + name);
    }

}
