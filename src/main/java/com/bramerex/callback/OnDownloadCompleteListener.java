package com.bramerex.callback;

public interface OnDownloadCompleteListener {

	/**
	 * Reports a finished download with its data, storage path and result code.
	 */
	public void receiveComplete(String dataBuf, String storePath, int result,
			boolean inDnsCache,String type);

}
