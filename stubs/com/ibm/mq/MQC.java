/*
 * Stand-in (stubs/) of a class of IBM's MQ client, for tests and local runs only: the jar is
 * built against the real com.ibm.mq.allclient. Only the members that MQCommunicator calls.
 */
package com.ibm.mq;

/** Constants that MQCommunicator uses. */
public interface MQC {
	int MQOO_INPUT_AS_Q_DEF = 1;
	int MQOO_OUTPUT = 16;
	int MQPMO_NONE = 0;
	int MQGMO_NONE = 0;
	int MQGMO_WAIT = 1;
	int MQMT_REPLY = 2;
	byte[] MQMI_NONE = new byte[24];
	byte[] MQCI_NONE = new byte[24];
}
