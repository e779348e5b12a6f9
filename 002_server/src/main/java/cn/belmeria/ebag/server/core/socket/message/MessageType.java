/*
 * Message kinds; value() gives the int code stored in the Header type.
 */
package cn.belmeria.ebag.server.core.socket.message;

public enum MessageType {

	ONE_WAY(0),

	REQUEST(1),

	RESPONSE(2),

	DIRECT(3);

	private int value;

	private MessageType(int value) {
		this.value = value;
	}

	public int value() {
		return this.value;
	}
}
