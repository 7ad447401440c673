/*
 * Declares two boolean callbacks, one given an HttpURLConnection with a length and code, one given
 * a body buffer and its length.
 */
package com.bramerex.callback;

import java.net.HttpURLConnection;

public interface OnNetInterfaceListener {

	public boolean NetRecvHeader(HttpURLConnection connection, int len, int code);

	public boolean NetRecvBody(byte[] body, int len);
}
