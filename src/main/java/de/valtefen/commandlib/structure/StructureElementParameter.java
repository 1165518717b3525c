/*
 * Checks parsed command-line elements against a named parameter's field type and renders the
 * parameter's usage syntax. validateInitializer chooses between one value and a list based on
 * allowArray, then passes every simple element to validateSingleElement, which runs the field
 * type's converter and throws a type-specific message when conversion yields null.
 */
package de.valtefen.commandlib.structure;

import de.valtefen.commandlib.commandline.CommandLineElement;
import de.valtefen.commandlib.exception.InvalidLineElementException;
import de.valtefen.commandlib.util.ComponentType;
import de.valtefen.commandlib.util.FieldType;

public class StructureElementParameter extends StructureElement{

    /**
     * When true, the parameter accepts either a single value or an array element holding several
     * values.
     */
    private boolean allowArray;
    /**
     * Supplies the converter used to test each value and selects the error message when a value
     * fails.
     */
    private FieldType<?> fieldType;

    public StructureElementParameter(String name, boolean allowArray, ComponentType componentType, FieldType<?> fieldType) {
        super(name, componentType);
        this.allowArray = allowArray;
        this.fieldType = fieldType;
    }

    @Override
    public void validateInitializer(CommandLineElement element) {
        if(allowArray) {
            CommandLineElement.ArrayElement arrayElement;

            if(element instanceof CommandLineElement.SimpleElement)
                arrayElement = new CommandLineElement.ArrayElement(element.getRawContent(), new CommandLineElement.SimpleElement[]{(CommandLineElement.SimpleElement) element});
            else
                arrayElement = (CommandLineElement.ArrayElement) element;

            for (CommandLineElement.SimpleElement cle : arrayElement.getContent())
                validateSingleElement(cle);
        } else {
            // Without array support only a simple element passes; an array element is rejected
            // with InvalidLineElementException naming its class and this parameter.
            if(element instanceof CommandLineElement.SimpleElement)
                validateSingleElement((CommandLineElement.SimpleElement) element);
            else
                throw new InvalidLineElementException(element.getClass(), this);
        }
    }

    @Override
    public String baseToSyntax() {
        // Optional parameters render as "[name]" and required ones as "<name>", e.g. "<count>".
        return(isOptional() ? "[" : "<") + getName() + (isOptional() ? "]" : ">");
    }

    @Override
    public StructureElementParameter clone() {
        return (StructureElementParameter)super.clone();
    }

    public boolean allowsArrays() {
        return allowArray;
    }

    public void validateSingleElement(CommandLineElement.SimpleElement element) {
        // A non-null conversion result counts as a valid value; null is how the converters signal
        // failure.
        if(element.convert(fieldType.getConverter()) != null)
            return;

        RuntimeException exception;
        // Field types are compared by identity, which works because FieldType can only be
        // instantiated as its own static constants.
        if(getFieldType() == FieldType.NUMBER_NATURAL)
            exception = new RuntimeException("The parameter '" + getName() + "' has to be a natural number!");
        else if(getFieldType() == FieldType.NUMBER_INTEGER)
            exception = new RuntimeException("The parameter '" + getName() + "' has to be an integer number!");
        else if(getFieldType() == FieldType.NUMBER_RATIONAL)
            exception = new RuntimeException("The parameter '" + getName() + "' has to be a rational number!");
        else if(getFieldType() == FieldType.STRING)
            exception = new RuntimeException("The parameter '" + getName() + "' has to be a string!");
        else
            exception = new RuntimeException("The line element '" + element + "' does not match the parameter '" + getName() + "'!");

        throw exception;
    }

    public FieldType<?> getFieldType() {
        return fieldType;
    }
}
