/*
 * Volley POST whose body is the given PNG bytes, sent as they are, while the reply is still parsed
 * as JSON.
 */
package com.obnevan.support;

import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;

import org.json.JSONObject;

/**
 * 以 PNG 图片为请求体的 POST 请求，回复为 JSON
 */
public class PictureRequest extends JsonObjectRequest {
	private final byte[] picture;

	public PictureRequest(String url, byte[] picture, Response.Listener<JSONObject> listener,
			Response.ErrorListener errorListener) {
		// A null string body is passed because getBody supplies the bytes instead.
		super(Method.POST, url, (String) null, listener, errorListener);
		this.picture = picture;
	}

	@Override
	public String getBodyContentType() {
		return "image/png";
	}

	@Override
	public byte[] getBody() {
		return picture;
	}
}
