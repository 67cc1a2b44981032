/*
 * Stand-in (stubs/) of a class of IBM's MQ client, for tests and local runs only: the jar is
 * built against the real com.ibm.mq.allclient. Only the members that MQCommunicator calls.
 */
package com.ibm.mq;

public class MQGetMessageOptions {
	public int options = MQC.MQGMO_NONE;
	public int waitInterval;
}
