package com.bramerex.callback;

public interface OnNetCompleteListener {

	/**
	 * Delivers a result code plus the received buffer together with its length.
	 */
	public void receiveComplete(int resultCode, byte[] recvBuf, int len,
			boolean inDnsCache,String type);

}
