/*
 * Carries one socket message: a Header, a MessageBody, an optional handler string that
 * HandlerManager uses as the response-listener key, and the LockScreen read from the shared
 * MemoryData at construction. Messages are made through Builder or the no-arg constructor.
 * obtainResponseMessage turns a message into a response in place, while createNewMessage copies
 * one into a new message with a fresh header.
 */
package cn.belmeria.ebag.server.core.socket.message;

import cn.belmeria.ebag.server.service.cache.LockScreen;
import cn.belmeria.ebag.server.service.cache.MemoryData;

import java.io.Serializable;

public final class Message implements Serializable {

	private static final long serialVersionUID = 6919544256603837227L;
	private Header header = new Header();
	private MessageBody body;
	private String handler;
	/**
	 * Runs for both constructors, so every new Message reads MemoryData here, and the Builder path
	 * reads it again in its constructor.
	 */
	private LockScreen lockInfo = MemoryData
			.getInstance().getLockScreen();

	public final MessageBody getBody() {
		return this.body;
	}

	/**
	 * A null body is replaced by one with isSuccess false, so getBody never returns null after
	 * this call; the Builder path assigns the field directly and can leave it null.
	 */
	public final void setBody(MessageBody body) {
		if (body == null) {
			body = MessageBody.builder().isSuccess(false).build();
		}
		this.body = body;
	}

	@Override
	public String toString() {
		return "Message [handler=" + handler + ",header=" + header + ",body "
				+ body + "]";
	}

	/**
	 * Writes id, version and type into the header made by the field initializer; the remote
	 * address and compensation flag keep their defaults.
	 */
	public Message(Builder builder) {
		this.header.setMessageId(builder.messageId);
		this.header.setVersion(builder.version);
		this.header.setType(builder.type);
		this.handler = builder.handler;
		this.body = builder.body;
		this.lockInfo =MemoryData.getInstance().getLockScreen();
	}

	public Message() {
		super();
	}

	/**
	 * Mutates and returns the same object. The type becomes RESPONSE (2) and a missing body
	 * becomes a success body, unlike setBody(null), which gives a failure body. The handler string
	 * and message id are kept.
	 */
	public static Message obtainResponseMessage(Message message) {
		message.setLockInfo(MemoryData
				.getInstance().getLockScreen());
		message.getHeader().setType(MessageType.RESPONSE.value());
		if (message.getBody() == null) {
			message.setBody(MessageBody.builder().isSuccess(Boolean.TRUE)
					.build());
		}
		return message;
	}

	/**
	 * Only id, body and handler carry over; version resets to 1, and type resets to ONE_WAY unless
	 * messageType is given. For example, a source with id 5, version 3 and type RESPONSE, copied
	 * with a null messageType, yields id 5, version 1 and type 0. The body is the same object, not
	 * a copy.
	 */
	public static Message createNewMessage(Message message, Integer messageType) {
		Header header = message.getHeader();
		Message copy = new Builder(header.getMessageId())
				.body(message.getBody()).handler(message.getHandler())
				.lockInfo(MemoryData.getInstance()
						.getLockScreen()).build();
		if (message.getBody() == null) {
			copy.setBody(MessageBody.builder().isSuccess(Boolean.TRUE).build());
		} else {
			copy.setBody(message.getBody());
		}
		if (messageType != null) {
			copy.getHeader().setType(messageType);
		}
		return copy;
	}

	public Header getHeader() {
		return this.header;
	}

	public String getHandler() {
		return this.handler;
	}

	public LockScreen getLockInfo() {
		return this.lockInfo;
	}

	public void setHeader(Header header) {
		this.header = header;
	}

	public void setHandler(String handler) {
		this.handler = handler;
	}

	public void setLockInfo(LockScreen lockInfo) {
		this.lockInfo = lockInfo;
	}

	/**
	 * Body and lock info take part in equality, so two messages with equal headers still differ if
	 * their lock info objects are not equal.
	 */
	public boolean equals(Object o) {
		if (o == this)
			return true;
		if (!(o instanceof Message))
			return false;
		Message other = (Message) o;
		Object this$header = getHeader();
		Object other$header = other.getHeader();
		if (this$header == null ? other$header != null : !this$header
				.equals(other$header))
			return false;
		Object this$body = getBody();
		Object other$body = other.getBody();
		if (this$body == null ? other$body != null : !this$body
				.equals(other$body))
			return false;
		Object this$handler = getHandler();
		Object other$handler = other.getHandler();
		if (this$handler == null ? other$handler != null : !this$handler
				.equals(other$handler))
			return false;
		Object this$lockInfo = getLockInfo();
		Object other$lockInfo = other.getLockInfo();
		if (this$lockInfo == null ? other$lockInfo != null : !this$lockInfo
				.equals(other$lockInfo))
			return false;
		return true;
	}

	public int hashCode() {
		int PRIME = 59;
		int result = 1;
		Object $header = getHeader();
		result = result * PRIME + ($header == null ? 43 : $header.hashCode());
		Object $body = getBody();
		result = result * PRIME + ($body == null ? 43 : $body.hashCode());
		Object $handler = getHandler();
		result = result * PRIME + ($handler == null ? 43 : $handler.hashCode());
		Object $lockInfo = getLockInfo();
		result = result * PRIME + ($lockInfo == null ? 43 : $lockInfo.hashCode());
		return result;
	}

	public static class Builder {
		private int messageId;
		private int version = 1;
		private LockScreen lockInfo = MemoryData
				.getInstance().getLockScreen();
		private int type = MessageType.ONE_WAY.value();
		private String handler;
		private MessageBody body;

		public Builder(int messageId) {
			this.messageId = messageId;
		}

		public Builder version(int version) {
			this.version = version;
			return this;
		}

		public Builder lockInfo(LockScreen lockScreen) {
			this.lockInfo = lockScreen;
			return this;
		}

		public Builder type(int type) {
			this.type = type;
			return this;
		}

		public Builder handler(String handler) {
			this.handler = handler;
			return this;
		}

		public Builder body(MessageBody body) {
			this.body = body;
			return this;
		}

		public Message build() {
			return new Message(this);
		}
	}
}
