/*
 * Stand-in (stubs/) of a class of IBM's MQ client, for tests and local runs only: the jar is
 * built against the real com.ibm.mq.allclient. Only the members that MQCommunicator calls.
 */
package com.ibm.mq;

public class MQException extends Exception {
	/** 2033: no message available. */
	public static final int MQRC_NO_MSG_AVAILABLE = 2033;
	/** 2019: the queue handle is not valid (the queue was closed). */
	public static final int MQRC_HOBJ_ERROR = 2019;

	public int reasonCode;

	public MQException(int reasonCode) {
		super("MQJE001: Reason code " + reasonCode);
		this.reasonCode = reasonCode;
	}
}
