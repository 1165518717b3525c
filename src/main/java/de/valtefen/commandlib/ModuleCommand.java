package de.valtefen.commandlib;

import de.valtefen.commandlib.commandline.CommandLine;
import de.valtefen.commandlib.inizialized.InitializeResult;
import de.valtefen.commandlib.inizialized.InitializeResult.InitializeResultError;
import de.valtefen.commandlib.inizialized.InitializeResult.InitializeResultError.ResultErrorType;
import de.valtefen.commandlib.inizialized.InitializeResult.InitializeResultSuccess;
import de.valtefen.commandlib.inizialized.InitializedStructure;
import de.valtefen.commandlib.structure.StructureElement;
import de.valtefen.commandlib.structure.StructureElementCommand;
import de.valtefen.commandlib.structure.StructureElementGroup;
import de.valtefen.commandlib.structure.StructureElementParameter;
import de.valtefen.commandlib.util.FieldType;

import java.util.List;

/**
 * Base command to initialize commands
 * 
 *
 */
public abstract class ModuleCommand {
	
	private CommandMessages messages;
	private StructureElementCommand commandStructure;
	private boolean allowOverflow;
	
	public ModuleCommand(StructureElementCommand command, CommandMessages messages) {
		this.commandStructure = command;
		this.messages = messages;

		// Overflow is rejected unless a subclass enables it through allowOverflow(true).
		this.allowOverflow = false;
	}

	
	/**
	 * Interpretes commands
	 * 
	 * @param sender
	 * 			-	the sender
	 * @param init
	 * 			-	The initialized structure of the command
	 * @return ExecutorResult SUCCESS if the command interpreted successfully
	 */
	public abstract ExecutorResult interpret(Sender sender, InitializedStructure init);
	
	/**
	 * Executes a command from command line to sender
	 * 
	 * @param sender
	 * 			-	the sender
	 * @param commandLine
	 * 			-	The command line
	 */
	public void execute(Sender sender, String commandLine) {
		// The raw line is parsed first and then matched against the structure; the result names
		// the failing element or line index.
		CommandLine line = CommandLine.parse(commandLine);
		InitializedStructure initialized = line.initialize(commandStructure);
		InitializeResult result = initialized.getResult();
		
		if( !result.successful() ) {
			ResultErrorType error = result.cast(InitializeResultError.class).getErrorType();
			StructureElement element = result.cast(InitializeResultError.class).getStructureElement();
			if( error == ResultErrorType.MISSING_ELEMENTS) {
				sender.sendMessage(messages.syntax( getSyntax(element) ));
				
				return;
			}else if( error == ResultErrorType.NOT_ASSIGNABLE ) {
				String message = messages.syntax( getSyntax(element) );

				// Defaults to the syntax message; only numeric and string parameters get a
				// type-specific message instead.
				if( element instanceof StructureElementParameter ) {
					StructureElementParameter param = (StructureElementParameter) element;
					FieldType<?> type = param.getFieldType();
					
					if( type.isNumeric() ) {
						message = messages.invalidNumberFormat( element.getName() , type.getNumberType() );
					}else if( type == FieldType.STRING ) {
						message = messages.invalidStringFormat( element.getName() );
					}
				}
				
				sender.sendMessage( message );
				
				return;
			}else if( error == ResultErrorType.INVALID_LINE_ELEMENT ) {
				
				// The error index points into the parsed line, so the class of the offending line
				// element is reported.
				sender.sendMessage(messages.invalidLineElementType(line.get(result.cast(InitializeResultError.class).getIndex() ).getClass()));
				
				return;
			}
		}
		
		// Overflow means the line has more than the structure consumes; the syntax shown starts
		// from the last matched element.
		if( !allowOverflow && result.cast(InitializeResultSuccess.class).withOverflowed() ) {
			sender.sendMessage( messages.syntax(getSyntax( initialized.getLastElement().getStructureElement() ) ) );
			return;
		}
		
		ExecutorResult exeresult = interpret(sender, initialized);
		// Only INVALID_SYNTAX produces a message; SUCCESS is silent.
		if(exeresult == ExecutorResult.INVALID_SYNTAX) {
			sender.sendMessage(messages.syntax(getSyntax()));
		}
	}
	
	/**
	 * If the command is allowed to overflow (last token is greater than expected) 
	 * @return if overflow is allowed
	 */
	public boolean withOverflow() {
		return allowOverflow;
	}
	
	/**
	 * Returns the syntax of this command
	 * 
	 * @return The syntax
	 */
	public String getSyntax() {
		return commandStructure.toString();
	}
	
	
	/**
	 * Retrieves the syntax, but cuts it off when it has more than a set amount of words
	 * 
	 * @param maxlength
	 * 			-	The maximum amount of words
	 * @return The shorten syntax
	 */
	public String getSyntax(int maxlength) {
		String syntax = getSyntax();
		// Words are split on single spaces. Example: "cmd <a> <b>" with maxlength 2 gives "cmd <a>
		// ...", and maxlength 0 gives "...".
		String elements[] = syntax.split(" ");
		
		if(elements.length > maxlength) {
			StringBuilder builder = new StringBuilder();
			
			for( int i = 0; i < maxlength; i++ ) {
				builder.append(elements[i]);
				builder.append(" ");
			}
			builder.append("...");
			
			return builder.toString();
		}else {
			return syntax;
		}
	}
	
	/**
	 * Finds a syntax of a structure element
	 * 
	 * @param element
	 * 			-	The structure element
	 * @return The syntax of a structure element
	 */
	public String getSyntax(StructureElement element) {
		List<StructureElement> elements = element.findPath();
		StringBuilder builder = new StringBuilder();
		
		for(StructureElement path : elements) {
			
			// Groups on the path are left out unless the element itself is the group.
			if(path instanceof StructureElementGroup && path != element) {continue;}
			
			builder.append(path.baseToSyntax());
			builder.append(" ");
		}
		
		for(StructureElement following : element.findSyntax()) {
			builder.append(following.toString());
			builder.append(" ");
		}
		
		// Removes the trailing space after the last appended word.
		return builder.toString().trim();
	}
	
	
	/**
	 * The message related to the command syntax
	 * @return Messages
	 */
	public CommandMessages getMessages() {
		return messages;
	}
	
	/**
	 * The structure element of this command
	 * @return CommandStructure
	 */
	public StructureElementCommand getCommandStructure() {
		return commandStructure;
	}
	
	/**
	 * Allows the command to be executed, if the last argument is greater than the last element
	 * 
	 * @param value
	 * 			-	True if the command is allowed to overflow
	 */
	protected void allowOverflow(boolean value) {
		this.allowOverflow = value;
	}
	
	/**
	 * Result when the command is invokes successfully or not
	 * 
	 */
	public enum ExecutorResult{
		
		SUCCESS,
		
		INVALID_SYNTAX;
	}
}
