/*
 * Enumerates the ways a structure element is attached to a target element, each constant holding a
 * lambda that `invoke` runs. CHILD adds the element itself, while GROUP, ALL_CHILDREN, ALL_OPTIONS
 * and ALL add a fresh clone to each recipient, so one element bound to many places yields
 * independent copies.
 */
package de.valtefen.commandlib.path;

import de.valtefen.commandlib.structure.StructureElement;
import de.valtefen.commandlib.structure.StructureElementGroup;

public enum BindAction {

    CHILD((element, target) -> target.addChild(element)),
    GROUP((element, target) ->
    {
        // Options can only be added to a group, so any other target type makes this throw instead
        // of silently doing nothing.
        if(target instanceof StructureElementGroup)
            ((StructureElementGroup) target).addOption(element.clone());
        else
            throw new RuntimeException("Cannot invoke bind action 'GROUP' on non group components!");
    }),
    ALL_CHILDREN((element, target) ->
    {
        // Only the target's current direct children receive a clone, and a target without children
        // receives nothing.
        for(StructureElement child : target.getChildren())
            child.addChild(element.clone());
    }),
    ALL_OPTIONS((element, target) ->
    {
        if(target instanceof StructureElementGroup)
        {

            for(StructureElement option : ((StructureElementGroup) target).getOptions())
                option.addChild(element.clone());

        }
        else
            throw new RuntimeException("Cannot invoke bind action 'GROUP' on non group components!");
    }),
    ALL((element, target) ->
    {
        // Each element returned by `getBoundElements` on the target gets its own clone as a child.
        for(StructureElement bound : target.getBoundElements())
            bound.addChild(element.clone());
    });

    private BindActionInvoker invoker;

    BindAction(BindActionInvoker invoker)
    {
        this.invoker = invoker;
    }

    public void invoke(StructureElement element, StructureElement target)
    {
        invoker.accept(element, target);
    }

    public static BindAction defaultAction()
    {
        return CHILD;
    }

    private interface BindActionInvoker
    {

        void accept(StructureElement element, StructureElement structureElement);

    }

}
