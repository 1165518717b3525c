package de.valtefen.commandlib.commandline;

import de.valtefen.commandlib.inizialized.InitializedElement;
import de.valtefen.commandlib.structure.StructureElement;
import de.valtefen.commandlib.util.FieldType;
import de.valtefen.commandlib.util.TypeConverter;

import java.lang.reflect.Array;

/**
 * Base of parsed command line tokens; the raw text is kept beside the processed form so the input
 * can be shown unchanged.
 */
public abstract class CommandLineElement {
	
	private String rawContent;
	
	public CommandLineElement(String rawContent) {
		this.rawContent = rawContent;
	}
	
	/**
	 * Get the raw <b>unprocessed</b> content (<i>with quotes</i>)
	 * @return the unprocessed String
	 */
	public String getRawContent() {
		return this.rawContent;
	}
	
	public static class SimpleElement extends CommandLineElement {
		
		private String content;
		
		public SimpleElement(String rawContent, String content) {
			super(rawContent);
			this.content = content;
		}
		
		/**
		 * Get the <b>processed</b> content of this element (<i>without quotes</i>).
		 * @return the processed String content
		 */
		public String getContent() {
			return this.content;
		}

		@Override
		public String toString() {
			return this.content;
		}

		/**
		 * Initialize the linked element.
		 * @param element the element to initialize
		 * @return the initialized element
		 */
		public InitializedElement initialize(StructureElement element) {
			return new InitializedElement(element, this);
		}
		
		/**
		 * Use the given fieldtype to convert the Command Line Element to an object
		 * @param fieldType the fieldtype to use
		 * @return the converted object
		 */
		public <T> T convert(FieldType<T> fieldType) {
			// Only the converter of the field type is used; its validation methods are not
			// applied.
			return convert(fieldType.getConverter());
		}
		
		/**
		 * Use the given converter to convert the Command Line Element to an object.
		 * REMEMBER: This ignores ALL validation methods! The given converter is used direkt and ONLY!
		 * @param converter the converter to use
		 * @return the converted object
		 */
		public <T> T convert(TypeConverter<T> converter) {
			return converter.convert(this.content);
		}
		
	}
	
	public static class ArrayElement extends CommandLineElement {
		
		private SimpleElement[] content;
		
		public ArrayElement(String rawContent, SimpleElement[] content) {
			super(rawContent);
			this.content = content;
		}

		/**
		 * Get the processed array elements as String. If you need the full, unmodifed String representation,
		 * use {@link CommandLineElement#getRawContent()}.
		 */
		@Override
		public String toString() {
			StringBuilder builder = new StringBuilder();
			builder.append("[");
			
			
			for(SimpleElement element : this.content) {
				builder.append(element.toString());
				builder.append(", ");
			}
			// Every element is followed by ", " and the last separator is cut afterwards; for
			// elements a and b the builder holds "[a, b, " and becomes "[a, b]".
			builder.setLength(builder.length() - 2);
			
			builder.append("]");
			return builder.toString();
		}
		
		/**
		 * Get the amount of containing elements
		 * @return the amount of elements
		 */
		public int length() {
			return this.content.length;
		}
		
		/**
		 * Get an array containing the simple elements.
		 * @return the array of elements
		 */
		public SimpleElement[] getContent() {
			// Returns the backing array itself, so changes to it are seen by toString, length and
			// convert.
			return this.content;
		}
		
		/**
		 * Use the given fieldtype to convert the elements to many objects specified by the fieldtype
		 * @param fieldType the fieldtype to use
		 * @return the converted objects
		 */
		public <T> T[] convert(FieldType<T> fieldType) {
			return convert(fieldType.getTypeClass(), fieldType.getConverter());
		}
		
		/**
		 * Use the given converter to convert the elements to many objects specified by the given class.
		 * REMEMBER: This ignores ALL validation methods! The given converter is used direkt and ONLY!
		 * @param cls the class of the elements
		 * @param converter the converter to use
		 * @return the converted objects
		 */
		@SuppressWarnings("unchecked")
		public <T> T[] convert(Class<T> cls, TypeConverter<T> converter) {
			// Array.newInstance creates an array whose runtime component type is cls, so the
			// unchecked cast yields a real T[] and not an Object[]; cls must be the class of T.
			T[] array = (T[])Array.newInstance(cls, this.content.length);
			for(int i = 0; i < this.length(); i++) {
				// Results keep the element order; each element goes through SimpleElement.convert,
				// so no validation runs here either.
				array[i] = this.content[i].convert(converter);
			}
			
			return array;
		}
		
	}

}
