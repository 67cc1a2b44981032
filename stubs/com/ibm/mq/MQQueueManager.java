/*
 * Stand-in (stubs/) of a class of IBM's MQ client, for tests and local runs only: the jar is
 * built against the real com.ibm.mq.allclient. Only the members that MQCommunicator calls.
 */
package com.ibm.mq;

import java.util.HashMap;
import java.util.LinkedList;

/** A connection to a named in-memory queue manager, shared by all in the same process. */
public class MQQueueManager {
	private static final HashMap managers = new HashMap();

	private final HashMap queues;
	private boolean connected = true;

	public MQQueueManager(String name) throws MQException {
		synchronized (managers) {
			if (!managers.containsKey(name))
				managers.put(name, new HashMap());
			queues = (HashMap) managers.get(name);
		}
	}

	public MQQueue accessQueue(String name, int openOptions, String queueManagerName,
			String dynamicQueueName, String alternateUserId) throws MQException {
		synchronized (queues) {
			if (!queues.containsKey(name))
				queues.put(name, new LinkedList());
			return new MQQueue((LinkedList) queues.get(name));
		}
	}

	public boolean isConnected() {
		return connected;
	}

	public void disconnect() throws MQException {
		connected = false;
	}

	public void close() throws MQException {
		connected = false;
	}
}
