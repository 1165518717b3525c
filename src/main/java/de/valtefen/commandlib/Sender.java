package de.valtefen.commandlib;

public interface Sender {

	/**
	 * Sends a message to the Sender's chat box.
	 * 
	 * @param message
	 * 			-	The message
	 */
	void sendMessage(String message);
}
