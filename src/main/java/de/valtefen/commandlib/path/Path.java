/*
 * Holds an ordered list of path steps that address a node in a structure tree, and uses
 * PathConverter to render it as text. Most comparisons run on that text. `findElement` strips a
 * leading START and a trailing bind action from a copy. It then returns the first candidate whose
 * own path renders to the same string, or null. `firstElement`, `lastElement`, `isRelative`,
 * `containsBindAction` and `getBindAction` throw on an empty path.
 */
package de.valtefen.commandlib.path;

import de.valtefen.commandlib.structure.StructureElement;
import de.valtefen.commandlib.util.Validate;

import java.util.ArrayList;
import java.util.List;

public class Path implements Cloneable
{

    public static Path analyse(String path)
    {
        return PathAnalyser.analyse(path);
    }

    private List<PathElement> elements;

    public Path(List<PathElement> elements)
    {
        Validate.notNull(elements, "The path cannot be null!");
        // The caller's list is stored as given, not copied, so later changes to it show up in this
        // path.
        this.elements = elements;
    }

    @Override
    public String toString()
    {
        // This guard is needed because PathConverter ends with `substring(1)`, which would throw
        // on the empty text an empty list produces.
        if(isEmpty())
            return "";

        return PathConverter.convert(elements);
    }

    @Override
    public Path clone()
    {
        try
        {
            Path clone = (Path) super.clone();
            // The list is copied so that `findElement` can remove steps from the clone without
            // altering this path. The step objects themselves stay shared.
            List<PathElement> elements = new ArrayList<>();

            for(PathElement element : this.elements)
                elements.add(element);

            clone.elements = elements;

            return clone;
        }
        catch (CloneNotSupportedException e)
        {
            // This branch cannot run, because Path implements Cloneable.
            return null;
        }
    }

    public boolean isEmpty()
    {
        return size() == 0;
    }

    public boolean isGroupElement(int index)
    {
        return getElement(index) instanceof PathElement.PathElementOption;
    }

    public boolean inherts(Path otherPath)
    {
        // This is a plain substring test on the rendered text. So 'a.b' inherits both 'a' and 'b',
        // and every path inherits an empty path.
        return toString().contains(otherPath.toString());
    }

    public boolean isRelative()
    {
        // A path counts as relative when its first step is not START.
        return !(firstElement() instanceof PathElement.PathElementStart);
    }

    public boolean containsBindAction()
    {
        // Only the last step is checked, so a bind action anywhere else is not detected.
        return lastElement() instanceof PathElement.PathElementBindAction;
    }

    public BindAction getBindAction()
    {
        if(!containsBindAction())
            throw new RuntimeException("The path does not contain a bind action!");

        return ((PathElement.PathElementBindAction) lastElement()).getAction();
    }

    public int size()
    {
        return elements.size();
    }

    public int lastIndex()
    {
        return size() - 1;
    }

    public PathElement firstElement()
    {
        if(isEmpty())
            throw new RuntimeException("The path is currently empty!");

        return getElement(0);
    }

    public PathElement lastElement()
    {
        if(isEmpty())
            throw new RuntimeException("The path is currently empty!");

        return getElement(lastIndex());
    }

    public PathElement getElement(int index)
    {
        return elements.get(index);
    }

    public PathElement[] getElements()
    {
        return elements.toArray(new PathElement[size()]);
    }

    public StructureElement findElement(StructureElement rootElement)
    {
        Validate.notNull(rootElement, "The root element cannot be null!");

        List<StructureElement> elements = new ArrayList<>();
        elements.add(rootElement);
        // The candidates are the root followed by whatever `getAllBoundElements` returns, and the
        // root is tested first.
        elements.addAll(rootElement.getAllBoundElements());

        return findElement(elements);
    }

    public StructureElement findElement(Iterable<StructureElement> elements)
    {
        Validate.notNull(elements, "The elements cannot be null!");

        if(isEmpty())
            throw new RuntimeException("The path is currently empty!");

        Path path = clone();

        // Only the structure steps are compared. A path that holds only START leaves the copy
        // empty, and the bind-action check below then throws.
        if(!path.isRelative())
            path.elements.remove(0);

        if(path.containsBindAction())
            path.elements.remove(path.lastIndex());

        for(StructureElement element : elements)
        {
            // Matching uses the rendered strings, and the earliest matching candidate in iteration
            // order wins.
            if(element.getPath().toString().equals(path.toString()))
                return element;
        }

        return null;
    }

}
