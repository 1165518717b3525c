/*
 * Builds a tree of structure elements from a class annotated with Command by reflecting over its
 * declared fields. parseCommand creates the root command element, then loadFields walks the
 * fields. Outsourced fields make it recurse into the field's type with a resolved target element.
 * Annotated fields become parameter, flag, group, argument or action-group elements, attached
 * either to the current element or to each element named by their bind paths. A bind target must
 * already exist when its field is reached, and getDeclaredFields returns fields in no guaranteed
 * order.
 */
package de.valtefen.commandlib.anntotations;

import de.valtefen.commandlib.anntotations.components.ActionGroup;
import de.valtefen.commandlib.anntotations.components.Argument;
import de.valtefen.commandlib.anntotations.components.Command;
import de.valtefen.commandlib.anntotations.components.Flag;
import de.valtefen.commandlib.anntotations.components.Group;
import de.valtefen.commandlib.anntotations.components.Parameter;
import de.valtefen.commandlib.path.BindAction;
import de.valtefen.commandlib.path.Path;
import de.valtefen.commandlib.structure.StructureElement;
import de.valtefen.commandlib.structure.StructureElementArgument;
import de.valtefen.commandlib.structure.StructureElementCommand;
import de.valtefen.commandlib.structure.StructureElementFlag;
import de.valtefen.commandlib.structure.StructureElementGroup;
import de.valtefen.commandlib.structure.StructureElementParameter;
import de.valtefen.commandlib.util.ComponentType;
import de.valtefen.commandlib.util.FieldType;

import java.lang.annotation.Annotation;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

public class CommandParser {

    /**
     * Fails unless the class carries Command; the root element takes its name, description and
     * aliases from that annotation before fields are loaded into it.
     */
    public static StructureElementCommand parseCommand(Class<?> clazz) {
        if (!clazz.isAnnotationPresent(Command.class))
            throw new RuntimeException("The given type is not declared as command!");

        Command annoCommand = clazz.getAnnotation(Command.class);
        StructureElementCommand root = new StructureElementCommand(annoCommand.name(), annoCommand.description(), annoCommand.aliases());

        loadFields(clazz, root);

        // Groups declared with Group are created here without options and can only gain them
        // through bindings, so emptiness is checked once the whole tree has been built.
        for (StructureElement target : root.getAllBoundElements())
            if (target instanceof StructureElementGroup && ((StructureElementGroup)target).getOptions().size() == 0)
                throw new RuntimeException("The group '" + target.getName() + "' is empty!");

        return root;
    }

    /**
     * Root is the element that unbound components attach to and whose path prefixes relative bind
     * paths; on recursion it is the outsourced target rather than the command.
     */
    private static void loadFields(Class<?> clazz, StructureElement root) {
        validateClass(clazz);

        for (Field field : clazz.getDeclaredFields()) {
            // This check runs for every declared field, annotated or not, so a command class
            // cannot hold any primitive field at all.
            if (field.getType().isPrimitive())
                throw new RuntimeException("Cannot use primitive types for command components!");

            if (AnnotationUtil.getOutsourced(field) != null) {
                // An empty outsourced root keeps the current element as the target
                String pathString = root.getPath() + "." + AnnotationUtil.getOutsourced(field);
                // For a value such as "sub", the analysed string is root's path followed by
                // ".sub"; for an empty value the string ends in "." and root's own path is reused.
                Path path = root.getPath();
                if (!pathString.endsWith("."))
                    path = Path.analyse(pathString);

                StructureElement target = path.findElement(root);
                if (target == null)
                    throw new RuntimeException("The component at '" + path + "' could not be found!");

                // The outsourced type is validated and scanned like the command class, but its
                // components attach to the resolved target instead of the current root.
                loadFields(field.getType(), target);
                continue;
            }

            // Fields for which no component annotation is found are skipped without error.
            Annotation annotation = AnnotationUtil.getAnnotation(field);

            if (annotation == null)
                continue;

            String name = AnnotationUtil.getName(annotation);
            String[] bindTo = AnnotationUtil.getBindArray(annotation);

            StructureElement component;

            if (annotation instanceof Parameter) {
                // The parameter's value type comes from the field type, and the field being an
                // array is passed along as a separate flag.
                component = new StructureElementParameter(name, field.getType().isArray(), ((Parameter) annotation).type(), FieldType.getFieldType(field.getType()));
            } else if (annotation instanceof ActionGroup) {
                component = loadActionGroup(field, (ActionGroup) annotation);
            } else if (annotation instanceof Flag) {
                component = new StructureElementFlag(name, ((Flag) annotation).aliases());

                // A Flag on a Boolean field is a bare switch; any other type gets a required child
                // parameter named "value" typed from the field.
                if (field.getType() != Boolean.class) {
                    FieldType<?> type = FieldType.getFieldType(field.getType());
                    component.addChild(new StructureElementParameter("value", field.getType().isArray(), ComponentType.REQUIRED, type));
                }
            } else if (annotation instanceof Group) {

                // A Group field carries no value of its own, so its type is fixed to Void.
                if (field.getType() != Void.class)
                    throw new RuntimeException("The field type of the annotation Group has to be Void!");

                component = new StructureElementGroup(name, ((Group) annotation).type());
            } else if (annotation instanceof Argument) {

                if (field.getType() != Boolean.class)
                    throw new RuntimeException("The field type of the annotation Argument has to be Boolean!");

                component = new StructureElementArgument(name, ((Argument) annotation).aliases());
            } else
                continue;

            // With no bind paths the component joins root; otherwise the same component instance
            // is bound once per path, so it can appear under several targets.
            if (bindTo.length == 0) {
                root.addChild(component);
            } else {
                for (String pathString : bindTo) {
                    Path path = Path.analyse(pathString);

                    if (path.isEmpty())
                        throw new RuntimeException("The bind-path cannot be empty!");

                    // A relative path is analysed again as root's path, a dot and the relative
                    // path, so it resolves below the element currently being filled.
                    if (path.isRelative())
                        path = Path.analyse(root.getPath().toString() + "." + path.toString());

                    // CHILD is the default; a path that carries its own bind action overrides it.
                    BindAction action = BindAction.CHILD;

                    if (path.containsBindAction())
                        action = path.getBindAction();

                    // Lookup starts at the top parent, so even during outsourced recursion an
                    // absolute path can reach anywhere in the command tree.
                    StructureElement target = path.findElement(root.getTopParent());

                    if (target == null)
                        throw new RuntimeException("The component at '" + path + "' could not be found!");

                    target.bindElement(action, component);
                }
            }
        }
    }

