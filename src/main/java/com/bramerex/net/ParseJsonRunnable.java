/*
 * Turns one JSON array into entries of the PlayGameInfo singleton, on its own thread, picked by
 * type: 0 for image URLs with downloaded bitmaps, 1 for image values, 2 for masked winner lines. A
 * failed element is logged and skipped. For types 0 to 2 the owner's matching flag is set once the
 * loop ends, which is what PlayComplete waits on.
 */
package com.bramerex.net;

import com.bramerex.data.PlayGameInfo;
import com.bramerex.utility.GLog;
import com.bramerex.utility.HttpUtils;

import org.json.JSONArray;
import org.json.JSONObject;

class ParseJsonRunnable implements Runnable {
	/**
	 * Gives access to the completion flags and the log TAG.
	 */
	final PlayComplete owner;

	private int type;
	private int count;
	private JSONArray json;

	public ParseJsonRunnable(PlayComplete playComplete, JSONArray jsonArray,
			int parseType) {
		owner = playComplete;
		json = jsonArray;
		type = parseType;
		// The length is read here, so a null array throws at construction, not in run.
		count = json.length();
	}

	@Override
	public void run() {
		String str;
		PlayGameInfo game = PlayGameInfo.getInstance();
		switch (type) {
		case 0:
			for (int i = 0; i < count; i++) {
				try {
					// A missing index gives null from opt, or a wrong type fails the cast, and the
					// catch skips that element.
					str = ((JSONObject) json.opt(i)).getString("imageUrl");
					game.setImageUrl(i, str);
					// The same index i keeps each URL paired with its bitmap.
					game.setImageBitmap(i, HttpUtils.returnBitMap(str));
				} catch (Exception e) {
					GLog.i(owner.TAG, "解析或获取图片异常！");
				}
			}
			// Set even when some elements failed.
			owner.getImageUrlComplete = true;
			break;

		case 1:
			for (int i = 0; i < count; i++) {
				try {
					game.setImageValue(
							i,
							((JSONObject) json
									.opt(i)).getInt("imageValue"));
				} catch (Exception e) {
					GLog.i(owner.TAG, "解析或获取图片值异常");
				}
			}
			owner.getImageValueComplete = true;
			break;

		case 2:
			game.clearGameAd();
			for (int i = 0; i < count; i++) {
				try {
					JSONObject winner = (JSONObject) json.opt(i);
					str = winner.getString("phone");
					// An 11-character phone "abcdefghijk" becomes "abcxxxxhijk". A phone shorter
					// than 11 characters throws in substring and is skipped.
					game.setGameAd("恭喜"
							+ str.substring(0, 3)
							+ "xxxx"
							+ str.substring(7, 11)
							+ "中了"
							+ winner.getInt("flow") + "M");
				} catch (Exception e) {
					GLog.i(owner.TAG, "解析或获取中奖信息异常");
				}
			}
			owner.getGameAdComplete = true;
			break;

		// Any other type sets no flag.
		default:
			break;
		}
	}
}
