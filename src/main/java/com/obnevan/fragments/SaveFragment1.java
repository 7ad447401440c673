/*
 * Runs the save-flow page. onCreateView signs and sends an accessFlow request answered by
 * SaveFragment1ResponseListener, and onStart, which follows it, sends another through loadFlowInfo
 * answered by AccessFlowResponseListener, so the first display makes two requests. Replies write
 * totalFlow and rate into package fields, which AmountTextWatcher reads to colour the amount
 * input. The spinner, get and save buttons are given listeners that receive this fragment and
 * reach its dialogs and fields directly. Three progress dialogs are kept apart: loadingDialog is
 * shown with the first request, accessDialog with each reload, and fetchDialog is closed by
 * SaveErrorListener.
 */
package com.obnevan.fragments;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.android.volley.toolbox.JsonObjectRequest;
import com.obnevan.flowcloud.R;
import com.obnevan.model.UserInfo;
import com.obnevan.support.DeviceInfo;
import com.obnevan.support.LoginDialogs;
import com.obnevan.support.Md5Utils;
import com.obnevan.support.Prefs;
import com.obnevan.support.VolleyManager;
import com.obnevan.views.CustomProgressDialog;

import java.sql.Date;
import java.text.SimpleDateFormat;

public class SaveFragment1 extends Fragment{
	//更新免流量页面的流量数据
	TextView totalFlowView;
	TextView savedView;
	TextView expiredView;
	TextView rateView;
	
	//定义页面控件
	EditText amountInput;
	private Button saveButton;
	private Button getButton;
	Spinner spinner;
	//全局变量，以便多个函数互相传递
	String totalFlow;
	/**
	 * Like totalFlow, holds a server integer as a string. Both are null until an accessFlow reply
	 * sets them.
	 */
	String rate;
	String savedFlow;
	//定义对话框
	Dialog lowFlowDialog;
	/**
	 * Cancelled through this field by CancelDialogClickListener, SaveErrorListener and
	 * onDestroyView.
	 */
	Dialog saveConfirmDialog;
	//定义进度显示框
	CustomProgressDialog loadingDialog;
	/**
	 * Created in onCreateView but not shown there. SaveErrorListener dismisses it after a failed
	 * save.
	 */
	CustomProgressDialog fetchDialog;
	/**
	 * Replaced with a new dialog on each loadFlowInfo call. The access listeners dismiss whichever
	 * dialog the field holds when the reply arrives.
	 */
	CustomProgressDialog accessDialog;
	//定义变量saveCycles
	String saveCycles
		= "101,202,303";
	//频道选择下标
	int selectedIndex
		= 0;
	//数据频道的名称
	String options[]
		= null;
	//定义临时变量存放电话号码
	String phoneNumber
		= "";
	//定义临时变量存放存入的流量
	int saveAmount
		= 0;
	//单表视图是否处于激活状态
	boolean isResumed
		= true;
	//加载流量信息
	private void loadFlowInfo(){
		//获取菊花
		accessDialog = LoginDialogs.createProgressDialog(getActivity());
		// Cancelable, so the user can close the spinner while the request keeps running.
		accessDialog.setCancelable(true);
//显示进度显示框
		accessDialog.show();
		//获取渠道ID
		String _channelId
			= DeviceInfo.getInstance().getChannelId();
		//SimpleDataFormat 定义
		SimpleDateFormat _sdf
			= new SimpleDateFormat("yyyyMMddHHmmssSSS");
		//获取用户点击时时间戳
		String _timeStamp
			= _sdf.format(new Date(System.currentTimeMillis()));
		//string builder，用于拼接url
		StringBuilder _sb
			= new StringBuilder();
		//调接口，分别使用channelId、phoneNumber、timeStamp
//拼接access地址
		//以下开始拼接完整的地址url
		_sb.append("https://app.example/flow-api-safe/api/accessFlow?");
		//拼接 channelId
		_sb.append("channelId=");
		_sb.append(_channelId);
		//拼接phoneNumber
		_sb.append("&phoneNumber=");
        // phoneNumber was set in onCreateView, which runs before onStart calls this method.
        _sb.append(phoneNumber);
		//拼接timeStamp
		_sb.append("&timeStamp=");
		_sb.append(_timeStamp);
		//拼接type
		_sb.append("&type=0");
		// Same signed string as the first load: phone, channel, timestamp and the fixed suffix
		// joined by "||". It is hashed with md5HexUtf8 rather than the md5Hex the ranking pages
		// use.
		String _temp
			= phoneNumber
				+ "||"
				+ _channelId
				+ "||"
				+ _timeStamp
				+ "||"
				+ "SIGN_KEY_PLACEHOLDER";
		String _md5Temp
			= Md5Utils
				.md5HexUtf8(_temp);
		_sb.append("&sig=");
		_sb.append(_md5Temp);
    	// Uses the queue from VolleyManager rather than creating a new one per call.
    	VolleyManager.getRequestQueue(getActivity()).add(new JsonObjectRequest(_sb.toString(),null,
    			new AccessFlowResponseListener(SaveFragment1.this),
    			new AccessFlowErrorListener(SaveFragment1.this)));
	}
	
