// Stands in for the Domob offer-wall SDK (cn.dm.android.DMOfferWall), an ad service no registry
// serves: only the members the app calls. It shows no ads; the offer wall says it is not available.
package cn.dm.android;

import android.content.Context;
import android.widget.Toast;

public class DMOfferWall {

	private static DMOfferWall instance;
	private String userId;

	public static synchronized DMOfferWall getInstance(Context context) {
		if (instance == null)
			instance = new DMOfferWall();
		return instance;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public void showOfferWall(Context context) {
		Toast.makeText(context, "积分墙暂不可用", Toast.LENGTH_SHORT).show();
	}
}
