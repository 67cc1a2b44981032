/*
 * Stand-in (stubs/) of a class of IBM's MQ client, for tests and local runs only: the jar is
 * built against the real com.ibm.mq.allclient. Only the members that MQCommunicator calls.
 */
package com.ibm.mq;

import java.io.EOFException;
import java.io.IOException;

/** A message: its descriptor fields and its data, written and read as text, one unit a character. */
public class MQMessage {
	public byte[] messageId = MQC.MQMI_NONE;
	public byte[] correlationId = MQC.MQCI_NONE;
	public String format = "";
	public int messageType;
	public String replyToQueueName = "";

	private StringBuffer data = new StringBuffer();
	private int position = 0;

	public void clearMessage() {
		data = new StringBuffer();
		position = 0;
	}

	public void writeString(String text) throws IOException {
		data.append(text);
	}

	public int getMessageLength() throws IOException {
		return data.length();
	}

	public String readString(int length) throws IOException {
		if (position + length > data.length())
			throw new EOFException();
		position += length;
		return data.substring(position - length, position);
	}

	/** Copy of the descriptor and the data, as a queue holds it. */
	MQMessage copy() {
		MQMessage m = new MQMessage();
		m.copyFrom(this);
		m.data = new StringBuffer(data.toString());
		return m;
	}

	void copyFrom(MQMessage m) {
		messageId = m.messageId;
		correlationId = m.correlationId;
		format = m.format;
		messageType = m.messageType;
		replyToQueueName = m.replyToQueueName;
		data = m.data;
		position = 0;
	}
}
