/*
 * Builds the transfer ranking tab. onCreateView binds the views, shows a cancelable spinner, signs
 * and sends the ranking request, and connects the header layout and share button to
 * ChartsFragment2CommClickListener and ChartsFragment2ShareClickListener. Every listener is given
 * this fragment and reaches its state through package-visible fields such as items, myRank, the
 * three "me" text views, badgeImage and progressDialog. Unlike ChartsFragment1, it posts no
 * scroll-to-top runnable, and its Prefs fallback for the phone number sits inside the URL
 * building.
 */
package com.obnevan.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.obnevan.flowcloud.R;
import com.obnevan.model.Credentials;
import com.obnevan.model.UserInfo;
import com.obnevan.support.DeviceInfo;
import com.obnevan.support.LoginDialogs;
import com.obnevan.support.Md5Utils;
import com.obnevan.support.Prefs;
import com.obnevan.views.CustomProgressDialog;
import com.obnevan.views.ListViewForScrollView;

import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

/**
 * Transfer ranking tab. It sends the same rankingList request as ChartsFragment1 but with type=0,
 * and the results go to ChartsFragment2RankingListener.
 */
public class ChartsFragment2 extends Fragment {
	
	ListViewForScrollView consumeList;
	
	//我的显示信息
	TextView meText;
	TextView nameText;
	TextView flowText;
	
	private LinearLayout transferLayout;//共用点击layout
	
	/**
	 * Starts empty for each fragment instance, and the listeners in this package can reach it.
	 */
	List<Credentials> items
		= new ArrayList<Credentials>();
	
	//菊花
	CustomProgressDialog progressDialog;
	//分享按钮
	private Button shareButton;
	
	/**
	 * Starts as "" rather than null, so reading it before any reply gives an empty string.
	 */
	String myRank
		= "";
	//定义临时变量存放电话号码
	private String phoneNumber
		= "";
	//涂冠
	ImageView badgeImage;
	
	/**
	 * Same check as ChartsFragment1.isPhoneNumber: true only for a 1, one of the bracketed
	 * characters, then nine digits.
	 */
	public static boolean isPhoneNumber(String phoneNumber){ 
		Pattern pattern = Pattern.compile("^[1][3,4,5,8,7][0-9]{9}$");    // 验证手机号 
		return pattern.matcher(phoneNumber).matches();  
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		final View view = inflater.inflate(R.layout.fragment_charts_zhuanquliuliang, null);

		
//进度显示框
		progressDialog = LoginDialogs.createProgressDialog(getActivity());
		progressDialog.setCancelable(true);
		
//定义控件
		//列表
		consumeList = (ListViewForScrollView) view.findViewById(R.id.listchartsxiaofeipaiming);
		//我排名
		meText = (TextView) view.findViewById(R.id.charts_me_s);
		//我名称
		nameText = (TextView) view.findViewById(R.id.charts_nameme_s);
		//我流量
		flowText = (TextView) view.findViewById(R.id.charts_flowsme_s);
		//点击触发layout
		transferLayout = (LinearLayout) view.findViewById(R.id.charts_zhuanqu_me);
		//分享按钮
		shareButton = (Button)view.findViewById(R.id.charts_xuanyao02);
		//TUGUAN
		badgeImage = (ImageView) view.findViewById(R.id.charts_me_s_tuan);
		
		phoneNumber
			= UserInfo.getInstance().getUserPhoneNumber();
		
		// Focus goes to the header layout instead of the list, so the screen opens with focus
		// outside the list.
		consumeList.setFocusable(false);
		transferLayout.setFocusable(true);
		transferLayout.setFocusableInTouchMode(true);
		transferLayout.requestFocus();
		
//显示进度框
		progressDialog.show();
		
//request 转去排行榜
		//temp var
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
			//调接口，分别使用channelId、phoneNumber、timeStamp，type
			//type为0表示转去排行，type为1表示消费排行
			//先拼列表地址
			_sb.append("https://app.example/flow-api-safe/api/rankingList?");
			//拼接channelid
			_sb.append("channelId=");
			_sb.append(_channelId);
			//拼接phoneNumber
			_sb.append("&phoneNumber=");
			// The Prefs fallback runs before the number is appended and before the signed string
			// reads it, so the query and the signature use the same value.
			if(phoneNumber == null || phoneNumber.equals("")){
				phoneNumber
					= Prefs.getPhoneNumber(getActivity());
			}
			_sb.append(phoneNumber);
			//拼接timestamp
			_sb.append("&timeStamp=");
			// The 17-digit timestamp, from year to milliseconds, is formatted once and used both
			// here and in the signed string.
			_sb.append(_timeStamp);
			//此处添加type为0
			_sb.append("&type=0");
			
//拼接sig
			//temp字符串
			String _temp
				= phoneNumber
					+ "||"
					+ _channelId
					+ "||"
					+ _timeStamp
					+ "||"
					+ "SIGN_KEY_PLACEHOLDER";
			// sig is the Md5Utils digest of phone, channel, timestamp and the fixed suffix, joined
			// by "||" in that order.
			String _md5Temp
    			= Md5Utils.md5Hex(_temp);
    		_sb.append("&sig=");
    		_sb.append(_md5Temp);
			// A fresh queue is created for each view. The type=0 response goes to
			// ChartsFragment2RankingListener.
			Volley.newRequestQueue(getActivity()).add(new JsonObjectRequest(_sb.toString(),null,
                	new ChartsFragment2RankingListener(ChartsFragment2.this)
  					,new ChartsFragment2ErrorListener(ChartsFragment2.this)));
			
			
//监听事件 点击之后转去ChartsCommActivity
			transferLayout.setOnClickListener(new ChartsFragment2CommClickListener(ChartsFragment2.this));
			
			// 下方分享
			shareButton.setOnClickListener(new ChartsFragment2ShareClickListener(ChartsFragment2.this));
			
        	return view;
			
	}

	@Override
	public void onDestroyView() {
		// Closes the spinner if it is still up when the view goes away, for example when the tab
		// is left before the reply arrives.
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
		super.onDestroyView();
	}

}