	@Override
	public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		final View accessView = inflater.inflate(R.layout.fragment_save_save, null);
//定义临时变量存放电话号码
			phoneNumber
				= UserInfo.getInstance().getUserPhoneNumber();
			// The fallback runs before anything is built, so the URL and the signature use the
			// same number.
			if(phoneNumber == null || phoneNumber.equals("")){
				phoneNumber
					= Prefs.getPhoneNumber(getActivity());
			}
//获得进度显示框，当fragment被加载的时候
			loadingDialog = LoginDialogs.createProgressDialog(getActivity());
			loadingDialog.setCancelable(true);
			// Both dialogs are created before any listener is wired, so a listener that closes one
			// finds it non-null.
			fetchDialog = LoginDialogs.createProgressDialog(getActivity());
			fetchDialog.setCancelable(true);
			
			loadingDialog.show();
			totalFlowView = (TextView) accessView.findViewById(R.id.save_totalFlow);
			savedView = (TextView) accessView.findViewById(R.id.save_saved);
			expiredView = (TextView) accessView.findViewById(R.id.save_expired);
			rateView = (TextView) accessView.findViewById(R.id.save_rate);
//定义页面控件
			amountInput = (EditText) accessView.findViewById(R.id.save_frag_editview);
			saveButton = (Button) accessView.findViewById(R.id.save_frag_btnSave);
			getButton = (Button) accessView.findViewById(R.id.save_frag_btnGet);
			spinner = (Spinner) accessView.findViewById(R.id.save_frag_spinner);
//首次加载流量数据	
			//加载流量信息
			//SimpleDataFormat 定义
			SimpleDateFormat _sdf
				= new SimpleDateFormat("yyyyMMddHHmmssSSS");
			//获取用户点击时时间戳
			String _timeStamp
				= _sdf.format(new Date(System.currentTimeMillis()));
			//string builder，用于拼接url
			StringBuilder _sb
				= new StringBuilder();
			//拼接access地址
			//以下开始拼接完整的地址url
			_sb.append("https://app.example/flow-api-safe/api/accessFlow?");
			//拼接 channelId
			_sb.append("channelId=");
			// getChannelId is called separately for the query and for the signed string. Both
			// calls must return the same value for the signature to cover what the query sends.
			_sb.append(DeviceInfo.getInstance().getChannelId());
			//拼接phoneNumber
			_sb.append("&phoneNumber=");
	        _sb.append(phoneNumber);
			//拼接timeStamp
			_sb.append("&timeStamp=");
			_sb.append(_timeStamp);
			//拼接type
			_sb.append("&type=0");
			String _temp
				= phoneNumber
					+ "||"
					+ DeviceInfo.getInstance().getChannelId()
					+ "||"
					+ _timeStamp
					+ "||"
					+ "SIGN_KEY_PLACEHOLDER";
			String _md5Temp
				= Md5Utils
					.md5HexUtf8(_temp);
			_sb.append("&sig=");
			_sb.append(_md5Temp);
        	// The first load goes to SaveFragment1ResponseListener and SaveFragment1ErrorListener,
        	// not to the access listeners that loadFlowInfo uses.
        	VolleyManager.getRequestQueue(getActivity()).add(new JsonObjectRequest(_sb.toString(),null,
            	new SaveFragment1ResponseListener(SaveFragment1.this)
             	,new SaveFragment1ErrorListener(SaveFragment1.this)));
			
			
//spinner的监听事件
			spinner.setOnItemSelectedListener(new SaveCycleSelectedListener(SaveFragment1.this));
//get按钮
			getButton.setOnClickListener(new SaveGetClickListener(SaveFragment1.this));
			
//save按钮
			saveButton.setOnClickListener(new SaveClickListener(SaveFragment1.this));
			
// 输入框检测到字符发生变换时，监听
			amountInput.addTextChangedListener(new AmountTextWatcher(SaveFragment1.this));
			
			
			return accessView;
	}// end of onCreateView

	/**
	 * Closes every dialog this page may have opened. The two alert dialogs are cancelled, not
	 * dismissed, so their cancel listeners also run.
	 */
	@Override
	public void onDestroyView() {
		if (loadingDialog != null && loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}
		if (fetchDialog != null && fetchDialog.isShowing()) {
			fetchDialog.dismiss();
		}
		if (accessDialog != null && accessDialog.isShowing()) {
			accessDialog.dismiss();
		}
		if (lowFlowDialog != null && lowFlowDialog.isShowing()) {
			lowFlowDialog.cancel();
		}
		if (saveConfirmDialog != null && saveConfirmDialog.isShowing()) {
			saveConfirmDialog.cancel();
		}
		super.onDestroyView();
	}
	
	@Override
	public void onPause() {
		// false from onPause until the next onResume, so the flag tracks whether the page is in
		// the foreground.
		isResumed
			= false;
		super.onPause();
	}
	
	@Override
	public void onResume() {
		isResumed
			= true;
		super.onResume();
	}

	@Override
	public void onStart() {
		// Runs on every start, including the first right after onCreateView, so each return to
		// this page reloads the balance.
		loadFlowInfo();
		super.onStart();
	}
}
