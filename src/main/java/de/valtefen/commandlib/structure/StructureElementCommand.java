/*
 * A required command node that matches a simple command-line element equal to its name or to any
 * alias, and prints as "/name"; addChild and addOption refuse it, so it can only be a root.
 */
package de.valtefen.commandlib.structure;

import de.valtefen.commandlib.commandline.CommandLineElement;
import de.valtefen.commandlib.exception.InvalidLineElementException;
import de.valtefen.commandlib.util.ComponentType;

public class StructureElementCommand extends StructureElement
{

    private String description;
    private String[] aliases;

    /**
     * Always required; the aliases array is stored as passed.
     */
    public StructureElementCommand(String name, String description, String... aliases)
    {
        super(name, ComponentType.REQUIRED);

        this.description = description;
        this.aliases = aliases;
    }

    /**
     * Only SimpleElement input can match. Other element kinds raise InvalidLineElementException,
     * and content equal to neither the name nor any alias raises RuntimeException.
     */
    @Override
    public void validateInitializer(CommandLineElement input)
    {
        if(!(input instanceof CommandLineElement.SimpleElement))
            throw new InvalidLineElementException(input.getClass(), this);

        if(((CommandLineElement.SimpleElement) input).getContent().equals(getName()))
            return;

        for(String alias : this.aliases)
            if(((CommandLineElement.SimpleElement) input).getContent().equals(alias))
                return;

        throw new RuntimeException("The commandlineelement '" + input + "' does not match the command '" + getName() + "'!");
    }

    @Override
    public String baseToSyntax()
    {
        return "/" + getName();
    }

    /**
     * Narrows the return type; the description and the aliases array are shared with the original,
     * because Object.clone copies fields shallowly.
     */
    @Override
    public StructureElementCommand clone()
    {
        return (StructureElementCommand) super.clone();
    }

    public void setDescription(String description)
    {
        this.description = description;
    }

    public void setAliases(String[] aliases)
    {
        this.aliases = aliases;
    }

    public String getDescription()
    {
        return this.description;
    }

    public String[] getAliases()
    {
        return this.aliases;
    }

}
