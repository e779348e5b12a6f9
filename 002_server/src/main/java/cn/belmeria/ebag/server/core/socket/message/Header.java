/*
 * Mutable, serializable header for a Message holding the id, the protocol version (default 1), the
 * type code (default ONE_WAY, 0), the remote address and a compensation flag. equals and hashCode
 * cover all five fields, while toString prints only version, id and type.
 */
package cn.belmeria.ebag.server.core.socket.message;

import java.io.Serializable;

public final class Header implements Serializable {// 包头

	private static final long serialVersionUID = 6819375880619930921L;
	private int messageId;
	private int version = 1;
	private int type = MessageType.ONE_WAY.value();
	private String remoteAddress;
	/**
	 * Boxed, so the setter can store null; equals and hashCode handle null explicitly.
	 */
	private Boolean isCompensation = false;

	public Header() {
		super();
	}

	@Override
	public String toString() {
		return "Header [ version=" + version + ",messageId=" + messageId
				+ ", type=" + type + "]";
	}

	public int getMessageId() {
		return messageId;
	}

	public int getVersion() {
		return version;
	}

	public int getType() {
		return type;
	}

	public String getRemoteAddress() {
		return remoteAddress;
	}

	public Boolean getIsCompensation() {
		return isCompensation;
	}

	public void setMessageId(int messageId) {
		this.messageId = messageId;
	}

	public void setVersion(int version) {
		this.version = version;
	}

	public void setType(int type) {
		this.type = type;
	}

	public void setRemoteAddress(String remoteAddress) {
		this.remoteAddress = remoteAddress;
	}

	public void setIsCompensation(Boolean isCompensation) {
		this.isCompensation = isCompensation;
	}

	/**
	 * Two headers are equal only when all five fields match, so headers with the same id but
	 * different remote addresses differ.
	 */
	public boolean equals(Object o) {
		if (o == this)
			return true;
		if (!(o instanceof Header))
			return false;
		Header other = (Header) o;
		if (getMessageId() != other.getMessageId())
			return false;
		if (getVersion() != other.getVersion())
			return false;
		if (getType() != other.getType())
			return false;
		Object this$remoteAddress = getRemoteAddress();
		Object other$remoteAddress = other.getRemoteAddress();
		if (this$remoteAddress == null ? other$remoteAddress != null
				: !this$remoteAddress.equals(other$remoteAddress))
			return false;
		Object this$isCompensation = getIsCompensation();
		Object other$isCompensation = other.getIsCompensation();
		if (this$isCompensation == null ? other$isCompensation != null
				: !this$isCompensation.equals(other$isCompensation))
			return false;
		return true;
	}

	/**
	 * 59 is the multiplier and 43 stands in for a null field. For example, id 2, version 1, type
	 * 0, a null address and a false flag give 61, 3600, 212400 and 12531643, then 12531643*59+1237
	 * = 739368174, where 1237 is the hash of Boolean false.
	 */
	public int hashCode() {
		int PRIME = 59;
		int result = 1;
		result = result * PRIME + getMessageId();
		result = result * PRIME + getVersion();
		result = result * PRIME + getType();
		Object $remoteAddress = getRemoteAddress();
		result = result * PRIME
				+ ($remoteAddress == null ? 43 : $remoteAddress.hashCode());
		Object $isCompensation = getIsCompensation();
		result = result * PRIME
				+ ($isCompensation == null ? 43 : $isCompensation.hashCode());
		return result;
	}
}
