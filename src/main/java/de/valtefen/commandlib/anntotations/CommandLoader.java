package de.valtefen.commandlib.anntotations;

import de.valtefen.commandlib.Sender;
import de.valtefen.commandlib.anntotations.components.ActionGroup;
import de.valtefen.commandlib.anntotations.components.Argument;
import de.valtefen.commandlib.anntotations.components.Flag;
import de.valtefen.commandlib.anntotations.components.Parameter;
import de.valtefen.commandlib.commandline.CommandLineElement;
import de.valtefen.commandlib.commandline.CommandLineElement.ArrayElement;
import de.valtefen.commandlib.commandline.CommandLineElement.SimpleElement;
import de.valtefen.commandlib.inizialized.InitializedElement;
import de.valtefen.commandlib.inizialized.InitializedStructure;
import de.valtefen.commandlib.inizialized.InitializedStructure.ElementRequest;
import de.valtefen.commandlib.structure.StructureElementGroup;
import de.valtefen.commandlib.util.FieldType;

import java.lang.annotation.Annotation;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;

/**
 * Fills the annotated fields of a command class by reflection from an initialized structure.
 */
public class CommandLoader{

	/**
	 * Loads a command and sets all values
	 * 
	 * @param sender		-	The sender of the command
	 * @param clazz			-	The class of the cmd
	 * @param initStructure	-	The initialized structure of the cmd
	 * @return The command instance
	 */
	public static <T> T load(Sender sender, Class<T> clazz, InitializedStructure initStructure) {
		
		// Requires a public no-argument constructor; otherwise a RuntimeException is thrown.
		T instance = createInstance(clazz);
		
		// Must run before getFields, which reads each outsourced instance to collect its fields.
		initOutsourcedFields(instance);
		
		List<InitializedElement> initElements = initStructure.getElements(ElementRequest.INITIALIZED, ElementRequest.OPTIONAL_UNINITIALIZED, ElementRequest.GROUP);
		ListIterator<InitializedElement> iterator = initElements.listIterator();
		
		//Skip the first element, because it is the command itself
		iterator.next();
		
		Map<Field, Object> fieldMap = getFields(instance);
		
		
		while(iterator.hasNext()) {
			InitializedElement initElement = iterator.next();
			// Only fields not yet loaded are searched, so each field is filled at most once. When
			// names are duplicated, the winner depends on HashMap iteration order.
			Field field = getField(clazz, initElement.getStructureElement().getName(), fieldMap.keySet());
			Object root = fieldMap.get(field);

			// Elements without a matching field are ignored. The lookup above tolerates a null
			// key.
			if(field == null) {continue;}
			// The field is removed even when uninitialized, so it is not reset to null at the end.
			fieldMap.remove( field );
			
			
			if(!initElement.isInitialized()) {
				continue;
			}
			
			Annotation annotation = AnnotationUtil.getAnnotation(field);
			
			if( annotation instanceof ActionGroup ) {
				Method caster;
				try {
					// The group field type must declare a public static fromCommandLine(String),
					// because invoke is called with a null target.
					caster = field.getType().getMethod("fromCommandLine", String.class);
				} catch (NoSuchMethodException | SecurityException e) {throw new RuntimeException(e);}

				//A skipped optional group is followed by the next component instead of one of its options
				if( !iterator.hasNext() ) {continue;}

				InitializedElement nextElement = iterator.next();

				// If the next element is not an option of this group, step back so it is handled
				// as its own element.
				if( !((StructureElementGroup) initElement.getStructureElement()).getOptions().contains( nextElement.getStructureElement() ) ) {
					iterator.previous();
					continue;
				}

				Object value;
				try {
					// The chosen option must be a SimpleElement; its content is passed to
					// fromCommandLine.
					value = caster.invoke(null, ((SimpleElement) nextElement.getLineElement()).getContent());
				} catch (IllegalAccessException | IllegalArgumentException | InvocationTargetException e) {throw new RuntimeException(e);}

				setValue(field, root, value);
			}else if( annotation instanceof Parameter ) {

				CommandLineElement element = initElement.getLineElement();

				// A single token for an array field is wrapped as a one-element array.
				if( element instanceof SimpleElement && field.getType().isArray() ) {
					element = new ArrayElement( element.getRawContent(), new SimpleElement[] { (SimpleElement) element } );
				}

				FieldType<?> type = FieldType.getFieldType( field.getType() );

				Object value;
				if( element instanceof SimpleElement ) {
					value = ((SimpleElement) element ).convert(type);
				}else if( element instanceof ArrayElement ) {
					value = ((ArrayElement) element ).convert(type);
				}else {
					throw new RuntimeException("Unexpected command line element type '" + element.getClass().getSimpleName() + "'!");
				}

				setValue(field, root, value);
			}else if( annotation instanceof Flag ) {

				// A boxed Boolean flag is set true by presence alone and consumes no value.
				if(field.getType() == Boolean.class ) {
					setValue(field, root, true);
					continue;
				}

				// Any other flag takes the next element as its value; next() throws if the line
				// ends here.
				InitializedElement valueElement = iterator.next();

				CommandLineElement valueLineElement = valueElement.getLineElement();

				if( valueLineElement instanceof SimpleElement && field.getType().isArray() ) {
					valueLineElement = new ArrayElement( valueLineElement.getRawContent(), new SimpleElement[] { (SimpleElement) valueLineElement } );
				}

				FieldType<?> type = FieldType.getFieldType( field.getType() );

				Object value;
				if( valueLineElement instanceof SimpleElement ) {
					value = ((SimpleElement) valueLineElement ).convert(type);
				}else if( valueLineElement instanceof ArrayElement ) {
					value = ((ArrayElement) valueLineElement ).convert(type);
				}else {
					throw new RuntimeException("Unexpected command line element type '" + valueLineElement.getClass().getSimpleName() + "'!");
				}

				setValue(field, root, value);
			}else if( annotation instanceof Argument ) {
				// An argument is only marked present with true.
				setValue(field, root, true);
			}

		}
		
		// Remaining fields were never matched and are set to null, overwriting initializers. A
		// primitive field here makes set fail with a RuntimeException.
		for(Field unloaded : fieldMap.keySet()) {
			setValue(unloaded, fieldMap.get(unloaded), null);
		}

		return instance;
	}

