/*
 * Builds the app's dialogs and sends the login request. createLoginDialog wires the login form to
 * LoginClickListener, which calls login. login shows the non-cancelable progress dialog from
 * createProgressDialog and queues a signed Volley request. LoginResponseListener or
 * LoginErrorListener then dismisses it. showGiftDialog shows the head of a gift list, and
 * GiftClickListener calls it again after removing that head, so gifts are shown one dialog at a
 * time. The static remember flag is written by RememberCheckListener and read by the click and
 * response listeners.
 */
package com.obnevan.support;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.view.Gravity;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.toolbox.JsonObjectRequest;
import com.obnevan.flowcloud.R;
import com.obnevan.model.GiftInfo;
import com.obnevan.views.CustomProgressDialog;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedList;

public class LoginDialogs {
	/**
	 * Starts true when the class loads, so the remember box is checked and passwords are kept
	 * until the user unticks it.
	 */
	static boolean remember = true;

	/**
	 * 创建提示窗口
	 */
	public static Dialog createTipDialog(Activity context) {
		// One DialogButtonListener instance serves cancel, close and sure. The dialog is returned
		// unshown, so the caller decides when to show it.
		Dialog dialog = new Dialog(context, R.style.gift_dialog);
		dialog.setContentView(R.layout.tip_dialog);
		DialogButtonListener dialogButtonListener = new DialogButtonListener(
				dialog, context);
		dialog.findViewById(R.id.dialog_btn_cancel).setOnClickListener(dialogButtonListener);
		dialog.findViewById(R.id.dialog_close).setOnClickListener(dialogButtonListener);
		dialog.findViewById(R.id.dialog_btn_sure).setOnClickListener(dialogButtonListener);
		
		return dialog;
	}

	/**
	 * 创建登录窗口
	 */
	public static Dialog createLoginDialog(Activity activity,String phoneNumber) {

		// 创建dialog对象
		Dialog dialog = new Dialog(activity, R.style.dialog);
		dialog.setCancelable(true);

		dialog.setContentView(R.layout.login_dialog);
		EditText phoneEdit = (EditText) dialog
				.findViewById(R.id.dialog_edit_phonenum);
		// A non-empty argument wins over the saved number; passing an empty string falls back to
		// Prefs, and passing null would throw here.
		if (phoneNumber.length() > 0) {
			phoneEdit.setText(phoneNumber);
		} else {
			phoneEdit.setText(Prefs.getPhoneNumber(activity));
		}
		EditText passwordEdit = (EditText) dialog
				.findViewById(R.id.dialog_edit_psd);
		// The password is filled from Prefs. LoginResponseListener stores an empty string there
		// when remember is off, so the field then starts blank.
		passwordEdit.setText(Prefs.getPassword(activity));
		LoginClickListener btnClickListener = new LoginClickListener(activity,
				phoneEdit, passwordEdit, dialog);
		Button btn_firstRegist = (Button) dialog
				.findViewById(R.id.dialog_btn_regist);
		btn_firstRegist.setOnClickListener(btnClickListener);
		Button button_loginButton = (Button) dialog
				.findViewById(R.id.dialog_btn_login);
		button_loginButton.setOnClickListener(btnClickListener);
		TextView textView_fingPsd = (TextView) dialog // 找回密码
				.findViewById(R.id.dialog_txt_fingpsd);
		CheckBox checkBox_remember = (CheckBox) dialog // 记住密码
				.findViewById(R.id.login_dialog_cb_remenber);
		// The checkbox starts from the static flag, so the choice from an earlier dialog carries
		// over to later ones.
		checkBox_remember.setChecked(remember);
		checkBox_remember.setOnCheckedChangeListener(new RememberCheckListener());
		CheckBox checkBox_peep = (CheckBox) dialog
				.findViewById(R.id.dialog_img_peep);
		// 显示密码选择框
		checkBox_peep.setOnCheckedChangeListener(new PasswordVisibilityListener(passwordEdit));
		textView_fingPsd.setOnClickListener(btnClickListener);
		// 关闭按钮
		ImageView image_back = (ImageView) dialog
				.findViewById(R.id.dialog_login_close);
		// Closing through this view only dismisses the dialog; no login state is touched.
		image_back.setOnClickListener(new DismissClickListener(dialog));
		return dialog;
	}

	public static CustomProgressDialog createProgressDialog(Context context) {
		CustomProgressDialog progressDialog;
		progressDialog = new CustomProgressDialog(context,
				R.style.CustomProgressDialog);
		progressDialog.setContentView(R.layout.customprogressdialog);
		// Centring and disabling cancel mean the user can't back out of a running login; only the
		// login listeners dismiss this dialog.
		progressDialog.getWindow().getAttributes().gravity = Gravity.CENTER;
		progressDialog.setCancelable(false);
		ImageView imageView = (ImageView) progressDialog
				.findViewById(R.id.loadingImageView);
		// The cast needs the loadingImageView background to be an AnimationDrawable; it is started
		// before the dialog is shown.
		AnimationDrawable animationDrawable = (AnimationDrawable) imageView
				.getBackground();
		animationDrawable.start();
		return progressDialog;
	}

