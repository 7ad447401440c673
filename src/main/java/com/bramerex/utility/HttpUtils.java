/*
 * Fetches text and images over HTTP with blocking calls, so callers must stay off the main thread.
 * Text requests use the Apache DefaultHttpClient, with a new client for each call. Images use
 * HttpURLConnection and are kept in a static map of SoftReferences shared by all callers, so a
 * decoded bitmap can be reused until memory pressure clears it.
 */
package com.bramerex.utility;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;

public class HttpUtils {

    // Image cache keyed by URL; entries may be reclaimed under memory pressure
    private static HashMap sImgCach = new HashMap();

    public static String getData(String url){
        return getData(url, HTTP.UTF_8);
    }

    /**
     * Returns the body decoded with the given charset only for status 200. Any other status, a
     * null response or any exception yields null.
     */
    public static String getData(String url, String chartSet) {
        Log.i("HttpUtils", "getData >>> " + url);
        String strReturn = null;
        HttpGet getRequest = new HttpGet(url);
        try {
            DefaultHttpClient httpClient = new DefaultHttpClient();
            // Sets only the socket read timeout, to 60 seconds; the connect timeout stays at the
            // client default.
            HttpConnectionParams.setSoTimeout(httpClient.getParams(), 60 * 1000);
            HttpResponse getResponse = httpClient.execute(getRequest);
            if (null != getResponse) {
                if (getResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
                    strReturn = EntityUtils.toString(getResponse.getEntity(), chartSet);
                }
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }

        return strReturn;
    }

    /**
     * Sends a POST with no body. Unlike getData, it never returns null on a handled path: status
     * 200 gives the body decoded as GB2312, another status gives "response error: " followed by
     * the status line, and an exception gives its message, which may itself be null.
     */
    public static String postData(String url) {
        String res = null;
        HttpPost httpPost = new HttpPost(url);

        try {
            HttpResponse response = new DefaultHttpClient().execute(httpPost);
            if (null == response) {
                return "post request error.";
            }

            if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
                res = EntityUtils.toString(response.getEntity(), "GB2312");
            }
            else {
                res = "response error: " + response.getStatusLine();
            }
        }
        catch (Exception e) {
            System.out.println("error occurs");
            res = e.getMessage();
        }

        return res;
    }



    public static Bitmap returnBitMap(String url) {
        URL myFileUrl = null;
        Bitmap bitmap = null;

        // An entry whose SoftReference has been cleared, or that holds a null bitmap, falls
        // through to a fresh download, which overwrites the entry.
        if (sImgCach.containsKey(url)) {
            SoftReference reference = (SoftReference)sImgCach.get(url);
            bitmap = (Bitmap)reference.get();

            if (bitmap != null) {
                return bitmap;
            }
        }

        try {
            myFileUrl = new URL(url);
        }
        catch (MalformedURLException e) {
            e.printStackTrace();
            return null;
        }

        try {
            HttpURLConnection conn = (HttpURLConnection)myFileUrl.openConnection();
            conn.setDoInput(true);
            // Bounds only the connect phase, at 10 seconds; reading the stream has no timeout set.
            conn.setConnectTimeout(10*1000);
            conn.connect();
            InputStream is = conn.getInputStream();
            // decodeStream returns null for data it cannot decode, and that null is still cached
            // and returned.
            bitmap = BitmapFactory.decodeStream(is);
            is.close();

            SoftReference reference = new SoftReference(bitmap);
            sImgCach.put(url, reference);
        }
        catch (IOException e) {
            // On an IO failure bitmap stays null and nothing is cached, so the next call for this
            // URL retries.
            e.printStackTrace();
        }
        return bitmap;
    }
}
