/*
 * Runs the home screen: a sliding side menu, the nickname, flow total and portrait, and a
 * ViewPager of module pages with dot indicators. reload pulls everything from the UserInfo
 * singleton, refilling the application's module lists before building the pages that count them,
 * and then shows pending gifts. Network calls go through the shared Volley queue with MD5-signed
 * URLs, while the portrait upload and the APK download run on worker threads. Helper listener
 * classes in this package receive the activity and call its package-private members, such as
 * checkLogin, showAvatarPopup and uploadPortrait. onResume and onPause pair the accelerometer
 * registration.
 */
package com.obnevan.activities;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.android.volley.toolbox.JsonObjectRequest;
import com.obnevan.flowcloud.LLYZApplication;
import com.obnevan.flowcloud.R;
import com.obnevan.fragments.MainFragment;
import com.obnevan.model.GiftInfo;
import com.obnevan.model.ProfileSettings;
import com.obnevan.model.UserInfo;
import com.obnevan.slidingmenu.SlidingMenu;
import com.obnevan.support.DeviceInfo;
import com.obnevan.support.ImageFileCache;
import com.obnevan.support.LoginDialogs;
import com.obnevan.support.Md5Utils;
import com.obnevan.support.PictureRequest;
import com.obnevan.support.Prefs;
import com.obnevan.support.VolleyManager;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 首页：可用流量、昵称、头像，模块九宫格（每页6个）和侧边菜单
 */
public class MainActivity extends FragmentActivity {

	/**
	 * Reached by MainMenuClickListener, which toggles it when the home portrait is tapped.
	 */
	SlidingMenu slidingMenu;
	TextView currentFlowText;
	TextView nicknameText;
	TextView menuNameText;
	TextView menuCountText;
	ImageView headPortrait;
	ImageView menuPortrait;
	ImageView backgroundImage;
	RadioGroup pageIndicator;
	/**
	 * Rebuilt by buildPages: one fragment for every six shown modules.
	 */
	List<MainFragment> pageFragments = new ArrayList<MainFragment>();
	/**
	 * Kept parallel to pageFragments, so dot i belongs to page i.
	 */
	List<RadioButton> indicatorButtons = new ArrayList<RadioButton>();
	Dialog loginRequiredDialog;
	Dialog updateDialog;
	// 更换头像的窗口：从相册选择或取消
	Dialog avatarPopup;
	long lastSensorTime;

