package com.bramerex.callback;

public interface OnDownloadCompleteListener {

	/**
	 * Reports a finished or failed download with its file path, download URL, received length,
	 * whether it succeeded, and a message.
	 */
	public void receiveComplete(String filePath, String appUrl, int recvLength,
			boolean success,String message);

}
