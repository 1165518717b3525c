/*
 * Outcome of matching a command line against a structure: a success that records whether line
 * elements were left over, or an error with its kind, structure element, line index and cause.
 * Callers test successful() before using cast to reach the concrete subclass.
 */
package de.valtefen.commandlib.inizialized;

import de.valtefen.commandlib.structure.StructureElement;

public abstract class InitializeResult {
	
	public abstract boolean successful();
	
	/**
	 * Throws ClassCastException when this result is not of the requested type, so check
	 * successful() first.
	 */
	public <T extends InitializeResult> T cast(Class<T> castCls) {
		return castCls.cast(this);
	}
	
	public static class InitializeResultSuccess extends InitializeResult {
		
		/**
		 * Set by the initializer to true when the command line still has elements after the
		 * structure has been fully matched.
		 */
		private boolean overflowed;
		
		public InitializeResultSuccess(boolean overflowed) {
			this.overflowed = overflowed;
		}
		
		@Override
		public boolean successful() {
			return true;
		}
		
		public void setOverflowed(boolean overflowed) {
			this.overflowed = overflowed;
		}
		
		public boolean withOverflowed() {
			return this.overflowed;
		}

	}
	
	public static class InitializeResultError extends InitializeResult {
		
		public enum ResultErrorType {
			
			/**
			 * For any failed compability check
			 */
			NOT_ASSIGNABLE,
			
			/**
			 * For any failed validation process (regex does not match, already present string set element, ...
			 */
			INVALID_LINE_ELEMENT,
			
			/**
			 * If the commandline was to short to match the structure
			 */
			MISSING_ELEMENTS;
			
		}
		
		private ResultErrorType errorType;
		/**
		 * Position in the command line where matching stopped; with MISSING_ELEMENTS it equals the
		 * command line's size or lies past it.
		 */
		private int index;
		private RuntimeException exception;
		private StructureElement element;
		
		public InitializeResultError(ResultErrorType type, StructureElement element, int index, RuntimeException exception) {
			this.errorType = type;
			this.index = index;
			this.element = element;
			this.exception = exception;
		}
		
		@Override
		public boolean successful() {
			return false;
		}
		
		public ResultErrorType getErrorType() {
			return this.errorType;
		}
		
		public int getIndex() {
			return this.index;
		}
		
		public RuntimeException getException() {
			return this.exception;
		}
		
		public StructureElement getStructureElement() {
			return this.element;
		}

	}

}