	private ViewPager viewPager;
	private MainFragmentPagerAdapter pagerAdapter;
	private SensorManager sensorManager;
	private CompassSensorListener compassListener;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);

		slidingMenu = new SlidingMenu(this);
		// The offset is the strip of content left visible when the menu is open, a quarter of the
		// screen width: 270 px on a 1080 px wide screen.
		slidingMenu.setBehindOffset(getResources().getDisplayMetrics().widthPixels / 4);
		slidingMenu.setTouchModeAbove(SlidingMenu.TOUCHMODE_FULLSCREEN);
		slidingMenu.setBehindCanvasTransformer(new MainMenuScaleInTransformer(this));
		slidingMenu.setAboveCanvasTransformer(new MainMenuScaleOutTransformer(this));
		slidingMenu.attachToActivity(this, SlidingMenu.SLIDING_CONTENT);
		slidingMenu.setMenu(R.layout.main_menu);

		backgroundImage = (ImageView) findViewById(R.id.main_bg);
		headPortrait = (ImageView) findViewById(R.id.main_portrait);
		nicknameText = (TextView) findViewById(R.id.main_nickname);
		currentFlowText = (TextView) findViewById(R.id.main_flow);
		pageIndicator = (RadioGroup) findViewById(R.id.main_indicator);
		// The menu views are looked up on the activity, which works only because setMenu above has
		// already put the menu layout into the window; doing these lookups earlier would return
		// null.
		menuPortrait = (ImageView) findViewById(R.id.menu_portrait);
		menuNameText = (TextView) findViewById(R.id.menu_name);
		menuCountText = (TextView) findViewById(R.id.menu_count);

		// One listener serves every entry and the home portrait and tells them apart by view id;
		// menu ids in the array below also rely on setMenu having run.
		MainMenuClickListener menuListener = new MainMenuClickListener(this);
		int[] menuEntries = { R.id.main_portrait, R.id.menu_portrait, R.id.menu_song, R.id.menu_save, R.id.menu_qiandao,
				R.id.menu_charts, R.id.menu_exchange, R.id.menu_topup, R.id.menu_buyflow, R.id.menu_setup,
				R.id.menu_nickname, R.id.menu_password, R.id.menu_logout };
		for (int id : menuEntries)
			findViewById(id).setOnClickListener(menuListener);

		viewPager = (ViewPager) findViewById(R.id.main_viewpager);
		// The adapter is handed the activity; buildPages calls notifyDataSetChanged on it after
		// changing the fragment list.
		pagerAdapter = new MainFragmentPagerAdapter(this, getSupportFragmentManager());
		viewPager.setAdapter(pagerAdapter);
		viewPager.setOnPageChangeListener(new MainPageChangeListener(this));

		sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
		compassListener = new CompassSensorListener(this);

		// Runs only after the pager and adapter exist, because buildPages notifies the adapter and
		// reads the pager's current item.
		reload();
		checkUpdate();
		// SHOWTIP defaults to false, so the tip dialog appears only when the launching intent asks
		// for it.
		if (getIntent().getBooleanExtra("SHOWTIP", false))
			LoginDialogs.createTipDialog(this).show();
	}

	/**
	 * 按 UserInfo 中的登录数据刷新首页：昵称、流量、头像、模块和未领取的礼物
	 */
	public void reload() {
		UserInfo userInfo = UserInfo.getInstance();
		// Flow is always shown; nickname, phone number and portrait are filled in only when the
		// phone number is non-empty.
		currentFlowText.setText(userInfo.getSaved() + "M");
		if (userInfo.getUserPhoneNumber().length() > 0) {
			nicknameText.setText(userInfo.getNickname());
			menuNameText.setText(userInfo.getNickname());
			menuCountText.setText(userInfo.getUserPhoneNumber());
			// The portrait may need a download, so it loads on a new thread and PortraitLoader
			// posts the bitmap back to the UI thread.
			new Thread(new PortraitLoader(this)).start();
		}
		// Order matters: buildPages counts the shown modules that loadModules has just refilled.
		loadModules();
		buildPages();
		// The gift list is parsed afresh on every reload and handed over even when it is empty.
		LoginDialogs.showGiftDialog(this, loadGifts());
	}

	/**
	 * 模块列表：getModules() 为全部模块，getShownModules() 为首页显示的模块（前5个固定显示，
	 * 其余按用户的选择），最后加一个“更多”
	 */
	private void loadModules() {
		LinkedList modules = ((LLYZApplication) getApplication()).getModules();
		LinkedList shownModules = ((LLYZApplication) getApplication()).getShownModules();
		// Both lists live on the Application object, so they are emptied and refilled in place and
		// every holder of the same lists sees the new contents.
		modules.clear();
		shownModules.clear();
		JSONArray moduleArrays = UserInfo.getInstance().getModules();
		// A null module array skips the loop, leaving only the trailing more entry in the shown
		// list.
		for (int i = 0; moduleArrays != null && i < moduleArrays.length(); i++) {
			JSONObject item = moduleArrays.optJSONObject(i);
			ProfileSettings module = new ProfileSettings();
			module.setIcon(item.optString("icon"));
			module.setTitle(item.optString("title"));
			module.setType(item.optInt("type"));
			module.setUrl(item.optString("url"));
			// Indexes 0 to 4 are always shown; from index 5 on, the saved preference for the
			// module's title decides. With 8 modules where the user enabled one of the last three,
			// 6 are shown, plus the more entry.
			module.setEnabled(i < 5 || Prefs.isModuleEnabled(this, module.getTitle()));
			modules.add(module);
			if (module.isEnabled())
				shownModules.add(module);
		}
		// Because this entry is always appended, the shown list holds at least one item and
		// buildPages always builds at least one page.
		shownModules.add(new ProfileSettings());
	}

	/** 按显示的模块重建九宫格各页和页面圆点 */
	private void buildPages() {
		pageFragments.clear();
		indicatorButtons.clear();
		pageIndicator.removeAllViews();
		// One page per six shown entries, rounding up: 6 entries give page 0 only, 7 give pages 0
		// and 1, 12 still give 0 and 1, 13 give three pages.
		for (int page = 0; page * 6 < getShownModules().size(); page++) {
			MainFragment fragment = new MainFragment();
			Bundle args = new Bundle();
			args.putInt("WHICH_PAGE", page);
			fragment.setArguments(args);
			pageFragments.add(fragment);
			RadioButton dot = new RadioButton(this);
			dot.setButtonDrawable(R.drawable.main_dot);
			// The dots only mark position; they are not clickable, so tapping one cannot change
			// the pager.
			dot.setClickable(false);
			pageIndicator.addView(dot);
			indicatorButtons.add(dot);
		}
		pagerAdapter.notifyDataSetChanged();
		// Marks the dot of the page the pager shows after the rebuild.
		indicatorButtons.get(viewPager.getCurrentItem()).setChecked(true);
	}

	private LinkedList<GiftInfo> loadGifts() {
		LinkedList<GiftInfo> gifts = new LinkedList<GiftInfo>();
		JSONArray giftArrays = UserInfo.getInstance().getGifts();
		// A null gifts array yields an empty list; missing keys become empty strings or 0 through
		// optString and optInt.
		for (int i = 0; giftArrays != null && i < giftArrays.length(); i++) {
			JSONObject item = giftArrays.optJSONObject(i);
			GiftInfo gift = new GiftInfo();
			gift.setGiftId(item.optString("giftId"));
			gift.setNickname(item.optString("nickName"));
			gift.setContent(item.optString("content"));
			gift.setFromNumber(item.optString("fromNumber"));
			gift.setFlow(item.optInt("flow"));
			gifts.add(gift);
		}
		return gifts;
	}

	/**
	 * Returns the application's shared list that loadModules refills, so callers see the current
	 * shown modules with the trailing more entry.
	 */
	public LinkedList getShownModules() {
		return ((LLYZApplication) getApplication()).getShownModules();
	}

	/** 已登录返回 true，否则弹出登录窗口 */
	public boolean checkLogin() {
		// Returns true at once when logged in, so callers can guard an action with a single if.
		if (Prefs.isLogined(this))
			return true;
		// The login dialog is built on first need with the phone number saved at that moment and
		// reused afterwards.
		if (loginRequiredDialog == null)
			loginRequiredDialog = LoginDialogs.createLoginDialog(this, Prefs.getPhoneNumber(this));
		loginRequiredDialog.show();
		return false;
	}

	private void checkUpdate() {
		String phoneNumber = UserInfo.getInstance().getUserPhoneNumber();
		String channelId = DeviceInfo.getInstance().getChannelId();
		String timeStamp = new SimpleDateFormat("yyyyMMddHHmmssSSS").format(new Date());
		// Signed like the other requests with phone number, channel id, timestamp and key joined
		// by ||; MainUpdateCheckListener handles the reply and MainErrorListener a failure.
		String url = "http://app.example/flow-api-safe/api/update?&phoneNumber=" + phoneNumber
				+ "&channelId=" + channelId
				+ "&timeStamp=" + timeStamp
				+ "&sig=" + Md5Utils.md5Hex(phoneNumber + "||" + channelId + "||" + timeStamp + "||" + "YOUR_SIGN_KEY");
		JsonObjectRequest request = new JsonObjectRequest(url, null,
				new MainUpdateCheckListener(this), new MainErrorListener(this));
		VolleyManager.getRequestQueue(this).add(request);
	}

	/**
	 * A new dialog is built on every call and replaces the field; one listener serves the close,
	 * cancel and confirm buttons.
	 */
	final void showUpdateDialog() {
		MainDialogButtonListener listener = new MainDialogButtonListener(this);
		updateDialog = new Dialog(this, R.style.dialog);
		updateDialog.setContentView(R.layout.update_dialog);
		updateDialog.findViewById(R.id.dialog_close).setOnClickListener(listener);
		updateDialog.findViewById(R.id.dialog_btn_cancel).setOnClickListener(listener);
		updateDialog.findViewById(R.id.dialog_btn_sure).setOnClickListener(listener);
		updateDialog.show();
	}

	/** 下载新版本，只安装与本应用签名相同的安装包；在工作线程中运行 */
	void downloadUpdate() {
		String apkUrl = Prefs.getApkDownloadUrl(this);
		try {
			File folder = new File(ImageFileCache.cacheDir);
			folder.mkdirs();
			// The file name comes from ImageFileCache for the download URL, inside the same cache
			// folder.
			File apkFile = new File(folder, ImageFileCache.getFileName(apkUrl));
			InputStream input = new URL(apkUrl).openStream();
			FileOutputStream output = new FileOutputStream(apkFile);
			byte[] buffer = new byte[1024];
			int count;
			// Copies in 1 KB chunks until read stops returning bytes at end of stream.
			while ((count = input.read(buffer)) > 0)
				output.write(buffer, 0, count);
			output.close();
			input.close();
			PackageManager packageManager = getPackageManager();
			PackageInfo archiveInfo = packageManager.getPackageArchiveInfo(apkFile.getPath(), PackageManager.GET_SIGNATURES);
			PackageInfo installedInfo = packageManager.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
			// The install screen opens only if the archive parses, carries signatures, has this
			// app's package name and a signature array equal element by element to the installed
			// one; otherwise the downloaded file is deleted.
			if (archiveInfo != null && archiveInfo.signatures != null && getPackageName().equals(archiveInfo.packageName)
					&& Arrays.equals(archiveInfo.signatures, installedInfo.signatures)) {
				Intent intent = new Intent(Intent.ACTION_VIEW);
				intent.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive");
				startActivity(intent);
			} else {
				apkFile.delete();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	final void showAvatarPopup() {
		// Built once and reused; the pick button shares MainMenuClickListener, whose avatar_pick
		// case dismisses this popup and opens the gallery with request 322.
		if (avatarPopup == null) {
			avatarPopup = new Dialog(this, android.R.style.Theme_Translucent_NoTitleBar);
			avatarPopup.setContentView(R.layout.avatar_popup);
			avatarPopup.findViewById(R.id.avatar_popup).setOnTouchListener(new MainTouchDismissListener(this));
			avatarPopup.findViewById(R.id.avatar_pick).setOnClickListener(new MainMenuClickListener(this));
			avatarPopup.findViewById(R.id.avatar_cancel).setOnClickListener(new MainPopupDismissListener(this, avatarPopup));
		}
		avatarPopup.show();
	}

	/** 上传头像（在工作线程中运行），结果由 MainPortraitUploadListener 处理 */
	void uploadPortrait() {
		ByteArrayOutputStream picture = new ByteArrayOutputStream();
		// Reads the bitmap that onActivityResult stored before starting this task; PNG is
		// lossless, so the quality of 100 is ignored.
		UserInfo.getInstance().getHeadPortrait().compress(Bitmap.CompressFormat.PNG, 100, picture);
		String phoneNumber = UserInfo.getInstance().getUserPhoneNumber();
		String channelId = DeviceInfo.getInstance().getChannelId();
		String timeStamp = new SimpleDateFormat("yyyyMMddHHmmssSSS").format(new Date());
		String url = "http://app.example/flow-api-safe/api/uploadPortrait?&phoneNumber=" + phoneNumber
				+ "&channelId=" + channelId
				+ "&timeStamp=" + timeStamp
				+ "&sig=" + Md5Utils.md5Hex(phoneNumber + "||" + channelId + "||" + timeStamp + "||" + "YOUR_SIGN_KEY");
		// The PNG bytes travel with the signed URL; MainPortraitUploadListener handles the reply.
		PictureRequest request = new PictureRequest(url, picture.toByteArray(),
				new MainPortraitUploadListener(this), new MainErrorListener(this));
		VolleyManager.getRequestQueue(this).add(request);
	}

	/**
	 * Shared by the logout and exit confirmations; each caller wires the ok and no buttons itself.
	 */
	private Dialog createAlertDialog(String text) {
		Dialog dialog = new Dialog(this, R.style.dialog);
		dialog.setContentView(R.layout.alert_dialog_item);
		((TextView) dialog.findViewById(R.id.alert_dialog_item_txt)).setText(text);
		return dialog;
	}

	/**
	 * A new dialog is built on each call; ok goes to LogoutClickListener and no only dismisses it.
	 */
	final void showLogoutDialog() {
		Dialog dialog = createAlertDialog("确定要注销登录吗？");
		dialog.findViewById(R.id.alert_dialog_item_ok).setOnClickListener(new LogoutClickListener(this, dialog));
		dialog.findViewById(R.id.alert_dialog_item_no).setOnClickListener(new MainDialogDismissListener(this, dialog));
		dialog.show();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is consumed: returning true stops the default finish, and the exit dialog's ok
		// button is handled by MainDialogDismissFinishListener. Other keys fall through to the
		// default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Dialog dialog = createAlertDialog("确定要退出流量云吗？");
			dialog.findViewById(R.id.alert_dialog_item_ok).setOnClickListener(new MainDialogDismissFinishListener(this, dialog));
			dialog.findViewById(R.id.alert_dialog_item_no).setOnClickListener(new MainExitDialogDismissListener(this, dialog));
			dialog.show();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request 321 rebuilds the pages whatever the result code, since the shown module list is
		// simply reread; request 322 is handled only on RESULT_OK with data.
		super.onActivityResult(requestCode, resultCode, data);
		// 从模块选择返回
		if (requestCode == 321)
			buildPages();
		// 从相册选择头像返回：显示、缓存并上传
		if (requestCode == 322 && resultCode == RESULT_OK && data != null) {
			try {
				InputStream input = getContentResolver().openInputStream(data.getData());
				Bitmap bitmap = BitmapFactory.decodeStream(input);
				input.close();
				// decodeStream returns null for data it cannot decode, and the old portrait then
				// stays in place.
				if (bitmap == null)
					return;
				headPortrait.setImageBitmap(bitmap);
				menuPortrait.setImageBitmap(bitmap);
				// Stored on UserInfo before the upload thread starts, because uploadPortrait reads
				// it from there.
				UserInfo.getInstance().setHeadPortrait(bitmap);
				new Thread(new MainPortraitUploadTask(this)).start();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Refreshes the text that other screens may have changed; the portrait is not reloaded
		// here.
		currentFlowText.setText(UserInfo.getInstance().getSaved() + "M");
		if (UserInfo.getInstance().getUserPhoneNumber().length() > 0) {
			nicknameText.setText(UserInfo.getInstance().getNickname());
			menuNameText.setText(UserInfo.getInstance().getNickname());
		}
		// Registered here and removed in onPause, so the accelerometer is only listened to while
		// the screen is in the foreground.
		sensorManager.registerListener(compassListener,
				sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_UI);
	}

	@Override
	protected void onPause() {
		sensorManager.unregisterListener(compassListener);
		super.onPause();
	}
}
