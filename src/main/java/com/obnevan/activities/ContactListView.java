/*
 * Builds a checkable list of mobile numbers, pre-checking the ones the caller already chose.
 * onCreate splits the comma-separated "wNumberStr" extra into presetNumbers and starts
 * LoadContactsTask, which fills contacts through the loaders here. Each number is normalized,
 * skipped if it is not mobile or is already listed, and checked when it appears in presetNumbers;
 * checked numbers are also appended to selectedNumbers. Item clicks and the four buttons go to
 * separate listener objects that work on this activity's fields.
 */
package com.obnevan.activities;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.PhoneLookup;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.obnevan.adapter.ContactAdapter;
import com.obnevan.flowcloud.R;
import com.obnevan.model.ShareInfoItem;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ContactListView extends Activity {
    protected Cursor cursor = null;
    protected ContactAdapter contactAdapter;
    /**
     * Holds one entry per distinct normalized number across both loaders, so the first name seen
     * for a number is the one kept.
     */
    ArrayList<ShareInfoItem> contacts = new ArrayList<ShareInfoItem>();
    // 已选中的号码，用逗号分割
    protected String selectedNumbers = "";
    protected String storedNumbers[] = null;
    protected String presetNumbers[] = null;
	private View.OnClickListener clickListener = new ContactSelectClickListener(this);

	ListView listView;
	TextView emptyView;

    private Button selectAllButton, deselectButton;
    
	/**
	 * Runs two queries: one over all contacts, then one per contact for its phone rows. A contact
	 * with three numbers can therefore add three items that share one name.
	 */
	final void loadPhoneContacts() {
		ShareInfoItem item;
		ContentResolver cr = getContentResolver();
		Cursor persons = cr.query(ContactsContract.Contacts.CONTENT_URI, null, null,
				null, null);
		while (persons.moveToNext()) {
			String name = persons.getString(persons
					.getColumnIndex(ContactsContract.PhoneLookup.DISPLAY_NAME));
			int contactID = persons.getInt(persons
					.getColumnIndex(ContactsContract.PhoneLookup._ID));
			// The selection is bound to the contact's id through the "?" argument. This inner
			// cursor is closed once per contact, after its rows are read.
			Cursor phones = cr.query(Phone.CONTENT_URI, null, Phone.CONTACT_ID
					+ "=?", new String[] { Integer.toString(contactID) }, null);
			while (phones.moveToNext()) {

				String phoneNumber = phones.getString(phones
						.getColumnIndex(Phone.NUMBER));
				System.out.println(phoneNumber);
				// 每个号码单独一项
				item = new ShareInfoItem();
				item.name = name;
				item.number = this.normalizePhone(phoneNumber);
				item.checked = false;
				// The duplicate test uses the normalized number, while the mobile test gets the
				// raw number, which isMobileNumber strips to digits on its own.
				if (!containsNumber(this.contacts, item.number)
						&& isMobileNumber(phoneNumber)) {
					// 检查是否用户之前已经设定过联系人
					if (containsItem(this.presetNumbers, item.number)) {
						item.checked = true;
						// Every match adds a leading comma, so a non-empty selectedNumbers always
						// starts with ","; presets "a,b" that are both found give ",a,b".
						this.selectedNumbers += "," + item.number;
					}
					this.contacts.add(item);
				}

			}
			phones.close();
		}

		persons.close();
	}

    /* 
    * 功能：检测给定的字符串是否为移动手机号码 
    * 规则：11位数字 
    * 匹配：第一位1，第二位3/4/5/8，其余9位数字 
    */  
   public static boolean isMobileNumber(String mobiles) {  
       // Every non-digit is removed first, so a dashed or spaced number is judged on its digits
       // alone. A number that still carries a country code keeps those digits and fails the
       // 11-digit length.
       Pattern nonDigitPattern = Pattern.compile("[^0-9]");  
       Matcher nonDigitMatcher = nonDigitPattern.matcher(mobiles);  
	   mobiles = nonDigitMatcher.replaceAll("").trim();
	   // Accepts exactly 11 digits: a leading 1, then 3, 4, 5 or 8, then nine more.
	   Pattern p = Pattern.compile("^[1][3,4,5,8][0-9]{9}$");  
       Matcher m = p.matcher(mobiles);  
       return m.matches();  
   } 
    
	/**
	 * Linear scan that compares phone with each item's number by equals. Callers pass output of
	 * normalizePhone, which never returns null.
	 */
	private boolean containsNumber(ArrayList list, String phone) {
		boolean found = false;
		for (int i = 0; i < list.size(); i++) {
			if (phone.equals(((ShareInfoItem) list.get(i)).number)) {
				found = true;
				break;
			}
		}
		return found;
	}

	/**
	 * Exact string match over the whole array. items must be non-null, so onCreate has to set
	 * presetNumbers before either loader runs.
	 */
	private boolean containsItem(String items[], String item) {
		boolean found = false;
		for (int i = 0; i < items.length; i++) {
			if (item.equals(items[i])) {
				found = true;
				break;
			}
		}
		return found;
	}

	/**
	 * Returns "" for null. Otherwise it removes all dashes and then at most one leading country
	 * code: "+86" drops 3 characters, "86" drops 2. For example, "+86-138-xxxx-xxxx" becomes
	 * "+86138xxxxxxxx" and then "138xxxxxxxx". Spaces are left in place.
	 */
	public static String normalizePhone(String phone) {
		// 处理国家区号问题
		if (phone != null) {
			System.out.println(phone);
			String newPhone = phone.replaceAll("-", "");
			if (newPhone.startsWith("+86")) {
				newPhone = newPhone.substring(3);
			} else if (newPhone.startsWith("86")) {
				newPhone = newPhone.substring(2);
			} else if (newPhone.startsWith("86")) {
				newPhone = newPhone.substring(2);
			}
			return newPhone;
		}
		return "";

	}

	/**
	 * Reads rows from any content URI given as a string and expects a "name" column and a
	 * PhoneLookup.NUMBER column. Unlike loadPhoneContacts, the mobile test here runs on the
	 * normalized number. Any exception, including one from a missing column, is logged and ends
	 * the load, keeping the items already added.
	 */
	final void loadContactsFromUri(String path) {
		try {
			ShareInfoItem item;
			Intent intent = new Intent();
			intent.setData(Uri.parse(path));
			Uri uri = intent.getData();
			cursor = getContentResolver().query(uri, null, null, null,
					null);
			// A null cursor means the URI could not be queried; nothing is added and nothing is
			// closed.
			if (cursor != null) {
				while (cursor.moveToNext()) {
					item = new ShareInfoItem();
					int index = cursor.getColumnIndex("name");
					String name = cursor.getString(index);
					item.name = name;
					index = cursor.getColumnIndex(PhoneLookup.NUMBER);
					String number = cursor.getString(index);
					item.number = this.normalizePhone(number);
					item.checked = false;
					if (isMobileNumber(item.number)
							&& !containsNumber(this.contacts, item.number)) {
						// 检查已经用户保存过的
						if (containsItem(this.presetNumbers, item.number)) {
							item.checked = true;
							this.selectedNumbers += "," + item.number;
						}
						this.contacts.add(item);
					}

				}
				cursor.close();
			}
		} catch (Exception e) {
			Log.i("eoe", e.toString());
		}
	}

	public void backClick(View v) {
		if (v.getId() == R.id.activity_back) {
			finish();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.contact_view);

		listView = (ListView) findViewById(R.id.list);
		emptyView = (TextView) findViewById(R.id.empty);

        Button add = (Button) findViewById(R.id.btn_add);
        Button cancel = (Button) findViewById(R.id.btn_back);

        selectAllButton = (Button) findViewById(R.id.quanxuan);
        deselectButton = (Button) findViewById(R.id.quxiaoxuanze);

        emptyView.setVisibility(View.GONE);
        Bundle extras = getIntent().getExtras();
        @SuppressWarnings("all")
        String storedNumberStr = extras.getString("wNumberStr");
		// 将中文逗号替换成英文逗号
		storedNumberStr = storedNumberStr.replace("，", ",");
        // presetNumbers is filled before the load task starts because both loaders read it. The
        // replace on the line above makes full-width and ASCII commas split alike.
        this.presetNumbers = storedNumberStr.split(",");
        // Contact loading runs through LoadContactsTask; the empty-string argument is the only
        // parameter passed to it.
        new LoadContactsTask(this).execute("");

        listView.setOnItemClickListener(new ContactItemClickListener(this));

        add.setOnClickListener(clickListener);
        cancel.setOnClickListener(clickListener);
        selectAllButton.setOnClickListener(clickListener);
        deselectButton.setOnClickListener(clickListener);
	}

	/**
	 * Returns the mobile numbers from numbers that are not already in contacts, each prefixed with
	 * a comma: ["a","b"] with "a" listed gives ",b". It modifies the caller's array, blanking
	 * duplicates to "". Every element must be non-null.
	 */
	String buildNewNumbers(String numbers[], ArrayList contacts) {
		String newNumbers = "";
		for (int i = 0; i < numbers.length; i++) {
			if (isMobileNumber(numbers[i])) {
				for (int j = 0; j < contacts.size(); j++) {
					if (numbers[i].equals(((ShareInfoItem) contacts.get(j)).number)) {
						// 重复号码
						numbers[i] = "";
						break;
					}
				}
				if (!numbers[i].equals("")) {
					newNumbers += "," + numbers[i];
				}
			}

		}

		return newNumbers;
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog = null;
		switch (id) {
		// Id 0 is the indeterminate, cancelable progress dialog used while contacts load. Any
		// other id returns null.
		case 0:
			ProgressDialog progressDialog = new ProgressDialog(this);
			progressDialog.setMessage("获取通讯录中。。。请稍等");
			progressDialog.setIndeterminate(true);
			progressDialog.setCancelable(true);
			dialog = progressDialog;
			break;
		}
		return dialog;
	}
}
