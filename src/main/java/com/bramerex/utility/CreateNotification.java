/*
 * Posts a status-bar notification whose body is the custom_notification layout, showing the given
 * text and a fixed logo; tapping it opens url through an ACTION_VIEW intent. The layout and view
 * ids are resolved by name at run time through getResId, and sound and vibration follow two
 * switches read from PreferenceSetting.
 */
package com.bramerex.utility;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.RemoteViews;

import com.bramerex.GlobalData;
import com.obnevan.flowcloud.R;

public class CreateNotification {
	private static String TAG="CreateNotification";
	/**
	 * Returns 0 when getIdentifier finds nothing of that name and type, and also when the lookup
	 * throws, after logging the message.
	 */
	private static int getResId(Context context,String resouce,String type){
		int result = 0;
		try{
			result = context.getResources().getIdentifier(resouce, type, context.getPackageName());
		}catch (Exception e) {
			GLog.i(TAG,e.getMessage());
		}
		return result;
	}
	
	@SuppressWarnings("deprecation")
	public static void showNotification(
			Context context,
			String tickerText,
			String description,
			String text,
			String url){
		Notification notification = new Notification(R.drawable.icon_50_eye_gray, 
				tickerText,System.currentTimeMillis());
		NotificationManager notificationManager = (NotificationManager) 
				context.getSystemService(Context.NOTIFICATION_SERVICE);
		Intent mIntent = new Intent();  
		mIntent.setAction(Intent.ACTION_VIEW);  
		mIntent.setData(Uri.parse(url));//业务地址赋予intent  
		// The PendingIntent wraps the view intent, so the URL is opened only when the user taps
		// the notification.
		PendingIntent contentIntent = PendingIntent.getActivity(
				context, 0, mIntent, 0);
		RemoteViews contentView = new RemoteViews(
				context.getPackageName(), 
				getResId(context,"custom_notification" ,"layout"));
        contentView.setTextViewText(getResId(context,"custom_notification_textView", "id"), 
        		text);
        contentView.setImageViewResource(getResId(context,"custom_notification_image","id"),
        		R.drawable.ablogo);
        boolean sound = PreferenceSetting.getSwitchStatus(context, GlobalData.SWITCH_PUSH_SOUND);  
        boolean vibrate = PreferenceSetting.getSwitchStatus(context, GlobalData.SWITCH_PUSH_VIBRATE); 
        // defaults is OR-ed bit by bit, so sound and vibration combine freely: either, both or
        // neither.
        if(sound){
        	notification.defaults |= Notification.DEFAULT_SOUND;        	
        }
        if(vibrate){
        	notification.defaults |= Notification.DEFAULT_VIBRATE;
			
        }  
        // FLAG_AUTO_CANCEL removes the notification once it is tapped, and FLAG_SHOW_LIGHTS asks
        // for the device light.
        notification.flags |= Notification.FLAG_AUTO_CANCEL | Notification.FLAG_SHOW_LIGHTS;
		notification.contentView = contentView;
		notification.contentIntent = contentIntent;
		// The icon resource id doubles as the notify id, so each call replaces the previous
		// notification instead of stacking a new one.
		notificationManager.notify(R.drawable.icon_50_eye_gray, notification);		
	}
}
