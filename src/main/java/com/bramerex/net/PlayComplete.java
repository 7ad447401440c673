/*
 * Handles the play response and reports through the Handler, with whichType as the message object.
 * A null body, a failed request, a result other than 1 or a parse error each send PLAY_NET_FAIL.
 * With result 1 and whichType 0, three threads parse the image URL, image value and ad arrays
 * while the scalar game fields are set here. The method then spins until all three flags are true
 * before sending PLAY_NET_SUCCESS.
 */
package com.bramerex.net;

import android.content.Context;
import android.os.Handler;
import android.util.Log;

import com.bramerex.callback.OnNetCompleteListener;
import com.bramerex.data.ErrorCode;
import com.bramerex.data.PlayGameInfo;
import com.bramerex.utility.GLog;

import org.json.JSONArray;
import org.json.JSONObject;

public class PlayComplete implements OnNetCompleteListener {

	/**
	 * Package-visible so ParseJsonRunnable logs under this tag.
	 */
	String TAG = PlayComplete.class.getSimpleName();
	private Context mContext;
	private Handler mHandler = null;

	/**
	 * These are volatile so writes from the parse threads are seen by the waiting loop.
	 */
	volatile boolean getImageUrlComplete = false;
	volatile boolean getImageValueComplete = false;
	volatile boolean getGameAdComplete = false;

	public PlayComplete(Context mContext, Handler mHandler) {
		this.mContext = mContext;
		this.mHandler = mHandler;
	}

	@Override
	public void receiveComplete(int whichType, byte[] body, int responseLength,
			boolean requestSuccess, String mErrorMsg) {
		// A null body is what the connect task passes after its last failed retry.
		if (body == null) {
			mHandler.sendMessage(mHandler.obtainMessage(ErrorCode.PLAY_NET_FAIL,
					Integer.valueOf(whichType)));
			return;
		}
		if (!requestSuccess) {
			mHandler.sendMessage(mHandler.obtainMessage(ErrorCode.PLAY_NET_FAIL,
					Integer.valueOf(whichType)));
			return;
		}

		// Decoded with the platform default charset.
		final String recvData = new String(body);
		if (body != null) {
			GLog.i(TAG, "获取JSON数据内容是 ：" + recvData);
			try {
				JSONObject jsonObject = new JSONObject(recvData);
				int result = jsonObject.getInt("result");
				if (result == 1) {
					if (whichType == 0) {
						JSONArray[] json = new JSONArray[3];
						json[0] = jsonObject.getJSONArray("imageUrlArray");
						json[1] = jsonObject.getJSONArray("imageValueArray");
						json[2] = jsonObject.getJSONArray("gameAdArray");
						// The flags are reset before any thread starts, so a fast thread's true is
						// not wiped out.
						getImageUrlComplete = false;
						getImageValueComplete = false;
						getGameAdComplete = false;
						Runnable runnableUrl = new ParseJsonRunnable(this,
								json[0], 0);
						Runnable runnableValue = new ParseJsonRunnable(this,
								json[1], 1);
						Runnable runnableAd = new ParseJsonRunnable(this,
								json[2], 2);
						Thread urlThread = new Thread(runnableUrl);
						Thread valueThread = new Thread(runnableValue);
						Thread adThread = new Thread(runnableAd);
						// start the threads
						urlThread.start();
						valueThread.start();
						adThread.start();

						// If a key is missing, the catch sends a failure while the three threads,
						// already started, keep writing PlayGameInfo.
						int chance = jsonObject.getInt("chance");
						int control = jsonObject.getInt("control");
						int firstPlay = jsonObject.getInt("firstPlay");
						int fromValue = jsonObject.getInt("fromValue");
						int toValue = jsonObject.getInt("toValue");
						int idb = jsonObject.getInt("idb");
						String gameName = jsonObject.getString("gameName");
						String gameInstruction = jsonObject
								.getString("gameInstruction");

						PlayGameInfo mgame = PlayGameInfo.getInstance();
						mgame.setChance(chance);
						mgame.setControl(control);
						mgame.setFirstPlay(firstPlay);
						mgame.setFromValue(fromValue);
						mgame.setToValue(toValue);
						mgame.setIdb(idb);
						mgame.setGameName(gameName);
						mgame.setGameInstruction(gameInstruction);
						// wait until all three parsing threads have finished
						while (getImageUrlComplete == false
								|| getImageValueComplete == false
								|| getGameAdComplete == false) {

						}
					}
					// Sent for any whichType with result 1. For type 0 it is sent only after all
					// three flags are set.
					mHandler.sendMessage(mHandler.obtainMessage(ErrorCode.PLAY_NET_SUCCESS,
							Integer.valueOf(whichType)));
				} else {
					mHandler.sendMessage(mHandler.obtainMessage(ErrorCode.PLAY_NET_FAIL,
							Integer.valueOf(whichType)));
				}
			} catch (Exception ex) {
				// Covers invalid JSON and a missing result or array key.
				Log.i(TAG, "获取JSON数据或解析异常 ：" + ex.getMessage());
				mHandler.sendMessage(mHandler.obtainMessage(ErrorCode.PLAY_NET_FAIL,
						Integer.valueOf(whichType)));
			}
		}
	}

}
