/*
 * A data-gifting screen. On creation it reads the user's phone number and two stored timestamps,
 * then works out the whole days between them. If that difference is two days or less, it runs a
 * signed gift request. Otherwise it runs a signed list request with a default amount of 5, and
 * shows the hidden top-up row when saved flow is below 5. Both requests hand their results to
 * listener classes that are built with this activity and read or write its package-level fields. A
 * picked contact comes back through onActivityResult. Destroying the screen dismisses its dialogs
 * and asks for a fresh flow list.
 */
package com.obnevan.activities;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.obnevan.flowcloud.R;
import com.obnevan.model.UserInfo;
import com.obnevan.support.DeviceInfo;
import com.obnevan.support.FlowListLoader;
import com.obnevan.support.LoginDialogs;
import com.obnevan.support.Md5Utils;
import com.obnevan.support.Prefs;
import com.obnevan.views.CustomProgressDialog;

import java.sql.Date;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Set;
import java.util.TreeSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SongActivity extends Activity {
	/**
	 * Starts at 1 and is set to 0 once a contact number has been returned from the picker.
	 */
	int recipientCount = 1;
	Dialog confirmDialog;
	Dialog waitDialog;
	Dialog popupDialog;

	private ImageView chooseFriendsButton;
	private ImageView cancelFriendsButton;
	private Button confirmGiftButton;
	private TextView hiddenTopupButton;

	String listUrl;
	EditText phoneInput;
	TextView numberLabel;
	String selectedPhone = "";
	String recipientNumbers = "";
	EditText moneyInput;
	EditText blessingInput;

	TextView availableFlowView;
	LinearLayout hiddenTopupLayout;
	/**
	 * Cached from the saved-flow value in UserInfo when the screen is created, and compared
	 * against 5 to decide whether the top-up row is shown.
	 */
	int availableFlow = 0;
	String userPhone = "";

	private String registerDate = "";
	private String currentDate = "";
	
	String activeFlow;
	String contactName;
	int defaultAmount = 5;
	String enteredNumbers = "";
	String contactNumber = "";
	String giftNote = "";
	boolean amountEditable = true;
	String inputText = "";

	CustomProgressDialog progressDialog;
	CustomProgressDialog listProgressDialog;
	Toast toast;

	/**
	 * A TreeSet keeps entries sorted and drops duplicates, so each number appears once.
	 */
	TreeSet uniqueNumbers = new TreeSet();

	/**
	 * Whole days between the two stored timestamps. It stays 0 if parsing fails, which sends the
	 * screen down the gift path.
	 */
	long dayDiff = 0;

	private String giftUrl;

	/**
	 * Builds the list URL from the phone number, channel id and a millisecond timestamp, then
	 * queues the request. The progress dialog is shown here before the response arrives.
	 */
	final void loadFlowList() {
		listProgressDialog.show();
		moneyInput.setText("5");

		userPhone = UserInfo.getInstance().getUserPhoneNumber();
		// The 17-digit pattern yyyyMMddHHmmssSSS makes the timestamp unique to the millisecond.
		// The same string goes into both the signature and the query, so the two must match
		// exactly.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmssSSS");
		String timeStamp = sdf.format(new Date(System.currentTimeMillis()));
		String channelId = DeviceInfo.getInstance().getChannelId();
		String separator = "||";
		// The signature is the MD5 of phone, channel, timestamp and key joined by "||". Changing
		// the order or the separator would produce a different hash for the same values.
		String sig = Md5Utils
				.md5HexUtf8(userPhone + separator + channelId + separator + timeStamp + separator
						+ "KEY_HERE");
		listUrl = "http://app.dataplan.example/flow-api-safe/api/list" + "?phoneNumber="
				+ userPhone + "&channelId=" + channelId + "&type=2&timeStamp="
				+ timeStamp + "&sig=" + sig;
		JsonObjectRequest request = new JsonObjectRequest(
				listUrl, null, new QuotaResponseListener(this),
				new QuotaErrorListener(this));
		// A new request queue is created on every call rather than reused.
		Volley.newRequestQueue(this).add(request);
	}

	/**
	 * Removes every non-digit first, so "138-1234-5678" becomes 13812345678 and passes. It then
	 * needs exactly 11 digits: a leading 1, a second digit from 3, 4, 5, 7 or 8, and nine more.
	 * strPhone must not be null.
	 */
	public static boolean isValidPhone(String strPhone) {
		Pattern nonDigit = Pattern.compile("[^0-9]");
		Matcher nonDigitMatcher = nonDigit.matcher(strPhone);
		String digits = nonDigitMatcher.replaceAll("").trim();
		Pattern mobilePattern = Pattern.compile("^[1][3,4,5,8,7][0-9]{9}$");
		Matcher mobileMatcher = mobilePattern.matcher(digits);
		return mobileMatcher.matches();
	}

	/**
	 * Puts the array into a TreeSet to remove duplicates and sort as strings, so
	 * {"139","138","139"} becomes ["138","139"].
	 */
	String[] uniqueSorted(String[] inputSet) {
		Set tempSet = new TreeSet();
		for (int i = 0; i < inputSet.length; i++) {
			tempSet.add(inputSet[i]);
		}
		return (String[]) tempSet.toArray(new String[0]);
	}

	/**
	 * Uses the same signature scheme as loadFlowList but calls the gift endpoint with type=0 and
	 * backId=1. Errors go to SongErrorListener instead of the quota error listener.
	 */
	private void loadGiftInfo() {
		listProgressDialog.show();

		userPhone = UserInfo.getInstance().getUserPhoneNumber();
		SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmssSSS");
		String timeStamp = sdf.format(new Date(System.currentTimeMillis()));

		String channelId = DeviceInfo.getInstance().getChannelId();
		String separator = "||";
		String sig = Md5Utils.md5HexUtf8(userPhone + separator + channelId
				+ separator + timeStamp + separator + "KEY_HERE");
		giftUrl = "http://app.dataplan.example/flow-api-safe/api/gift" + "?channelId=" + channelId
				+ "&phoneNumber=" + userPhone + "&timeStamp=" + timeStamp
				+ "&type=0&sig=" + sig + "&backId=1";
		JsonObjectRequest request = new JsonObjectRequest(giftUrl,
				null, new ActiveFlowResponseListener(this),
				new SongErrorListener(this));
		Volley.newRequestQueue(this).add(request);
	}
	
	public void backClick(View view) {
		if (view.getId() == R.id.activity_back) {
			finish();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only request code 2 is handled. A successful result carries the chosen number under the
		// key "numberStr".
		switch (requestCode) {
		case 2:
			if (resultCode == RESULT_OK) {
				// Cleared first so that a result with no extras leaves the input empty rather than
				// showing an earlier contact.
				contactNumber = "";
				Bundle extras = data.getExtras();
				if (extras != null) {
					contactNumber = extras.getString("numberStr");
				}
				phoneInput.setText(contactNumber);
				recipientCount = 0;
			}
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_song);
		
		toast = Toast.makeText(this, "", Toast.LENGTH_SHORT);
		progressDialog = LoginDialogs.createProgressDialog(this);
		progressDialog.setCancelable(true);
		listProgressDialog = LoginDialogs.createProgressDialog(this);
		listProgressDialog.setCancelable(true);
		availableFlow = UserInfo.getInstance().getSaved();
		userPhone = UserInfo.getInstance().getUserPhoneNumber();
		// Falls back to the number saved in preferences when UserInfo has none.
		if((userPhone == null) || userPhone.equals("")) {
			userPhone = Prefs.getPhoneNumber(this);
		}
		// The token and user-id values are treated as timestamps here; the date comparison below
		// reads digits out of them.
		registerDate = UserInfo.getInstance().getToken();
		Log.v("TAG", "registerDate-->"+registerDate);
		currentDate = UserInfo.getInstance().getUserId();
		Log.v("TAG", "currentDate-->"+currentDate);
        chooseFriendsButton = (ImageView) findViewById(R.id.song_choose_friends);
        cancelFriendsButton = (ImageView) findViewById(R.id.song_cancel_friends);
		confirmGiftButton = (Button) findViewById(R.id.song_confirm_gift);
		phoneInput = (EditText) findViewById(R.id.textview1);
		numberLabel = (TextView) findViewById(R.id.textview2);
		availableFlowView = (TextView) findViewById(R.id.song_keyongliuliang);
		moneyInput = (EditText) findViewById(R.id.song_money);
		hiddenTopupLayout = (LinearLayout) findViewById(R.id.song_yincangchongzhi);
		hiddenTopupButton = (TextView) findViewById(R.id.song_yinchangdechongzhianniu);
		blessingInput = (EditText) findViewById(R.id.song_edit_zhufuyu);

		// A missing current value is replaced with a fixed 14-digit timestamp. A missing register
		// value then copies it, which makes dayDiff 0.
		if ((currentDate == null) || (currentDate.length() < 1)) {
			currentDate = "20150113095111";
		}
		if ((registerDate == null) || (registerDate.length() < 1)) {
			registerDate = currentDate;
		}

		// Removes separators so that only digits remain before the time of day is cut off.
		Pattern p = Pattern.compile("[^0-9]");
		Matcher m1 = p.matcher(registerDate);
		Matcher m2 = p.matcher(currentDate);
		String s1 = m1.replaceAll("").trim();
		String s2 = m2.replaceAll("").trim();

		// drop the time-of-day digits, keep yyyyMMdd
		int len1 = s1.length();
		int len2 = s2.length();
		// Each string needs at least six digits. A 14-digit yyyyMMddHHmmss value keeps its first 8
		// digits.
		String s11 = s1.substring(0,len1-6);
		String s22 = s2.substring(0, len2-6);
		SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
		try {
			java.util.Date d1 = sdf.parse(s22);
			java.util.Date d2 = sdf.parse(s11);
			// Current date minus register date, in milliseconds, divided by one day. Integer
			// division drops any remainder, so three days apart gives 3.
			dayDiff = (d1.getTime() - d2.getTime()) / (24 * 60 * 60 * 1000);
		} catch (ParseException e) {
			e.printStackTrace();
		}

		// A negative difference also counts as two days or less and takes the gift path.
		if (dayDiff <= 2) {
			loadGiftInfo();
		} else {
			moneyInput.setText("5");
			loadFlowList();
			// A value of exactly 5 hides the top-up row, so the row is visible only for 0 to 4.
			if (availableFlow < 5) {
				hiddenTopupLayout.setVisibility(View.VISIBLE);
			}
			if (availableFlow >= 5) {
				hiddenTopupLayout.setVisibility(View.GONE);
			}
		}

		chooseFriendsButton.setOnClickListener(new ContactPickerClickListener(this));
		cancelFriendsButton.setOnClickListener(new ResetClickListener(this));
		moneyInput.addTextChangedListener(new AmountTextWatcher(this));
		if (amountEditable) {
			moneyInput.setOnFocusChangeListener(new AmountFocusListener(this));
		}
		blessingInput.setOnFocusChangeListener(new MessageFocusListener(this));
		hiddenTopupButton.setOnClickListener(new TopupClickListener(this));
		confirmGiftButton.setOnClickListener(new SendGiftClickListener(this));
	}

	@Override
	protected void onDestroy() {
		if((progressDialog != null) && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
		if((listProgressDialog != null) && listProgressDialog.isShowing()) {
			listProgressDialog.dismiss();
		}
		if((popupDialog != null) && popupDialog.isShowing()) {
			popupDialog.dismiss();
		}
		// Every exit from this screen triggers a flow-list reload through FlowListLoader.
		new FlowListLoader().requestFlowList(this);
		super.onDestroy();
	}
}
