/*
 * makeText returns a plain Toast, not a NewToast, whose view is inflated from new_toast with the
 * text placed in text0 and centred vertically; the caller still has to call show.
 */
package com.obnevan.views;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.obnevan.flowcloud.R;

public class NewToast extends Toast {
 
    public NewToast(Context context) {
		super(context);
	}

	public static Toast makeText(Context context, CharSequence text, int duration) {
    	Toast toast= new Toast(context);
		LayoutInflater inflate = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);  
		View view = inflate.inflate(R.layout.new_toast, null);

		TextView textView = (TextView)view.findViewById(R.id.text0);
		textView.setText(text);

		toast.setView(view);
		toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
		toast.setDuration(duration);
		return toast;	
    }
}
