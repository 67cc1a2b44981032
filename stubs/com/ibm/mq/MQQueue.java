/*
 * Stand-in (stubs/) of a class of IBM's MQ client, for tests and local runs only: the jar is
 * built against the real com.ibm.mq.allclient. Only the members that MQCommunicator calls.
 */
package com.ibm.mq;

import java.util.Arrays;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Random;

/** A handle on a named in-memory queue: first in, first out. */
public class MQQueue {
	private static final Random ids = new Random();

	private final LinkedList messages;
	private boolean open = true;

	MQQueue(LinkedList messages) {
		this.messages = messages;
	}

	public void put(MQMessage message, MQPutMessageOptions pmo) throws MQException {
		if (!open)
			throw new MQException(MQException.MQRC_HOBJ_ERROR);
		if (message.messageId == null || Arrays.equals(message.messageId, MQC.MQMI_NONE)) {
			byte[] id = new byte[24];
			ids.nextBytes(id);
			message.messageId = id;
		}
		synchronized (messages) {
			messages.addLast(message.copy());
			messages.notifyAll();
		}
	}

	public void get(MQMessage message, MQGetMessageOptions gmo) throws MQException {
		if (!open)
			throw new MQException(MQException.MQRC_HOBJ_ERROR);
		byte[] wanted = message.correlationId;
		boolean any = wanted == null || Arrays.equals(wanted, MQC.MQCI_NONE);
		long end = System.currentTimeMillis() + ((gmo.options & MQC.MQGMO_WAIT) != 0 ? gmo.waitInterval : 0);
		synchronized (messages) {
			while (true) {
				for (Iterator it = messages.iterator(); it.hasNext();) {
					MQMessage m = (MQMessage) it.next();
					if (any || Arrays.equals(wanted, m.correlationId)) {
						it.remove();
						message.copyFrom(m);
						return;
					}
				}
				long left = end - System.currentTimeMillis();
				if (left <= 0)
					throw new MQException(MQException.MQRC_NO_MSG_AVAILABLE);
				try {
					messages.wait(left);
				} catch (InterruptedException e) {
					throw new MQException(MQException.MQRC_NO_MSG_AVAILABLE);
				}
			}
		}
	}

	public void close() throws MQException {
		open = false;
	}
}
