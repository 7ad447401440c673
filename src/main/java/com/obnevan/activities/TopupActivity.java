/*
 * A flow top-up screen. onCreate shows a progress dialog and sends a signed type=0 recharge
 * request whose response goes to TopupResponseListener. The user then picks a flow option from the
 * spinner and a payment method. Tapping the top-up button checks the target number and either
 * opens TopupWebActivity with a DES-encoded payment URL, or starts a PaymentOrder with a new order
 * id. onPaySuccess then sends the type=1 recharge. onRestart reads the session state held by
 * LLYZApplication to report the outcome, and credits flow for state 1.
 */
package com.obnevan.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.bramerex.utility.Enpryct;
import com.obnevan.flowcloud.LLYZApplication;
import com.obnevan.flowcloud.R;
import com.obnevan.model.UserInfo;
import com.obnevan.pay.PaymentOrder;
import com.obnevan.support.DeviceInfo;
import com.obnevan.support.FlowListLoader;
import com.obnevan.support.LoginDialogs;
import com.obnevan.support.Md5Utils;
import com.obnevan.support.Prefs;
import com.obnevan.views.CustomProgressDialog;
import com.obnevan.views.NewToast;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TopupActivity extends Activity {

	private String toNumber = null;
	TextView payableAmountView;
	/**
	 * The total price is moneyAmount multiplied by flowAmount. Both values are expected to be set
	 * by listeners outside this class.
	 */
	int flowAmount;
	private Spinner flowSpinner;
	private RadioButton radioOption01;
	RadioButton radioOption02;
	TextView bottomTextView;
	private RadioGroup payMethodGroup;
	int moneyAmount = 0;
	private EditText toNumberInput;
	private String phoneNumber = "";
	CustomProgressDialog progressDialog;

	/**
	 * Shown in the spinner and sent as the flow parameter. selectedFlowIndex must stay between 0
	 * and 3.
	 */
	String[] flowOptions = new String[] { "10", "20", "50", "100" };
	int selectedFlowIndex = 0;
	/**
	 * A value of 0 means no choice has been recorded yet and is treated the same as radio 02.
	 */
	int selectedPayMethodId = 0;
	/**
	 * Kept in a field so that requestRecharge sends the same id the payment order was created
	 * with.
	 */
	private String orderId = "";

	/**
	 * Matches the raw input without removing anything, so spaces or dashes make a number fail.
	 */
	public static boolean isValidPhone(String strPhone) {
		Pattern p2 = Pattern.compile("^[1][3,4,5,8,7][0-9]{9}$");
		Matcher m2 = p2.matcher(strPhone);
		return m2.matches();
	}

	/**
	 * The signature text is built here and hashed with MD5 when the URL is assembled. The amount
	 * fields come from the current spinner and price state.
	 */
	final void requestRecharge() {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmssSSS");
		String timeStamp = sdf.format(new Date(System.currentTimeMillis()));
		String channelId = DeviceInfo.getInstance().getChannelId();
		Log.v("TAG", "冲流量");
		StringBuilder stringBuilder = new StringBuilder();
		String sig = stringBuilder.append(phoneNumber)
				.append("||")
				.append(channelId)
				.append("||")
				.append(timeStamp)
				.append("||")
				.append("KEY_HERE")
				.toString();
		String url = "http://app.dataplan.example/flow-api-safe/api/recharge"
				+ "?channelId="
				+ channelId
				+ "&phoneNumber="
				+ phoneNumber
				+ "&timeStamp="
				+ timeStamp
				+ "&type=1&sig="
				+ Md5Utils.md5HexUtf8(sig)
				+ "&flow=" + flowOptions[selectedFlowIndex]
				+ "&toNumber=" + phoneNumber
				+ "&money=" + moneyAmount
				+ "&order_id=" + orderId;
		Log.v("TAG", "url-->" + url);
		JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(url, null,
				new FlowResponseLogListener(this), new TopupErrorListener2(
						this));
		RequestQueue requestQueue = Volley.newRequestQueue(this);
		requestQueue.add(jsonObjectRequest);
	}

	// 支付宝付款成功：请服务器给账号充入流量
	void onPaySuccess() {
		requestRecharge();
	}

	/**
	 * A 17-digit millisecond timestamp followed by three random digits from 0 to 8 makes 20
	 * characters. Cutting to 18 keeps only the first random digit, for example timestamp + "472"
	 * becomes timestamp + "4".
	 */
	public String generateOrderId() {
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMddHHmmssSSS", Locale.getDefault());
		String date = simpleDateFormat.format(new Date());
		Random rand = new Random();
		int i = rand.nextInt(9);
		int j = rand.nextInt(9);
		int k = rand.nextInt(9);
		StringBuilder stringBuilder = new StringBuilder();
		String orderId = stringBuilder
				.append(date).append(i)
				.append(j).append(k)
				.toString();
		return orderId.substring(0, 18);
	}


	public void backClick(View view) {
		if (view.getId() == R.id.activity_back) {
			finish();
		}
	}

	public void onClick(View view) {

		if (view.getId() == R.id.top_up_chongzhi) {
			toNumber = toNumberInput.getText().toString();
			// An empty target number shows a prompt. Otherwise the format is checked before any
			// payment path runs.
			if ((toNumberInput.getText().toString() == null)
					|| (toNumberInput.getText().toString().length() <= 0)) {
				NewToast.makeText(this, "请填写手机号码", Toast.LENGTH_SHORT)
						.show();
			} else if (!isValidPhone(toNumber)) {
				NewToast.makeText(this, "对不起，请输入正确的电话号", Toast.LENGTH_SHORT)
						.show();
			} else {
				String sellId;
				String urlParm;
				String notifyUrl;
				String goodsId;
				String goodsInf;
				String returnUrl;
				// The web payment path. The pass-through string uses key#value pairs separated by
				// "|", which the payment side is expected to return unchanged.
				if ((selectedPayMethodId == R.id.top_radio_02)
						|| (selectedPayMethodId == 0)) {
					sellId = DeviceInfo.getInstance().getChannelId();
					String amongCode = "method#1|"
							+ "phoneNumber#"
							+ phoneNumber
							+ "|toNumber#"
							+ toNumber
							+ "|flow#"
							+ flowOptions[selectedFlowIndex]
							+ "|money#"
							+ moneyAmount * flowAmount;
					System.out.println(amongCode + "透传参数");
					StringBuilder stringBuilder1 = new StringBuilder();
					// The price is in the same unit as moneyAmount * flowAmount. The whole
					// parameter string is encrypted below rather than URL-encoded.
					String param = stringBuilder1
							.append("tel=")
							.append(phoneNumber)
							.append("&app_type=0&price=")
							.append(moneyAmount * flowAmount)
							+ "&notify_url="
							+ "http://app.dataplan.example/flow-api-safe/callback/pay"
							+ "&goods_id=19"
							+ "&goods_inf=流量云"
							+ "&among_code="
							+ amongCode
							+ "&return_url="
							+ "http://wap2.dataplan.example/flow-buy/finish.html";
					// The DES-encoded parameters go into url_parm, and the sell_id is the channel
					// id.
					urlParm = Enpryct.encodeDes("KEY_HERE",
							param);
					String url = "http://pay.dataplan.example/sxdpayment/payreq" + "?sell_id=" + sellId
							+ "&url_parm=" + urlParm;
					Intent intent = new Intent(this, TopupWebActivity.class);
					intent.putExtra("WEBURL", url);
					startActivity(intent);
				} else if (selectedPayMethodId == R.id.top_radio_03) {
					Log.v("TAG", "支付宝");
					sellId = phoneNumber;
					notifyUrl = moneyAmount * flowAmount + "";
					goodsId = "method#1|" + "phoneNumber#" + phoneNumber
							+ "|toNumber#" + toNumber + "|flow#"
							+ flowOptions[selectedFlowIndex] + "|money#"
							+ notifyUrl;
					// Integer division by 100 drops the remainder, so 1550 gives "15".
					goodsInf = (moneyAmount * flowAmount / 100)
							+ "";
					returnUrl = "seller_email=seller@dataplan.example&"
							+ "total_fee=" + goodsInf
							+ "&return_url=http://wap2.dataplan.example/flow-buy/finish.html"
							+ "&notify_url="
							+ "http://app.dataplan.example/flow-api-safe/callback/alipay" + "&subject=流量云流量"
							+ "&body=从流量云客户端购买的流量"
							+ "&extra_common_param=" + goodsId;
					Log.v("TAG", "LLYUrl.URL_BuySucc->"
							+ "http://wap2.dataplan.example/flow-buy/finish.html");
					Log.v("TAG", "url_parm->" + returnUrl);
					TopupPayResultHandler extraOptionsResultHandler = new TopupPayResultHandler(this);
					// Generated just before the order is built, so the stored id matches this
					// payment.
					orderId = generateOrderId();
					new PaymentOrder(
							"流量云流量", 
							"从流量云客户端购买的流量",
							goodsInf, this,
							extraOptionsResultHandler, 
							orderId);
				}
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_top);

		flowSpinner = (Spinner) findViewById(R.id.topup_sp);
		phoneNumber = UserInfo.getInstance().getUserPhoneNumber();
		if((phoneNumber == null) || phoneNumber.equals("")) {
			phoneNumber = Prefs.getPhoneNumber(this);
		}
		toNumberInput = (EditText) findViewById(R.id.top_up_toNumber);
		payableAmountView = (TextView) findViewById(R.id.top_up_yingfujine);
		radioOption01 = (RadioButton) findViewById(R.id.top_radio_01);
		radioOption02 = (RadioButton) findViewById(R.id.top_radio_02);
		bottomTextView = (TextView) findViewById(R.id.top_up_bottomtxt);
		payMethodGroup = (RadioGroup) findViewById(R.id.top_up_chongzhifangshi);
		progressDialog = LoginDialogs.createProgressDialog((Context) this);
		// Shown until the initial recharge response is handled.
		progressDialog.show();
		// The target number starts as the user's own number.
		toNumberInput.setText(phoneNumber);
		toNumber = toNumberInput.getText().toString();

		// Radio 02 is selected by default, which matches the zero-id fallback in onClick.
		radioOption02.setChecked(true);

		ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, flowOptions);
		flowSpinner.setAdapter(arrayAdapter);
		arrayAdapter.setDropDownViewResource(R.layout.drop_down_item);

		SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmssSSS");
		String timeStamp = sdf.format(new Date(System.currentTimeMillis()));
		String channelId = DeviceInfo.getInstance().getChannelId();
		StringBuilder stringBuilder = new StringBuilder();
		String sig = stringBuilder
				.append(phoneNumber)
				.append("||")
				.append(channelId)
				.append("||")
				.append(timeStamp)
				.append("||")
				.append("KEY_HERE")
				.toString();
		String signature = Md5Utils.md5HexUtf8(sig);
		// type=0 asks for recharge information; requestRecharge uses type=1.
		String url = "http://app.dataplan.example/flow-api-safe/api/recharge" 
				+ "?channelId=" + channelId
				+ "&phoneNumber=" + phoneNumber 
				+ "&timeStamp=" + timeStamp
				+ "&type=0&sig=" + signature;
		JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(
				url, null, new TopupResponseListener(this), 
				new TopupErrorListener(this));
		RequestQueue requestQueue = Volley.newRequestQueue(this);
		requestQueue.add(jsonObjectRequest);

		flowSpinner
				.setOnItemSelectedListener(new TopupAmountSelectListener(this));
		payMethodGroup.setOnCheckedChangeListener(new TopupPaymentCheckListener(this));
		radioOption01.setOnClickListener(new TopupRadioClickListener(this));
	}

	@Override
	protected void onDestroy() {
		if((progressDialog != null) && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
		new FlowListLoader().requestFlowList(this);
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// A repeat count of 0 ignores auto-repeat events from a held key. The dialog is dismissed
		// after finish() so that it does not outlive the window.
		if ((keyCode == KeyEvent.KEYCODE_BACK)
				&& (event.getRepeatCount() == 0)) {
			finish();
			if (progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// The session state is reset on every pause, so onRestart only sees values set while the
		// user was away.
		LLYZApplication.setSessionState(0);
	}

	@Override
	protected void onRestart() {
		super.onRestart();

		int sessionState = LLYZApplication.getSessionState();
		// State 1 adds flowAmount to both the saved value in UserInfo and preferences, for example
		// 30 + 20 = 50. It is then reset so a second restart does not credit it again. States 2
		// and 3 only show a message.
		if (sessionState == 1) {
			NewToast.makeText(this, "第三方充值成功～",
					Toast.LENGTH_SHORT).show();
			LLYZApplication.setSessionState(0);

			int savedAmount = UserInfo.getInstance().getSaved();
			UserInfo.getInstance().setSaved(flowAmount + savedAmount);
			Prefs.setSaved(this, savedAmount + flowAmount);
		}
		if (sessionState == 2) {
			NewToast.makeText(this, "支付宝充值完成",
					Toast.LENGTH_SHORT).show();
		}
		if (sessionState == 3) {
			NewToast.makeText(this, "支付宝充值失败",
					Toast.LENGTH_SHORT).show();
		}
	}
}