	private static void setValue(Field field, Object instance, Object value) {
		field.setAccessible(true);
		try {
			field.set(instance, value);
		} catch (IllegalArgumentException | IllegalAccessException e) {
			throw new RuntimeException(e);
		}
	}

	private static void initOutsourcedFields(Object instance) {

		for(Field field : instance.getClass().getDeclaredFields()) {
			if( AnnotationUtil.getOutsourced(field) != null ) {
				Object value = createInstance(field.getType());
				setValue(field, instance, value);
				initOutsourcedFields(value);
			}
		}
	}

	private static Object getValue(Field field, Object instance) {
		try {
			field.setAccessible(true);
			return field.get(instance);
		} catch (IllegalArgumentException | IllegalAccessException e) {
			throw new RuntimeException(e);
		}
	}

	private static <T> T createInstance(Class<T> clazz) {
		try {
			Constructor<T> constructor = clazz.getConstructor();
			constructor.setAccessible(true);

			return constructor.newInstance();
		} catch (InstantiationException | IllegalAccessException | NoSuchMethodException | SecurityException | IllegalArgumentException | InvocationTargetException exception) {
			throw new RuntimeException(exception);
		}
	}

	/**
	 * Maps each annotated field to the object that owns it, so outsourced fields are set on their
	 * nested instance.
	 */
	private static Map<Field, Object> getFields(Object instance) {

		Map<Field, Object> fields = new HashMap<>();

		for( Field field : instance.getClass().getDeclaredFields() ) {
			if( AnnotationUtil.getAnnotation(field) != null ) {
				fields.put(field, instance);
			}else if( AnnotationUtil.getOutsourced(field) != null ) {
				fields.putAll( getFields( getValue(field, instance)));
			}
		}

		return fields;
	}

	private static Field getField(Class<?> component, String name, Iterable<Field> unloadedFields) {

		for(Field field : unloadedFields) {
			if(AnnotationUtil.getAnnotation(field) == null) {continue;}

			if(AnnotationUtil.getName(AnnotationUtil.getAnnotation(field)).equals(name)) {return field;}
		}

		return null;
	}


}
