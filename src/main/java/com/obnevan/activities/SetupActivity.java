/*
 * Menu screen that shows a new-APK badge when Prefs reports one and opens one of four screens
 * depending on the clicked view's id. onClick is public and takes a View but is not registered in
 * this code.
 */
package com.obnevan.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.obnevan.flowcloud.R;
import com.obnevan.support.Prefs;

public class SetupActivity extends Activity {
	
	private ImageView newApkImage;

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setup);
		
		newApkImage = (ImageView) findViewById(R.id.setup_img_hasnewapk);
		// The badge stays at its layout visibility unless a new APK is flagged.
		if (Prefs.hasNewApk(SetupActivity.this))
			newApkImage.setVisibility(ImageView.VISIBLE);
	}
	
	
	public void backClick(View v) {
		if (v.getId() == R.id.activity_back) 
			finish();
	}
	
	
	public void onClick(View v) {
		final int resId = v.getId();
		// These are separate if checks rather than else-ifs, but each id matches at most one
		// branch, so a click starts exactly one screen or none.
		if (resId == R.id.setup_setting) {
			Intent intent = new Intent(SetupActivity.this, SettingsActivity.class);
			startActivity(intent);
		} 
		if (resId == R.id.setup_apphelp) {
			Intent intent = new Intent(SetupActivity.this, HelpActivity.class);
			startActivity(intent);
		} 
		if (resId == R.id.setup_aboutus) {
			Intent intent = new Intent(SetupActivity.this, GuidActivity.class);
			// The about entry reuses GuidActivity and only it carries an extra, ABOUTUS set to
			// true.
			intent.putExtra("ABOUTUS", true);
			startActivity(intent);
		} 
		if (resId == R.id.setup_feedback) {
			Intent intent = new Intent(SetupActivity.this, FeedbackActivity.class);
			startActivity(intent);
		}
	}
	
	
}
