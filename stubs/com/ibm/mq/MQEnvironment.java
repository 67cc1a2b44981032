/*
 * Stand-in (stubs/) of a class of IBM's MQ client, for tests and local runs only: the jar is
 * built against the real com.ibm.mq.allclient. Only the members that MQCommunicator calls.
 */
package com.ibm.mq;

/** Connection settings; the stand-in keeps them but connects to nothing. */
public class MQEnvironment {
	public static String hostname;
	public static String channel;
	/**
	 * Starts at 0 in this stub, unlike the MQ client, where port defaults to 1414.
	 */
	public static int port;
}
