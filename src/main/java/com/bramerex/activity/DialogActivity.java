/*
 * Runs a multi-step dialog screen for buying, exchanging and giving mobile data packages, with the
 * first step chosen by the "dialog-type" intent extra read in onCreate. loadView inflates one
 * layout per type and setTextView fills it from intent extras. onClick then swaps the activity to
 * other layouts and starts background Runnables that call the network helpers, each handed
 * mHandler. handleMessage reacts to the result codes arriving on mHandler, redraws the current
 * layout and can move to the next step by sending itself another message. Order state such as
 * teleProductCode, teleCode, phone, isGive and orderId lives in fields shared by the UI thread and
 * those Runnables, and the view fields are rebound each time a new layout is set.
 */
package com.bramerex.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Handler.Callback;
import android.os.Message;
import android.text.Html;
import android.text.Spanned;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.obnevan.flowcloud.R;
import com.bramerex.GlobalData;
import com.bramerex.data.ErrorCode;
import com.bramerex.data.ExchangedList;
import com.bramerex.data.OrderItem;
import com.bramerex.data.UserInfo;
import com.bramerex.net.CheckPhoneComplete;
import com.bramerex.net.CheckPhoneRequest;
import com.bramerex.net.GetOrderCheckComplete;
import com.bramerex.net.GetOrderCheckRequest;
import com.bramerex.net.GetOrderComplete;
import com.bramerex.net.GetOrderRequest;
import com.bramerex.net.ReportComplete;
import com.bramerex.net.ReportRequest;
import com.bramerex.receiver.SmsReceiver;
import com.bramerex.utility.DataFactory;
import com.bramerex.utility.GLog;
import com.bramerex.utility.UtilityTools;