    /**
     * Rejects interfaces, annotations, enums and abstract classes; getConstructors lists only
     * public constructors, so a public no-argument constructor is required.
     */
    private static void validateClass(Class<?> clazz) {
        if (clazz.isInterface() || clazz.isAnnotation() || clazz.isEnum())
            throw new RuntimeException("The given type has to be a 'class'!");

        if (Modifier.isAbstract(clazz.getModifiers()))
            throw new RuntimeException("The given type is abstract!");

        boolean foundConstructor = false;
        for (Constructor<?> constructor : clazz.getConstructors()) {
            if (constructor.getParameterCount() == 0)
                foundConstructor = true;
        }

        if (!foundConstructor)
            throw new RuntimeException("The class '" + clazz.getSimpleName() + "' must have an empty constructor!");
    }

    @SuppressWarnings({"rawtypes", "unchecked"})
    private static StructureElementGroup loadActionGroup(Field field, ActionGroup annoGroup) {
        if (!Enum.class.isAssignableFrom(field.getType()))
            throw new RuntimeException("The field type of the annotation ActionGroup has to be an enum!");

        // The enum needs static fromCommandLine(String) and toCommandLine(<enum>) methods
        int foundMethods = 0;

        for (Method method : field.getType().getDeclaredMethods()) {
            // Both signatures are tested on each method; fromCommandLine must take a String and
            // return the enum, toCommandLine the reverse, both static.
            if (method.getName().equals("fromCommandLine") && Modifier.isStatic(method.getModifiers()) && method.getParameterCount() == 1 && method.getParameterTypes()[0] == String.class && method.getReturnType() == field.getType())
                foundMethods++;
            if (method.getName().equals("toCommandLine") && Modifier.isStatic(method.getModifiers()) && method.getParameterCount() == 1 && method.getParameterTypes()[0] == field.getType() && method.getReturnType() == String.class)
                foundMethods++;

            if (foundMethods == 2)
                break;
        }

        if (foundMethods < 2)
            throw new RuntimeException("The enum does not contain all required methods!");

        Method methodToCommandLine;
        try {
            // The method is looked up again by exact parameter type so it can be invoked; it is
            // static, hence the null receiver below.
            methodToCommandLine = field.getType().getDeclaredMethod("toCommandLine", field.getType());
        } catch (NoSuchMethodException | SecurityException exception) {
            throw new RuntimeException(exception);
        }

        List<StructureElement> list = new ArrayList<>();

        for (Object anEnum : field.getType().getEnumConstants()) {
            try {
                list.add(new StructureElementArgument((String) methodToCommandLine.invoke(null, anEnum)));
            } catch (IllegalAccessException | IllegalArgumentException | InvocationTargetException exception) {
                throw new RuntimeException(exception);
            }
        }

        return new StructureElementGroup(annoGroup.name(), annoGroup.type(), list);
    }

}
