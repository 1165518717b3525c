package de.valtefen.commandlib.anntotations;

import de.valtefen.commandlib.anntotations.components.ActionGroup;
import de.valtefen.commandlib.anntotations.components.Argument;
import de.valtefen.commandlib.anntotations.components.Flag;
import de.valtefen.commandlib.anntotations.components.Group;
import de.valtefen.commandlib.anntotations.components.Outsourced;
import de.valtefen.commandlib.anntotations.components.Parameter;
import de.valtefen.commandlib.structure.StructureElement;
import de.valtefen.commandlib.structure.StructureElementArgument;
import de.valtefen.commandlib.structure.StructureElementFlag;
import de.valtefen.commandlib.structure.StructureElementParameter;

import java.lang.annotation.Annotation;
import java.lang.reflect.Field;

public class AnnotationUtil {

	public static String getOutsourced(Field field) {
		if( field.isAnnotationPresent(Outsourced.class) ) {
			return field.getAnnotation( Outsourced.class ).root();
		}

		return null;
	}

	/**
	 * Retrieves the annotation of the field and returns the annotation. If no annotation is available, null is returned
	 * 
	 * @param field  - The field to check
	 * @return The annotation of the field
	 */
	public static Annotation getAnnotation(Field field) {
		if( field.isAnnotationPresent(ActionGroup.class) ) {
			return field.getAnnotation( ActionGroup.class );
		}
		if( field.isAnnotationPresent(Argument.class) ) {
			return field.getAnnotation( Argument.class );
		}
		if( field.isAnnotationPresent(Flag.class) ) {
			return field.getAnnotation( Flag.class );
		}
		if( field.isAnnotationPresent(Group.class) ) {
			return field.getAnnotation( Group.class );
		}
		if( field.isAnnotationPresent(Parameter.class) ) {
			return field.getAnnotation( Parameter.class );
		}

		return null;
	}


	/**
	 * Retrieves the matching {@link StructureElement} class for a annotation class
	 * 
	 * @param annotation - The class of the annotation
	 * @return The matched class representing the annotation
	 */
	public static Class<? extends StructureElement> getMatchingComponent(Class<? extends Annotation> annotation){
		if( annotation == ActionGroup.class) {
			return StructureElementArgument.class;
		}else if( annotation == Argument.class ) {
			return StructureElementArgument.class;
		}else if( annotation == Flag.class ) {
			return StructureElementFlag.class;
		}else if( annotation == Group.class ) {
			return null;
		}else if( annotation == Parameter.class ) {
			return StructureElementParameter.class;
		}else {
			throw new RuntimeException("Unexpected annotation type ('" + annotation.getSimpleName() + "')!");
		}
	}

	
	/**
	 * Returns the name of an annotation
	 * 
	 * @param annotation  - The annotation
	 * @return The name of the annotation
	 */
	public static String getName(Annotation annotation) {
		if( annotation instanceof ActionGroup ) {
			return ((ActionGroup) annotation).name();
		}else if( annotation instanceof Argument ) {
			return ((Argument) annotation).name();
		}else if( annotation instanceof Flag ) {
			return ((Flag) annotation).name();
		}else if( annotation instanceof Group ) {
			return ((Group) annotation).name();
		}else if( annotation instanceof Parameter ) {
			return ((Parameter) annotation).name();
		}else {
			throw new RuntimeException("Unexpected annotation type!");
		}
	}
	

	/**
	 * Returns the binding of an annotation
	 * 
	 * @param annotation  - The annotation
	 * @return The binding of the annotation
	 */
	public static String[] getBindArray(Annotation annotation) {
		if( annotation instanceof ActionGroup ) {
			return ((ActionGroup) annotation).bind();
		}else if( annotation instanceof Argument ) {
			return ((Argument) annotation).bind();
		}else if( annotation instanceof Flag ) {
			return ((Flag) annotation).bind();
		}else if( annotation instanceof Group ) {
			return ((Group) annotation).bind();
		}else if( annotation instanceof Parameter ) {
			return ((Parameter) annotation).bind();
		}else {
			throw new RuntimeException("Unexpected annotation type!");
		}
	}
	
}