	public static void showGiftDialog(final Activity activity,
			final LinkedList gifts) {
		// A null or empty list shows nothing. This also ends the chain when the last gift is
		// closed from GiftClickListener.
		if(gifts==null||gifts.size()==0){
			return;
		}
		final Dialog dialog = new Dialog(activity, R.style.gift_dialog);
		// Back can't close this dialog, so it leaves only through the close view or a claim.
		dialog.setCancelable(false);
		final GiftInfo gift = (GiftInfo) gifts.get(0);
		// The layout depends only on how many gifts remain: 5 or 3 gifts pick dialog_gift3, 2 pick
		// dialog_gift2 and 1 picks dialog_gift. Only the head gift's data is shown.
		if(gifts.size()>2){
			dialog.setContentView(R.layout.dialog_gift3);
		}else if(gifts.size()==2){
			dialog.setContentView(R.layout.dialog_gift2);
		}else{
			dialog.setContentView(R.layout.dialog_gift);
		}
		final ImageView close = (ImageView) dialog.findViewById(R.id.gift_close);
		final ImageView get = (ImageView) dialog.findViewById(R.id.gift_get);
		final ImageView bg = (ImageView) dialog.findViewById(R.id.gift_bg);
		final TextView flowText = (TextView) dialog.findViewById(R.id.gift_flow);
		flowText.setText(gift.getFlow()+"M");
		final TextView centerText = (TextView) dialog.findViewById(R.id.giftcenter);
		final TextView txtText = (TextView) dialog.findViewById(R.id.txt);
		final TextView txtText2 = (TextView) dialog.findViewById(R.id.txt2);
		// A single listener gets every view, the shared list and this dialog, so a tap anywhere
		// can claim the gift or move on to the next one.
		GiftClickListener listener = new GiftClickListener(close, get, bg,
				flowText, centerText, txtText, txtText2, gifts, activity,dialog,gift);
		dialog.show();
		close.setOnClickListener(listener);
		get.setOnClickListener(listener);
		bg.setOnClickListener(listener);
		flowText.setOnClickListener(listener);
		flowText.setText(gift.getFlow()+"M");
		
		centerText.setOnClickListener(listener);
		txtText.setOnClickListener(listener);
		txtText2.setOnClickListener(listener);
	}

	public static void login(String phoneNumber, String password,
			Activity activity, Dialog loginDialog) {
		// The progress dialog is shown before the URL is built and stays up until
		// LoginResponseListener or LoginErrorListener dismisses it.
		CustomProgressDialog progressDialog = createProgressDialog(activity);

		DeviceInfo deviceInfo = DeviceInfo.getInstance();
		progressDialog.show();
		String channelId = deviceInfo.getChannelId();
		String type = "1";
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat(
				"yyyyMMddHHmmssSSS");
		// The same 17-digit timestamp, down to milliseconds, goes into both the signature and the
		// query, so both must use this one value.
		String timeStamp = simpleDateFormat.format(new Date());
		// The phone number is saved before the request is sent, so it is kept even when the login
		// fails.
		Prefs.setPhoneNumber(activity, phoneNumber);
		// The signature covers only the phone number, channel id, timestamp and key; the password
		// and device fields are not part of it.
		String signature = Md5Utils.md5Hex(phoneNumber +"||" + channelId +"||" +timeStamp +"||" +  "YOUR_API_KEY");
		// The password is the only query value passed through Uri.encode; the phone, channel and
		// device values are appended as they are.
		StringBuffer urlBuffer = new StringBuffer();
		urlBuffer.append("https://service.example/flow-api-safe/api/");
		urlBuffer.append("login");
		/** 手机号码 */
		urlBuffer.append("?phoneNumber=" + phoneNumber);
		/** 登录密码 */
		urlBuffer.append("&password=" + Uri.encode(password));
		/** 电子市场渠道号 */
		urlBuffer.append("&channelId=" + channelId);
		/** 接口版本号 */
		urlBuffer.append("&type=" + type);
		/** 时间戳，yyyyMMddHHmmssSSS */
		urlBuffer.append("&timeStamp=" + timeStamp);
		/**
		 * 第三方接入签名
		 * signature=md5(phoneNumber+"||"+channelId+"||"+timeStamp+"||"+key)
		 */
		urlBuffer.append("&sig=" + signature);

		/** 手机 mac */
		urlBuffer.append("&mac=" + deviceInfo.getMacAddress());
		/** 手机 IMEI 当前用户手机的 imei */
		urlBuffer.append("&imei=" + deviceInfo.getImei());
		/** 手机 imsi 当前用户手机的 imsi */
		urlBuffer.append("&imsi=" + deviceInfo.getImsi());
		/** 手机品牌 */
		urlBuffer.append("&phoneType=" + deviceInfo.getBrand());
		/** 手机操作系统版本 */
		urlBuffer.append("&os_version=" + deviceInfo.getOsVersion());
		/** 手机处理器类型 */
		urlBuffer.append("&cpu=" + deviceInfo.getHardware());
		/** 手机分辨率 */
		urlBuffer.append("&resolution=" + deviceInfo.getResolution());
		/** 手机尺寸 */
		urlBuffer.append("&screen=" + deviceInfo.getScreenSize());
		/** ram */
		urlBuffer.append("&ram=" + deviceInfo.getMemory());
		// The response listener gets the password so it can store it after a successful login when
		// remember is set.
		JsonObjectRequest req = new JsonObjectRequest(urlBuffer.toString() ,null ,
				new LoginResponseListener(progressDialog,
						loginDialog,activity,phoneNumber,password),
				new LoginErrorListener(progressDialog, activity));
		VolleyManager.getRequestQueue(activity).add(req);
	}
}
