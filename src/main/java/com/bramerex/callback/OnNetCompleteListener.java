package com.bramerex.callback;

public interface OnNetCompleteListener {

	/**
	 * Delivers the request's type, the received buffer (null on failure) with its length, whether
	 * the request succeeded, and a message (the error text on failure).
	 */
	public void receiveComplete(int whichType, byte[] recvBuf, int len,
			boolean success,String message);

}