public class DialogActivity extends Activity implements OnClickListener,
		Callback {

	Button positiveButton;

	/**
	 * Set once in onCreate from the "dialog-type" extra. The default of -1 matches no case in
	 * loadView, so no layout is bound. Later steps branch on it, for example reportThread and the
	 * success texts in handleMessage.
	 */
	int dialogType;

	private String TAG = "DialogActivity";

	Context mContext;
	/**
	 * Built in onCreate on the UI thread with this activity as its Callback. Every message sent to
	 * it, including those sent from background threads, therefore runs handleMessage on the UI
	 * thread. It is passed to each network completion object and to SmsReceiver.
	 */
	public Handler mHandler;
	Intent mIntent;

	ReportComplete mReportComplete = null;
	ReportRequest mReportRequest = null;
	// helper of checkphone
	CheckPhoneComplete mCheckPhoneComplete = null;
	CheckPhoneRequest mCheckPhoneRequest = null;
	// current order teleCode
	String teleCode;
	// current order subProvince
	String subProvince;

	/**
	 * Null whenever no receiver is registered. Every unregister path sets it back to null, so the
	 * checks before registerReceiver and unregisterReceiver keep both calls to at most once per
	 * registration.
	 */
	private SmsReceiver mSmsReceiver = null;

	// 是否赠送给别人
	boolean isGive = false;
	// 被赠送人号码
	String phone = "";

	// orderMethod:1(sms) ; 2(http)
	int orderMethod;
	// products teleproductcode
	String teleProductCode;
	// orderNumber
	String orderId;
	// price
	private int price;
	// orderTriggerContent
	private String orderTriggerContent;
	// port
	private String port;

	// checkPhoneType:0(default currentPhone);1.other mobilePhone
	int checkPhoneType = 0;
	// getProvinceCode
	String provinceCode;
	// giveToAnotherUser
	String giveToAnotherUser = "";

	private TextView title;
	private TextView description;
	TextView content;
	private TextView preferentialDescription;
	private TextView contentKey1;
	private TextView contentValue1;
	private TextView contentKey2;
	private TextView contentValue2;
	private TextView contentKey3;
	private TextView contentValue3;

	int productId;
	private int direction;
	/**
	 * Read from the "id" extra inside reportThread for types 288 and 289; it is -1 when the extra
	 * is absent.
	 */
	int dbId;

	/**
	 * Bound by loadView for ACTIVITY_EXCHANGED_LIST. It is rebound to the give-phone input when
	 * that screen is shown, and read when the number is submitted.
	 */
	EditText phoneInput;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = getApplicationContext();
		mHandler = new Handler(this);
		mIntent = getIntent();
		dialogType = mIntent.getIntExtra("dialog-type", -1);

		// Set true here and cleared in both onBackPressed and onDestroy, so code reading
		// GlobalData.dialogActivityShow can tell whether this screen is up.
		GlobalData.dialogActivityShow = true;
		loadView(dialogType);
	}

	/**
	 * Each case inflates a layout, binds the view fields that setTextView and onClick rely on, and
	 * wires the buttons to this listener. An unknown type binds nothing, so the view fields stay
	 * null.
	 */
	private void loadView(int pDialogType) {
		switch (pDialogType) {
		case GlobalData.DIALOG_UPDATE:
			setContentView(R.layout.activity_introduction);
			content = (TextView) findViewById(R.id.update_content);
			negativeButton = (Button) findViewById(R.id.update_cancel);
			positiveButton = (Button) findViewById(R.id.update_ok);
			negativeButton.setOnClickListener(this);
			positiveButton.setOnClickListener(this);
			setTextView(pDialogType);
			break;
		case GlobalData.DIALOG_NO_UPDATE:
			setContentView(R.layout.activity_guid);
			content = (TextView) findViewById(R.id.newest_content);
			positiveButton = (Button) findViewById(R.id.newest_ok);
			positiveButton.setOnClickListener(this);
			setTextView(pDialogType);
			break;
		// Types 147 to 149 share one detail layout, and its views are looked up by raw id numbers
		// instead of R constants.
		case 147:
		case 148:
		case 149:
			setContentView(R.layout.activity_detail);
			title = (TextView) findViewById(2131361836);
			description = (TextView) findViewById(2131361837);
			preferentialDescription = (TextView) findViewById(2131361838);
			negativeButton = (Button) findViewById(2131361839);
			positiveButton = (Button) findViewById(2131361840);
			description.setMovementMethod(ScrollingMovementMethod.getInstance());
			preferentialDescription
					.setMovementMethod(ScrollingMovementMethod.getInstance());
			negativeButton.setOnClickListener(this);
			positiveButton.setOnClickListener(this);
			setTextView(pDialogType);
			break;
		case GlobalData.ACTIVITY_FLOW_EXCHANGE:
			setContentView(R.layout.activity_feedback);
			title = (TextView) findViewById(R.id.exchange_detail_title);
			description = (TextView) findViewById(R.id.exchange_detail_description);
			preferentialDescription = (TextView) findViewById(R.id.exchange_detail_preferential);
			negativeButton = (Button) findViewById(R.id.exchange_detail_give);
			positiveButton = (Button) findViewById(R.id.exchange_detail_ok);
			description.setMovementMethod(ScrollingMovementMethod.getInstance());
			preferentialDescription
					.setMovementMethod(ScrollingMovementMethod.getInstance());
			negativeButton.setOnClickListener(this);
			positiveButton.setOnClickListener(this);
			setTextView(pDialogType);
			break;
		case GlobalData.ACTIVITY_EXCHANGED_LIST:
			setContentView(R.layout.activity_exchange_web);
			title = (TextView) findViewById(R.id.regive_title);
			description = (TextView) findViewById(R.id.regive_description);
			phoneInput = (EditText) findViewById(R.id.regive_phone);
			negativeButton = (Button) findViewById(R.id.regive_cancel);
			positiveButton = (Button) findViewById(R.id.regive_ok);
			negativeButton.setOnClickListener(this);
			positiveButton.setOnClickListener(this);
			setTextView(pDialogType);
			break;
		case GlobalData.ACTIVITY_EXCHANGED_LIST_ITEM:
			setContentView(R.layout.activity_download);
			title = (TextView) findViewById(R.id.record_title);
			contentKey1 = (TextView) findViewById(R.id.record_key1);
			contentValue1 = (TextView) findViewById(R.id.record_value1);
			contentKey2 = (TextView) findViewById(R.id.record_key2);
			contentValue2 = (TextView) findViewById(R.id.record_value2);
			contentKey3 = (TextView) findViewById(R.id.record_key3);
			contentValue3 = (TextView) findViewById(R.id.record_value3);
			positiveButton = (Button) findViewById(R.id.record_ok);
			positiveButton.setOnClickListener(this);
			// This case always fills the record through the 294 branch, whatever type got here, so
			// all three key/value rows are set.
			setTextView(294);
			break;
		default:
			break;
		}
	}

	/**
	 * Fills the views that loadView bound. The case must match a layout that is already loaded, or
	 * the view fields it touches are null.
	 */
	private void setTextView(int pDialogType) {
		switch (pDialogType) {
		case GlobalData.DIALOG_UPDATE:
			content.setText("发现新版本，是否立即更新？");
			break;
		case GlobalData.DIALOG_NO_UPDATE:
			content.setText("当前已是最新版本");
			break;
		case 147:
		case 148:
		case 149:
		case 288:
			title.setText((CharSequence) mIntent.getCharSequenceExtra("productName"));
			String desc = (String) mIntent.getCharSequenceExtra("description");
			String preferDesc = (String) mIntent
					.getCharSequenceExtra("preferentialDescription");
			// Html.fromHtml turns the HTML strings from the extras into styled text. The
			// ScrollingMovementMethod set in loadView lets long texts scroll inside the dialog.
			Spanned descHtml = Html.fromHtml(desc);
			Spanned priferDescHtml = Html.fromHtml(preferDesc);
			description.setText(descHtml);
			preferentialDescription.setText(priferDescHtml);
			break;
		case GlobalData.ACTIVITY_EXCHANGED_LIST:
			description.setText(mIntent.getCharSequenceExtra("description"));
			title.setText(mIntent.getCharSequenceExtra("productName"));
			break;
		case 292:
			title.setText("赠送详情");
			contentKey1.setText("赠送时间");
			contentValue1.setText(mIntent.getStringExtra("giveTime"));
			contentKey2.setText("赠送号码");
			contentValue2.setText(mIntent.getStringExtra("toUser"));

			break;
		case 293:
			title.setText("兑换详情");
			contentKey1.setText("兑换时间");
			contentValue1.setText(mIntent.getStringExtra("exchangeTime"));
			break;
		case 294:
			title.setText("兑换详情");
			contentKey1.setText("兑换时间");
			contentValue1.setText(mIntent.getStringExtra("exchangeTime"));
			contentKey2.setText("赠送时间");
			contentValue2.setText(mIntent.getStringExtra("giveTime"));
			contentKey3.setText("赠送号码");
			String phone = mIntent.getStringExtra("toUser");
			// A blank toUser such as "  " trims to length 0 and shows the self-use label instead
			// of the number. A missing extra would be null and throw here.
			contentValue3.setText(phone.trim().length() == 0 ? "自己使用" : phone);
			break;
		default:
			break;
		}
	}

	Button negativeButton;

	/**
	 * Runs on a new Thread started from onClick, so the APK download stays off the UI thread; the
	 * activity finishes right after starting it.
	 */
	Runnable downloadThread = new Runnable() {
		@Override
		public void run() {
			UtilityTools.downloadApk(mContext);
		}
	};

	/**
	 * Sends the number held in phone to the checkPhone service. checkPhoneType (0 or 1) is sent
	 * along and also decides, in handleMessage, what a success or failure leads to.
	 */
	Runnable checkPhoneThread = new Runnable() {
		public void run() {
			String postDataForCheckPhone = DataFactory.getPostDataForCheckPhone(
					UserInfo.getInstance().getUser(), phone, checkPhoneType);

			mCheckPhoneComplete = new CheckPhoneComplete(mContext, mHandler);
			mCheckPhoneRequest = new CheckPhoneRequest(mContext,
					mCheckPhoneComplete);
			mCheckPhoneRequest.connection(mContext,
					"http://app.flowservice.example/flow-api/api/checkPhone",
					postDataForCheckPhone);
		}
	};

	/**
	 * Places the HTTP order for the recipient's number when isGive is set, and for the logged-in
	 * user otherwise. handleMessage expects message 57, carrying orderId and isCheck, as the next
	 * step.
	 */
	Runnable orderThread = new Runnable() {

		public void run() {
			String postDataForOrder;
			if (!isGive) {
				postDataForOrder = DataFactory.getPostDataForOrder(mContext,
						UserInfo.getInstance().getUser(), teleProductCode);
			} else {
				postDataForOrder = DataFactory.getPostDataForOrder(mContext,
						phone, teleProductCode);
			}

			// setOrderSubPath is called just before GlobalData.SUB_PATH and SUB_PROVINCE are read
			// into the URL, with this order's teleCode and subProvince.
			UtilityTools.setOrderSubPath(teleCode, subProvince);
			String orderUrl = String.format(
					"http://api.flowservice.example/%s/%s/order",
					GlobalData.SUB_PATH, GlobalData.SUB_PROVINCE);
			GetOrderComplete complete = new GetOrderComplete(mContext, mHandler);
			GetOrderRequest orderRequest = new GetOrderRequest(mContext,
					complete);
			orderRequest.connection(mContext, orderUrl, postDataForOrder);
		}
	};

	/**
	 * Sends the final report after an order or exchange. The URL and the body depend on
	 * dialogType; for any type other than 147 to 149, 288 and 289, both stay empty strings.
	 */
	Runnable reportThread = new Runnable() {

		public void run() {
			String postDataForReport = "";
			String url = "";
			switch (dialogType) {
			case 147:
			case 148:
			case 149:
				postDataForReport = DataFactory.getPostDataForReport(
						teleProductCode, orderMethod);
				url = "http://app.flowservice.example/flow-api/api/payResult";
				break;
			case 288:
				// Type 288 reads its product code and record id from the intent here. Flag 1 with
				// the recipient's phone is sent when giving; flag 0 with an empty number is sent
				// for own use.
				teleProductCode = mIntent.getStringExtra("teleProductCode");
				dbId = mIntent.getIntExtra("id", -1);
				if (isGive) {
					postDataForReport = DataFactory.getPostDataForExchanged(
							teleProductCode, 1, phone, dbId);
				} else {
					postDataForReport = DataFactory.getPostDataForExchanged(
							teleProductCode, 0, "", dbId);
				}
				url = "http://app.flowservice.example/flow-api/api/exchange";
				break;
			case 289:
				// Type 289 reports by productId and sends giveToAnotherUser, the number captured
				// at regive_ok, instead of phone.
				productId = mIntent.getIntExtra("productId", -1);
				dbId = mIntent.getIntExtra("id", -1);
				postDataForReport = DataFactory.getPostDataForExchanged(
						productId, 1, giveToAnotherUser, dbId);
				url = "http://app.flowservice.example/flow-api/api/exchange";
				break;
			}

			mReportComplete = new ReportComplete(mContext, mHandler);
			mReportRequest = new ReportRequest(mContext, mReportComplete);
			mReportRequest.connection(mContext, url, postDataForReport);

		}
	};

	/**
	 * Chooses the account the same way orderThread does: phone when giving, the logged-in user
	 * otherwise. It then submits the verification code for orderId.
	 */
	Runnable orderCheckThread = new Runnable() {
		public void run() {
			String account;
			if (isGive) {
				account = phone;
			} else {
				account = UserInfo.getInstance().getUser();

			}
			// The code is read from verifyCodeInput when the thread runs. It is whatever the user
			// typed, or what message 67 filled in from an SMS, when the button was pressed.
			String postDataForOrderCheck = DataFactory.getPostDataForOrderCheck(
					mContext, account, teleProductCode, orderId, verifyCodeInput
							.getText().toString());

			UtilityTools.setOrderSubPath(teleCode, subProvince);
			String url = String.format(
					"http://api.flowservice.example/%s/%s/check",
					GlobalData.SUB_PATH, GlobalData.SUB_PROVINCE);
			GetOrderCheckComplete getOrderCheckComplete = new GetOrderCheckComplete(
					mContext, mHandler);
			new GetOrderCheckRequest(mContext, getOrderCheckComplete)
					.connection(mContext, url, postDataForOrderCheck);
		}
	};
	ProgressBar pb;
	ImageView resultImage;
	// VerifyCode
	View verifyCodeView;
	EditText verifyCodeInput;

	@Override
	public void onClick(View v) {
		// Several layouts reuse this listener, so the cancel ids and result_ok all just finish.
		switch (v.getId()) {
		case R.id.update_ok:
			if (dialogType == GlobalData.DIALOG_UPDATE) {
				// Only the update dialog starts the download; finish follows in either case.
				new Thread(downloadThread).start();
			}
			finish();
			break;
		case R.id.detail_cancel:
		case R.id.record_ok:
		case R.id.regive_cancel:
		case R.id.give_confirm_cancel:
		case R.id.update_cancel:
		case R.id.result_ok:
		case R.id.newest_ok:
			finish();
			break;
		// 2131361840 is the positive button bound for types 147 to 149. Both ids start an order
		// for the current user, so every order extra is first copied into fields for the later
		// steps and Runnables.
		case 2131361840:
		case 2131361867:
			orderMethod = mIntent.getIntExtra("orderMethod", 1);
			price = mIntent.getIntExtra("price", 0);
			teleProductCode = mIntent.getStringExtra("teleProductCode");
			orderTriggerContent = mIntent.getStringExtra("orderTriggerContent");
			port = mIntent.getStringExtra("port");
			teleCode = mIntent.getStringExtra("teleCode");
			subProvince = mIntent.getStringExtra("subProvince");
			provinceCode = mIntent.getStringExtra("provinceCode");
			direction = mIntent.getIntExtra("direction", 0);
			// Switches to the result layout. verifyCodeView and verifyCodeInput must be bound here
			// because doOrderWithConfirmCheck and doOrderCheck use them.
			setContentView(R.layout.activity_gift_detail);
			pb = (ProgressBar) findViewById(2131361868);
			resultImage = (ImageView) findViewById(2131361869);
			content = (TextView) findViewById(2131361872);
			positiveButton = (Button) findViewById(2131361873);
			verifyCodeView = findViewById(2131361870);
			verifyCodeInput = (EditText) findViewById(2131361871);
			verifyCodeView.setVisibility(View.GONE);
			// The null check keeps the receiver registered at most once. It is unregistered at
			// message 67, in onBackPressed or in onDestroy. Priority Integer.MAX_VALUE asks to
			// receive SMS_RECEIVED ahead of other receivers.
			if (mSmsReceiver == null) {
				mSmsReceiver = new SmsReceiver(mHandler);
				IntentFilter filter = new IntentFilter();
				filter.addAction("android.provider.Telephony.SMS_RECEIVED");
				filter.setPriority(Integer.MAX_VALUE);
				registerReceiver(mSmsReceiver, filter);
				GLog.i(TAG, "register sms receiver!");
			}
			UtilityTools.setOrderSubPath(teleCode, subProvince);
			// The first three digits of the user's number key GlobalData.phoneMap. For example, a
			// number starting 139 looks up "139", and the order goes ahead only if the mapped
			// value equals teleCode, ignoring case. A number shorter than three characters makes
			// substring throw.
			String inputPhone = UserInfo.getInstance().getUser()
					.substring(0, 3);
			if (GlobalData.phoneMap.get(inputPhone) != null
					&& ((String) GlobalData.phoneMap.get(inputPhone))
							.equalsIgnoreCase(teleCode)) {
				doOrderWithConfirmCheck(orderMethod);
			} else {
				// 本机号码与流量包不是同一运营商
				mHandler.sendMessage(mHandler.obtainMessage(72));

			}
			break;
		// Gives an item from the exchanged list. checkPhoneType is not set here, so it stays 0
		// unless the give flow has set it to 1. A CHECK_PHONE_SUCCESS then falls to the branch
		// that tests dialogType against ACTIVITY_EXCHANGED_LIST.
		case R.id.regive_ok:
			setContentView(R.layout.activity_gift_detail);
			pb = (ProgressBar) findViewById(R.id.result_progress);
			resultImage = (ImageView) findViewById(R.id.result_image);
			content = (TextView) findViewById(R.id.result_content);
			positiveButton = (Button) findViewById(R.id.result_ok);
			// The number typed in regive_phone is the one the package goes to.
			phone = phoneInput.getText().toString().trim();
			giveToAnotherUser = phone;

			pb.setVisibility(View.VISIBLE);
			resultImage.setVisibility(View.GONE);
			positiveButton.setVisibility(View.GONE);
			// The result button is wired now but stays hidden until handleMessage shows it. Its
			// result_ok id makes onClick finish.
			positiveButton.setOnClickListener(DialogActivity.this);
			new Thread(checkPhoneThread).start();
			break;
		// Starts giving a package to another number. The extras are read here because GIVE_CHECK
		// and the order step need them in fields.
		case R.id.exchange_detail_give:
			// 输入被赠送人手机号
			setContentView(R.layout.activity_exchange_baibaoxiang);
			phoneInput = (EditText) findViewById(R.id.give_phone_input);
			positiveButton = (Button) findViewById(R.id.give_phone_ok);

			orderMethod = mIntent.getIntExtra("orderMethod", 1);
			price = mIntent.getIntExtra("price", 0);
			teleProductCode = mIntent.getStringExtra("teleProductCode");
			orderTriggerContent = mIntent.getStringExtra("orderTriggerContent");
			port = mIntent.getStringExtra("port");
			teleCode = mIntent.getStringExtra("teleCode");
			subProvince = mIntent.getStringExtra("subProvince");
			provinceCode = mIntent.getStringExtra("provinceCode");
			direction = mIntent.getIntExtra("direction", 0);

			positiveButton.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					// Checks run in order: an empty input only shows a toast, a number rejected by
					// UtilityTools.stringFilter shows another toast, and only a number that passes
					// both goes on.
					phone = phoneInput.getEditableText().toString().trim();
					if (phone.length() == 0) {
						Toast.makeText(mContext, "输入的手机号不能为空！",
								Toast.LENGTH_LONG).show();
						return;
					}
					if (!UtilityTools.stringFilter(phone)) {
						Toast.makeText(mContext, "输入的手机号有误，请重新输入！",
								Toast.LENGTH_LONG).show();
						return;
					} else {
						// From here the order is for the recipient. isGive makes orderThread and
						// orderCheckThread use phone, and checkPhoneType 1 sends the phone-check
						// result to the province comparison.
						isGive = true;
						checkPhoneType = 1;
						// Giving to one's own number, ignoring case, skips both the carrier check
						// and the province check.
						if (UserInfo.getInstance().getUser()
								.equalsIgnoreCase(phone.trim())) {
							// 赠送给本机号码，直接确认
							mHandler.sendMessage(mHandler.obtainMessage(ErrorCode.GIVE_CHECK));
						} else {
							// 按号段判断是否同一运营商
							String phonePrefix = phone.substring(0, 3);
							if (GlobalData.phoneMap.get(phonePrefix) != null
									&& ((String) GlobalData.phoneMap.get(phonePrefix))
											.equalsIgnoreCase(teleCode)) {
								if (provinceCode.trim().length() == 0) {
									// 全国通用流量
									mHandler.sendMessage(mHandler
											.obtainMessage(ErrorCode.GIVE_CHECK));
								} else {
									// 非全国，需查询号码归属省份
									setContentView(R.layout.activity_gift_detail);
									// The result views are rebound because the phone input layout
									// is showing and does not contain them.
									pb = (ProgressBar) findViewById(R.id.result_progress);
									resultImage = (ImageView) findViewById(R.id.result_image);
									content = (TextView) findViewById(R.id.result_content);
									positiveButton = (Button) findViewById(R.id.result_ok);
									verifyCodeView = findViewById(R.id.result_verify_row);

									pb.setVisibility(View.VISIBLE);
									resultImage.setVisibility(View.GONE);
									positiveButton.setVisibility(View.GONE);
									verifyCodeView.setVisibility(View.GONE);
									new Thread(checkPhoneThread).start();
								}
							} else {
								mHandler.sendMessage(mHandler.obtainMessage(ErrorCode.NOT_SAME_GIVE));
							}
						}
					}
				}
			});
			break;
		default:
			break;
		}
	}

	/**
	 * 根据订购方式执行订单业务
	 * 
	 * @param orderMethod
	 *            订单操作类型:1.sms 2.web
	 */
	private void doOrderWithConfirmCheck(int orderMethod) {
		// Requires pb, resultImage, positiveButton and verifyCodeView to be bound to the result
		// layout. Both callers, the order click and message 80 after GIVE_SUBMMIT, bind them
		// first.
		pb.setVisibility(View.VISIBLE);
		resultImage.setVisibility(View.GONE);
		positiveButton.setVisibility(View.GONE);
		verifyCodeView.setVisibility(View.GONE);
		switch (orderMethod) {
		case 1:
			// The SMS path sends orderTriggerContent to port and closes the activity at once, so
			// no result message is awaited.
			UtilityTools.smsSend(mContext, UserInfo.getInstance().getUser(),
					port, orderTriggerContent);
			finish();
			break;
		case 2:
			// For type 288 the user's saved flow must cover costFlow, which defaults to 100 when
			// missing. For example, saved 60 against a cost of 100 sends message 40 with no text,
			// which shows the shortage message; saved 100 passes and the order is placed.
			if (UserInfo.getInstance().getSaved() < mIntent.getIntExtra(
					"costFlow", 100)
					&& dialogType == 288) {// 可换流量不足时提示用户
				mHandler.sendMessage(mHandler.obtainMessage(40));
			} else {
				new Thread(orderThread).start();
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Runs on the UI thread for every message on mHandler, including the ones this method sends to
	 * itself to move between steps (GIVE_CHECK, GIVE_SUBMMIT, 80). Returning false lets the
	 * Handler's own handleMessage run as well.
	 */
	@Override
	public boolean handleMessage(Message msg) {

		// pb is null until a result layout has been bound, hence the check. Every message ends the
		// progress state.
		if (pb != null) {
			pb.setVisibility(View.GONE);
		}
		switch (msg.what) {
		case 39:
			// 订购成功
			resultImage.setVisibility(View.VISIBLE);
			positiveButton.setVisibility(View.VISIBLE);
			resultImage.setBackgroundResource(R.drawable.icon_50_inv_note);
			if (dialogType == 147
					|| dialogType == 148
					|| dialogType == 149) {
				content.setText("您已成功购买"
						+ mIntent.getCharSequenceExtra("productName")
						+ ",如有疑问，请咨询当地运营商。");
			} else {
				content.setText("操作已成功！");
			}
			positiveButton.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					finish();

				}
			});
			// For type 289 with a valid index, the shared ExchangedList entry is marked as given
			// and its receiver is stored. The static adapter on ExchangeListActivity is then told
			// to redraw. The index must lie within that list.
			int position = mIntent.getIntExtra("index", -1);

			if (position != -1
					&& dialogType == 289) {
				((OrderItem) ExchangedList.getList(mContext).get(position)).setHasGive(1);
				((OrderItem) ExchangedList.getList(mContext).get(position))
						.setToUser(giveToAnotherUser);
				ExchangeListActivity.listAdapter.notifyDataSetChanged();
			}
			break;
		case 40:
			// 订购失败或可换流量不足
			resultImage.setVisibility(View.VISIBLE);
			positiveButton.setVisibility(View.VISIBLE);
			resultImage.setBackgroundResource(R.drawable.icon_50_feedback);
			// msg.obj is null when doOrderWithConfirmCheck sends 40 for low flow, so the shortage
			// text is the fallback. A non-blank message in obj is shown instead.
			String message = (String) msg.obj;
			if (message == null || message.trim().length() == 0) {
				content.setText("亲，您的可换流量不够兑换此流量包！");
			} else {
				content.setText(message);
			}
			positiveButton.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					finish();

				}
			});
			break;
		case ErrorCode.CHECK_PHONE_SUCCESS:
			// 号码查询成功，比较归属省份
			if (checkPhoneType == 1) {

				// msg.obj is the province returned for the recipient's number, compared
				// case-insensitively with the package's provinceCode. With type 0 (dialog 289) the
				// package is already the user's, so the number found is reported as its receiver.
				if (((String) msg.obj).equalsIgnoreCase(provinceCode)) {
					mHandler.sendMessage(mHandler.obtainMessage(ErrorCode.GIVE_CHECK));
				} else {
					mHandler.sendMessage(mHandler.obtainMessage(ErrorCode.NOT_SAME_GIVE_TMP));
				}

			} else if (dialogType == GlobalData.ACTIVITY_EXCHANGED_LIST) {
				// The number is known: the kept package is given to it.
				pb.setVisibility(View.VISIBLE);
				new Thread(reportThread).start();
			}
			break;
		case ErrorCode.CHECK_PHONE_FAIL:
			// 号码查询失败
			if (checkPhoneType == 1) {
				// In the give flow, any failure of the lookup is shown as the carrier-mismatch
				// screen.
				mHandler.sendMessage(mHandler.obtainMessage(ErrorCode.NOT_SAME_GIVE));
			} else {
				resultImage.setVisibility(View.VISIBLE);
				positiveButton.setVisibility(View.VISIBLE);
				resultImage.setBackgroundResource(R.drawable.icon_50_feedback);
				content.setText((String) msg.obj);
				// onClick handles result_ok by finishing the activity.
				positiveButton.setOnClickListener(this);
			}
			break;
		case 57:
			// 下单成功
			Bundle resultBundle = msg.getData();
			// orderId is kept in a field for orderCheckThread. An isCheck of 0 means no
			// verification code is needed.
			orderId = resultBundle.getString("orderId");
			int needCheck = resultBundle.getInt("isCheck");
			doOrderCheck(needCheck, dialogType);
			break;
		case 64:
			resultImage.setVisibility(View.VISIBLE);
			positiveButton.setVisibility(View.VISIBLE);
			resultImage.setBackgroundResource(R.drawable.icon_50_feedback);
			String failMsg = (String) msg.obj;
			content.setText(failMsg);
			positiveButton.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					finish();
				}
			});
			break;
		case 65:
			// 验证码校验成功
			resultImage.setVisibility(View.VISIBLE);
			positiveButton.setVisibility(View.VISIBLE);
			verifyCodeView.setVisibility(View.GONE);
			content.setVisibility(View.VISIBLE);
			resultImage.setBackgroundResource(R.drawable.icon_50_inv_note);
			if (dialogType == 288) {
				content.setText("操作已成功！");
			} else {
				content.setText("您已成功购买"
						+ mIntent.getCharSequenceExtra("productName")
						+ ",如有疑问，请咨询当地运营商。");
			}
			// After the code is accepted, the report is sent in the background while the success
			// screen is already showing.
			new Thread(reportThread).start();
			positiveButton.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					finish();

				}
			});
			break;
		case 66:
			// 验证码校验失败
			resultImage.setVisibility(View.VISIBLE);
			positiveButton.setVisibility(View.VISIBLE);
			verifyCodeView.setVisibility(View.GONE);
			content.setVisibility(View.VISIBLE);
			resultImage.setBackgroundResource(R.drawable.icon_50_feedback);
			String msgFail = (String) msg.obj;
			content.setText(msgFail);
			positiveButton.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					finish();

				}
			});
			break;
		case 67:
			// 短信收到的验证码
			String code = (String) msg.obj;
			// The SMS code fills the input only when the verify layout is bound. The receiver is
			// dropped after the first code, so a second SMS is not caught.
			if (verifyCodeInput != null) {
				verifyCodeInput.setText(code);
			}
			if (mSmsReceiver != null) {
				unregisterReceiver(mSmsReceiver);
				mSmsReceiver = null;
			}
			break;
		case ErrorCode.GIVE_CHECK:
			// 确认赠送
			setContentView(R.layout.activity_exchanged);
			TextView giveFeed = (TextView) findViewById(R.id.give_confirm_text);
			positiveButton = (Button) findViewById(R.id.give_confirm_ok);
			negativeButton = (Button) findViewById(R.id.give_confirm_cancel);

			orderMethod = mIntent.getIntExtra("orderMethod", 1);
			price = mIntent.getIntExtra("price", 0);
			teleProductCode = mIntent.getStringExtra("teleProductCode");
			orderTriggerContent = mIntent.getStringExtra("orderTriggerContent");
			port = mIntent.getStringExtra("port");
			teleCode = mIntent.getStringExtra("teleCode");
			subProvince = mIntent.getStringExtra("subProvince");
			provinceCode = mIntent.getStringExtra("provinceCode");
			String tmpStr = "<font color='red'>" + phone + "</font>";
			tmpStr += "<font color='#000000'>赠送</font>";
			tmpStr += "<font color='red'>"
					+ mIntent.getCharSequenceExtra("productName");
			tmpStr += "</font><font color='#000000'>吗？</font>";
			Spanned giveFeedHtml = Html.fromHtml(tmpStr);

			giveFeed.setText(giveFeedHtml);
			negativeButton.setOnClickListener(this);
			positiveButton.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					// Confirming goes through GIVE_SUBMMIT, which shows progress and then sends 80
					// to place the order.
					mHandler.sendMessage(mHandler.obtainMessage(ErrorCode.GIVE_SUBMMIT));
				}
			});
			break;
		case ErrorCode.GIVE_SUBMMIT:
			// Binds the full result layout, including the code input, so that a later verification
			// step has its views.
			setContentView(R.layout.activity_gift_detail);
			pb = (ProgressBar) findViewById(R.id.result_progress);
			resultImage = (ImageView) findViewById(R.id.result_image);
			content = (TextView) findViewById(R.id.result_content);
			positiveButton = (Button) findViewById(R.id.result_ok);
			verifyCodeView = findViewById(R.id.result_verify_row);
			verifyCodeInput = (EditText) findViewById(R.id.result_verify_code);

			pb.setVisibility(View.VISIBLE);
			resultImage.setVisibility(View.GONE);
			positiveButton.setVisibility(View.GONE);
			verifyCodeView.setVisibility(View.GONE);
			positiveButton.setOnClickListener(this);
			// Sending 80 instead of ordering directly runs doOrderWithConfirmCheck in a later pass
			// of the message loop, after this layout is set.
			mHandler.sendMessage(mHandler.obtainMessage(80));
			break;
		case 72:
			// Reached from the order click when the user's number prefix maps to a different
			// carrier. It reuses the result layout bound in onClick.
			verifyCodeView.setVisibility(View.GONE);
			resultImage.setVisibility(View.VISIBLE);
			positiveButton.setVisibility(View.VISIBLE);
			resultImage.setBackgroundResource(R.drawable.icon_50_feedback);
			content.setText("您的手机号与该流量包不是同一运营商，请选择其它流量包再试！");
			positiveButton.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					finish();
				}
			});
			break;
		case ErrorCode.NOT_SAME_GIVE:
			// The result layout is rebound because this message can arrive while the give-phone
			// input layout is showing, and that layout does not contain these views.
			setContentView(R.layout.activity_gift_detail);
			pb = (ProgressBar) findViewById(R.id.result_progress);
			resultImage = (ImageView) findViewById(R.id.result_image);
			content = (TextView) findViewById(R.id.result_content);
			positiveButton = (Button) findViewById(R.id.result_ok);
			verifyCodeView = findViewById(R.id.result_verify_row);
			verifyCodeInput = (EditText) findViewById(R.id.result_verify_code);

			pb.setVisibility(View.GONE);
			resultImage.setVisibility(View.VISIBLE);
			positiveButton.setVisibility(View.VISIBLE);
			verifyCodeView.setVisibility(View.GONE);
			resultImage.setBackgroundResource(R.drawable.icon_50_feedback);
			content.setText("被赠送人号码与该流量包不是同一运营商，请选择其它流量包再试！");
			positiveButton.setOnClickListener(this);
			break;
		case 80:
			doOrderWithConfirmCheck(orderMethod);
			break;
		case ErrorCode.NOT_SAME_GIVE_TMP:
			// Same screen as NOT_SAME_GIVE, but for a province mismatch found by the phone check.
			setContentView(R.layout.activity_gift_detail);
			pb = (ProgressBar) findViewById(R.id.result_progress);
			resultImage = (ImageView) findViewById(R.id.result_image);
			content = (TextView) findViewById(R.id.result_content);
			positiveButton = (Button) findViewById(R.id.result_ok);
			verifyCodeView = findViewById(R.id.result_verify_row);
			verifyCodeInput = (EditText) findViewById(R.id.result_verify_code);

			pb.setVisibility(View.GONE);
			resultImage.setVisibility(View.VISIBLE);
			positiveButton.setVisibility(View.VISIBLE);
			verifyCodeView.setVisibility(View.GONE);
			resultImage.setBackgroundResource(R.drawable.icon_50_feedback);
			content.setText("被赠送人号码与该流量包不属于同一省份，请选择其它流量包再试！");
			positiveButton.setOnClickListener(this);
			break;
		default:
			break;
		}
		return false;
	}

	/**
	 * @param needCheck
	 *            是否需要验证码
	 * @param type
	 *            对话框类型
	 */
	void doOrderCheck(int needCheck, int type) {
		// A needCheck of 0 sends the report at once. Any other value shows the code row and waits
		// for the user.
		if (needCheck == 0) {
			// 流量包并不需要验证码，向服务器发送回馈
			new Thread(reportThread).start();
		} else {
			pb.setVisibility(View.GONE);
			resultImage.setVisibility(View.GONE);
			content.setVisibility(View.GONE);
			positiveButton.setVisibility(View.VISIBLE);
			verifyCodeView.setVisibility(View.VISIBLE);
			positiveButton.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					// An empty code only raises a toast and leaves the row visible for another
					// try.
					if (verifyCodeInput.getText().toString().length() == 0) {
						Toast.makeText(mContext, "请输入验证码",
								Toast.LENGTH_LONG).show();
					} else {
						pb.setVisibility(View.VISIBLE);
						resultImage.setVisibility(View.GONE);
						content.setVisibility(View.VISIBLE);
						positiveButton.setVisibility(View.GONE);
						verifyCodeView.setVisibility(View.GONE);
						new Thread(orderCheckThread).start();
					}
				}
			});
		}
	}

	@Override
	public void onBackPressed() {
		// Undoes the receiver registration and resets the give flag and the visibility flag before
		// leaving; the null check keeps the receiver from being unregistered twice.
		if (mSmsReceiver != null) {
			unregisterReceiver(mSmsReceiver);
			mSmsReceiver = null;
		}
		isGive = false;
		GlobalData.dialogActivityShow = false;
		super.onBackPressed();
	}

	@Override
	protected void onDestroy() {
		// Repeats the back-press cleanup, so the receiver and the flags are reset however the
		// activity ends.
		if (mSmsReceiver != null) {
			unregisterReceiver(mSmsReceiver);
			mSmsReceiver = null;
		}
		isGive = false;
		GlobalData.dialogActivityShow = false;
		super.onDestroy();
	}
}
