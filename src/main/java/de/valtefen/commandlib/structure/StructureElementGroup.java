/*
 * A node that stands for one choice among option subtrees, printed as "{a | b}", or "[a | b]" when
 * optional, and it may also carry ordinary children. Options live in their own list and get paths
 * of the form "group.GROUP:option". They count as bound elements, so path prefixing,
 * getAllBoundElements and clone reach them, while getChildren does not.
 */
package de.valtefen.commandlib.structure;

import de.valtefen.commandlib.commandline.CommandLineElement;
import de.valtefen.commandlib.util.ComponentType;
import de.valtefen.commandlib.util.Counter;
import de.valtefen.commandlib.util.Validate;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class StructureElementGroup extends StructureElement
{

    /**
     * Assigned after the super constructor returns and before the constructor body adds options.
     */
    private List<StructureElement> options = new ArrayList<>();

    public StructureElementGroup(String name, ComponentType type)
    {
        this(name, type, new StructureElement[0]);
    }

    public StructureElementGroup(String name, ComponentType type, StructureElement... options)
    {
        this(name, type, Arrays.asList(options));
    }

    /**
     * Each option goes through addOption, so constructor input obeys the same rules.
     */
    public StructureElementGroup(String name, ComponentType type, List<StructureElement> options)
    {
        super(name, type);

        for(StructureElement option : options)
            addOption(option);
    }

    /**
     * The input matches when any option accepts it.
     */
    @Override
    public void validateInitializer(CommandLineElement input)
    {
        if(getMatchingOption(input) == null)
            throw new RuntimeException("The input '" + input + "' does not match the group '" + getName() + "'!");
    }

    @Override
    public String baseToSyntax()
    {
        StringBuilder builder = new StringBuilder();

        builder.append(isOptional() ? "[" : "{");

        for(StructureElement option : this.options) {
            builder.append(option.toString() + " | ");
        }

        // Drops the trailing " | "; with no options the output is "{}" or "[]".
        if(!this.options.isEmpty())
            builder.setLength(builder.length() - 3);

        builder.append(isOptional() ? "]" : "}");

        return builder.toString();
    }

    /**
     * The shallow copy still points at the original option list, so it is replaced with deep
     * copies prefixed "name.GROUP:" relative to the copy; children were already rebuilt by the
     * base clone.
     */
    @Override
    public StructureElementGroup clone()
    {
        StructureElementGroup clone = (StructureElementGroup) super.clone();
        List<StructureElement> options = new ArrayList<>();

        for(StructureElement option : getOptions())
            options.add(option.clone());

        for(StructureElement option : options)
        {
            option.adjustPath(getName() + ".GROUP:");
            option.initParent(clone);
        }

        clone.options = options;

        return clone;
    }

    @Override
    public List<StructureElement> getBoundElements()
    {
        List<StructureElement> elements = new ArrayList<>();

        for(StructureElement element : super.getBoundElements())
            elements.add(element);

        elements.addAll(this.options);

        return Collections.unmodifiableList(elements);
    }

    /**
     * Options must be required, non-group, non-command elements with no parent. For a group whose
     * path renders as "g", option "x" gets the path "g.GROUP:x", because the ':' suffix suppresses
     * the joining '.'.
     */
    public void addOption(StructureElement option)
    {
        Validate.notNull(option, "The option cannot be null!");

        if(option.isOptional())
            throw new RuntimeException("A root component for group option cannot be optional!");

        if(option instanceof StructureElementGroup)
            throw new RuntimeException("A root component for group option cannot be another group component!");

        if(option instanceof StructureElementCommand)
            throw new RuntimeException("A root component for group option cannot be another command component!");

        if(option.getParent() != null)
            throw new RuntimeException("The option already has a parent!");

        this.options.add(option);
        option.adjustPath(getPath().toString() + ".GROUP:");
        option.initParent(this);
    }

    public StructureElement getOption(String name)
    {
        for(StructureElement option : this.options)
            if(option.getName().equals(name))
                return option;

        return null;
    }

    /**
     * Returns the first option, in insertion order, whose validateInitializer passes, or null if
     * none does.
     */
    public StructureElement getMatchingOption(CommandLineElement input)
    {
        for(StructureElement option : this.options)
            if(option.isAssignableFrom(input))
                return option;

        return null;
    }

    public List<StructureElement> getOptions()
    {
        return Collections.unmodifiableList(this.options);
    }

    /**
     * Each option is rendered with its own counter one below the incoming value, and more keeps
     * the smallest count any option leaves, starting from the incoming value; e.g. at 3, options
     * leaving 2 and 1 give more 1. Braces are used here whether or not the group is optional. Then
     * at most more children are listed, each rendered with the incoming counter, with " ..." if
     * any are left out.
     */
    @Override
    protected String getSyntax0(Counter counter)
    {
        System.out.println("GROUP: " + getName());

        String syntax = "";

        int more = counter.value();

        for(StructureElement option : options)
        {
            System.out.println("OPTION: " + option.getName());

            Counter clonedCounter = new Counter(counter.value() - 1);
            syntax += " | " + option.getSyntax0(clonedCounter);

            if(more > clonedCounter.value())
                more = clonedCounter.value();
        }

        syntax = "{" + (options.isEmpty() ? "" : syntax.substring(3)) + "}";

        Counter finalCounter = new Counter(more);
        int index = 0;

        System.out.println("ADDING CHILDS (more: " + more + ")");

        for(; index < getChildren().size() && finalCounter.value() != 0; index++)
        {
            StructureElement child = getChildren().get(index);
            syntax += " " + child.getSyntax0(counter);

            finalCounter.decrement();
        }

        if(index < getChildren().size())
        {
            System.out.println("ASD");
            syntax += " ...";
        }

        System.out.println("EXIT");

        return syntax;
    }

}
