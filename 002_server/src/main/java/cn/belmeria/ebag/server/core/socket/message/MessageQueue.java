/*
 * Keeps the latest messages up to the capacity in arrival order and drops the oldest when full;
 * currentSize counts the entries alongside the list.
 */
package cn.belmeria.ebag.server.core.socket.message;

import cn.belmeria.ebag.message.inner.ActionMessage;
import cn.belmeria.ebag.server.service.utils.MessageUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 获取当前操作最近的指定条数消息
 */
public class MessageQueue {

	private int capacity;

	private int currentSize = 0;

	private List<Message> messageQueue;

	public MessageQueue(int capacity) {
		this.capacity = capacity;
		this.messageQueue = new ArrayList<Message>();
	}

	public int getCapacity() {
		return capacity;
	}

	public void setCapacity(int capacity) {
		this.capacity = capacity;
	}

	public List<Message> getMessageQueue() {
		return messageQueue;
	}

	/**
	 * 新增消息到队列中，队列已满时移除最早的消息
	 * 
	 * @param message
	 */
	public void addMessageQueue(Message message) {
		// For example, with capacity 3 holding A, B and C, adding D removes A and leaves B, C and
		// D.
		if (currentSize < capacity) {
			messageQueue.add(message);
			currentSize++;
		} else {
			messageQueue.remove(0);
			messageQueue.add(message);
		}
	}

	/**
	 * 根据messageId移除消息队列中的消息
	 * 
	 * @param messageId
	 */
	public void removeMessageByMessageId(Integer messageId, Integer action) {
		// Only the first message matching both id and action is removed; the break is needed
		// because changing the list inside this for-each would make the next step throw.
		for (Message msg : messageQueue) {
			ActionMessage actionMessage = MessageUtils.parseBusinessMessage(msg,ActionMessage.class);
			if(msg.getHeader().getMessageId()==messageId.intValue()&&actionMessage.getAction().equals(action)) {
				messageQueue.remove(msg);
				currentSize--;
				break;
			}
		}
	}

	/**
	 * 清除消息队列
	 */
	public void clear() {
		this.currentSize = 0;
		this.messageQueue.clear();
	}

}
