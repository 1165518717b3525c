/*
 * Base node of a command structure tree: each element has a validated name, a parent, ordered
 * children and a dotted path string that getPath parses into a Path. Attaching through addChild,
 * or a group's addOption, prefixes the attached subtree's paths and then sets its parent, so trees
 * must be built through these calls. Subclasses decide what command-line input they accept and how
 * they print. toString, getSyntax and findSyntax walk the tree to render usage and to list what
 * may follow an element.
 */
package de.valtefen.commandlib.structure;

import de.valtefen.commandlib.commandline.CommandLineElement;
import de.valtefen.commandlib.path.BindAction;
import de.valtefen.commandlib.path.Path;
import de.valtefen.commandlib.util.ComponentType;
import de.valtefen.commandlib.util.Counter;
import de.valtefen.commandlib.util.Validate;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public abstract class StructureElement implements Cloneable
{

    private ComponentType type;

    private String name;
    private String path;

    private StructureElement parent;
    private List<StructureElement> childElements;

    /**
     * Rejects names that contain the path syntax's separators and keywords, so a name can be
     * embedded in a path without being misread. The path starts as the bare name and only gains
     * prefixes when the element is attached.
     */
    public StructureElement(String name, ComponentType type)
    {
        Validate.notNull(name, "The name cannot be null!");
        Validate.notNull(type, "The type cannot be null!");

        if(name.isEmpty())
            throw new RuntimeException("The name cannot be empty!");

        if(name.contains("."))
            throw new RuntimeException("The name cannot contain a '.'!");

        if(name.contains(" "))
            throw new RuntimeException("The name cannot contain a ' '!");

        if(name.contains(":"))
            throw new RuntimeException("The name cannot contain a ':'!");

        if(name.contains("!"))
            throw new RuntimeException("The name cannot contain a '!'!");

        if(name.contains("GROUP"))
            throw new RuntimeException("The name cannot contain 'GROUP'!");

        if(name.contains("ALL"))
            throw new RuntimeException("The name cannot contain 'ALL'!");

        if(name.contains("START"))
            throw new RuntimeException("The name cannot contain 'START'!");

        this.name = name;
        this.type = type;

        this.path = this.name;
        this.parent = null;
        this.childElements = new ArrayList<>();
    }

    public abstract void validateInitializer(CommandLineElement input);

    public abstract String baseToSyntax();

    @Override
    public String toString()
    {
        StringBuilder builder = new StringBuilder();
        builder.append(baseToSyntax());

        for(StructureElement element : getChildren())
            builder.append(" " + element.toString());

        return builder.toString();
    }

    /**
     * Deep-copies the subtree as a new root: each child copy comes back with its path reset to its
     * own name, then is prefixed with this name and reparented to the copy. For example, cloning
     * "a" at "r.a" with child "b" gives paths "a" and "a.b". Returns null only if cloning is
     * unsupported.
     */
    @Override
    public StructureElement clone()
    {
        try
        {
            StructureElement clone = (StructureElement) super.clone();
            List<StructureElement> childs = new ArrayList<>();

            for(StructureElement child : getChildren())
                childs.add(child.clone());

            for(StructureElement child : childs)
            {
                child.adjustPath(name);
                child.initParent(clone);
            }

            clone.childElements = childs;
            clone.parent = null;
            clone.path = name;

            return clone;
        }
        catch (CloneNotSupportedException e)
        {
            return null;
        }
    }

    /**
     * Passes the element first and this element second to BindAction, which decides what binding
     * means.
     */
    public void bindElement(BindAction action, StructureElement element)
    {
        action.invoke(element, this);
    }

    /**
     * Commands may only be roots, and an element may have only one parent; the path is prefixed
     * before the parent is set.
     */
    public void addChild(StructureElement element)
    {
        if(element instanceof StructureElementCommand)
            throw new RuntimeException("Cannot bind the structure element 'command'!");

        if(element.getParent() != null)
            throw new RuntimeException("The element already has a parent!");

        this.childElements.add(element);
        // Prefixes with this element's full path: adding "b" to an element at "r.a" gives "r.a.b",
        // and b's own descendants gain the same prefix.
        element.adjustPath(this.path);
        element.initParent(this);
    }

    public boolean isOptional()
    {
        return type == ComponentType.OPTIONAL;
    }

    /**
     * Turns validateInitializer's RuntimeException into false; other throwables still propagate.
     */
    public boolean isAssignableFrom(CommandLineElement input)
    {
        try
        {
            validateInitializer(input);
            return true;
        }
        catch(RuntimeException exception)
        {
            return false;
        }
    }

    public String getName()
    {
        return name;
    }

    /**
     * Prefixes the base syntax of every non-group ancestor, root first, then renders this subtree
     * limited by deep; e.g. for "sub" under command "cmd" the result starts "/cmd ".
     */
    public String getSyntax(int deep)
    {
        String syntax = "";

        for(StructureElement current = getParent(); current != null; current = current.getParent())
            if(!(current instanceof StructureElementGroup))
                syntax = current.baseToSyntax() + " " + syntax;

        syntax += getSyntax0(new Counter(deep));

        return syntax;
    }

    public Path getPath()
    {
        return Path.analyse(path);
    }

    public StructureElement getParent()
    {
        return this.parent;
    }

    public StructureElement getTopParent()
    {
        if(getParent() == null)
            return this;

        return getParent().getTopParent();
    }

    public StructureElement getChild(String name)
    {
        for(StructureElement element : getChildren())
            if(element.getName().equals(name))
                return element;

        return null;
    }

    /**
     * Returns the chain from the root down to this element, with both ends included.
     */
    public List<StructureElement> findPath()
    {
        List<StructureElement> result = new ArrayList<>();

        StructureElement current = this;

        do
        {

            result.add(0, current);

        } while((current = current.getParent()) != null);

        return result;
    }

    /**
     * Lists what may come after this element: first its own children, then, for each ancestor, the
     * siblings after the current element. For example, for "a" with child "a1" under a root with
     * children [a, b, c], the result is [a1, b, c].
     */
    public List<StructureElement> findSyntax()
    {
        List<StructureElement> result = new ArrayList<>();
        result.addAll(getChildren());

        StructureElement current = this;

        while (current.getParent() != null)
        {

            StructureElement parent = current.getParent();
            // An option of a group is followed by all the group's children
            boolean found = !parent.getChildren().contains(current);

            for(StructureElement bound : parent.getChildren())
            {
                if(found)
                {
                    result.add(bound);
                    continue;
                }

                // found turns true once current is passed, so only later siblings are added.
                found = bound == current;
            }

            current = parent;
        }

        return result;
    }

    /**
     * Groups extend this list with their options, which changes what adjustPath and
     * getAllBoundElements reach, while getChildren stays children only.
     */
    public List<StructureElement> getBoundElements()
    {
        return Collections.unmodifiableList(this.childElements);
    }

    public List<StructureElement> getChildren()
    {
        return Collections.unmodifiableList(this.childElements);
    }

    /**
     * Depth-first pre-order: each element comes before its own descendants.
     */
    public List<StructureElement> getAllBoundElements()
    {
        List<StructureElement> list = new ArrayList<>();

        for(StructureElement component : getBoundElements())
        {
            list.add(component);
            list.addAll(component.getAllBoundElements());
        }

        return Collections.unmodifiableList(list);
    }

    /**
     * Every descendant gets the same prefix, which works because each descendant's path already
     * spells the chain up to this element. A prefix that ends in ':', such as "g.GROUP:", is
     * joined without a '.'.
     */
    protected void adjustPath(String pathElement)
    {
        Validate.notNull(pathElement, "The path element cannot be null!");

        this.path = pathElement + (pathElement.endsWith(":") ? "" : ".") + this.path;

        for(StructureElement element : getBoundElements())
            element.adjustPath(pathElement);
    }

    protected void initParent(StructureElement element)
    {
        Validate.notNull(element, "The parent cannot be null!");

        this.parent = element;
    }

    /**
     * The counter is shared across the whole recursion, so grandchildren use up the same budget as
     * children. Each child is rendered in full before the decrement, and " ..." marks children
     * left out once the counter reads 0.
     */
    protected String getSyntax0(Counter counter)
    {
        String syntax = baseToSyntax();
        int index;

        for(index = 0; index < childElements.size() && counter.value() != 0; index++)
        {

            StructureElement child = childElements.get(index);
            syntax += " " + child.getSyntax0(counter);

            counter.decrement();
        }

        if(index < childElements.size())
            syntax += " ...";

        return syntax;
    }

}
