/*
 * A loading dialog that shows an animated image and a message. createDialog builds it with its own
 * style and layout, centres it, and stores it in a static field. The instance methods act on that
 * field, so setMessage and the animation always target the most recently created dialog rather
 * than necessarily this one.
 */
package com.obnevan.views;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.TextView;

import com.obnevan.flowcloud.R;

public class CustomProgressDialog extends Dialog {
	
	/**
	 * Replaced by each createDialog call; setMessage dereferences it without a null check, so
	 * createDialog must run first.
	 */
	private static CustomProgressDialog currentDialog = null;

	public CustomProgressDialog(Context context) {
		super(context);
	}
	
	public CustomProgressDialog(Context context, int theme) {
		super(context, theme);
	}
	
	public static CustomProgressDialog createDialog(Context context){
        
		currentDialog = new CustomProgressDialog(context,R.style.CustomProgressDialog);
		currentDialog.setContentView(R.layout.customprogressdialog);
		currentDialog.getWindow().getAttributes().gravity = Gravity.CENTER;
		
		return currentDialog;
        
    }
	
	/**
	 * Runs on focus gain and loss alike, each time starting the frame animation set as the
	 * ImageView background.
	 */
	public void onWindowFocusChanged(boolean hasFocus){
        
        if (currentDialog == null){
            return;
        }
        
        ImageView imageView = (ImageView)currentDialog.findViewById(R.id.loadingImageView);
        
        AnimationDrawable animationDrawable = (AnimationDrawable)imageView.getBackground();
        
        animationDrawable.start();
        
    }

	public CustomProgressDialog setMessage(String strMessage){
        
		TextView tvMsg = (TextView)currentDialog.findViewById(R.id.id_tv_loadingmsg);
        
        if (tvMsg != null){
            tvMsg.setText(strMessage);
        }
        
        return currentDialog;
        
    }
	
	public CustomProgressDialog setTitile(String title){
		
		return currentDialog;
		
	}
}
