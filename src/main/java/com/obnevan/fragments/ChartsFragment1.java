/*
 * Builds the consumption ranking tab. When the view is created, it shows a cancelable spinner,
 * signs and sends a rankingList request with type=1, and hands the reply to
 * RankingResponseListener, which fills rankItems and the "me" views, or to RankingErrorListener.
 * The header layout opens ChartsCommActivity, and the share button opens a share screen that
 * quotes myRank. A runnable posted on rankList scrolls the page back to the top. phoneNumber comes
 * from UserInfo, with a fallback to Prefs when it is empty.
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
import android.widget.ScrollView;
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

public class ChartsFragment1 extends Fragment {
	
	//定义临时变量存放电话号码
	private String phoneNumber
					= "";
	//列表视图
	ListViewForScrollView rankList;
	/**
	 * Filled by RankingResponseListener with Credentials entries, each a nickname and its flow.
	 */
	List<Credentials> rankItems
		= new ArrayList<Credentials>();
	/**
	 * Scrolled to the top by ScrollToTopRunnable.
	 */
	ScrollView scrollView;
	
	TextView meRank;
	TextView meName;
	TextView meFlow;
	/**
	 * Holds the raw "me" string from the ranking reply. It is null until that reply arrives, and
	 * ShareClickListener reads it when building the share text.
	 */
	String myRank;
	//通用点击layout
	private LinearLayout consumeLayout;
	//进度框
	CustomProgressDialog progressDialog;
	//分享按钮
	private Button shareButton;
	//涂冠
	ImageView topBadge;
	
	
	/**
	 * Returns true only for 11 characters: a 1, then one of the bracketed characters, then nine
	 * digits. A 10-digit string fails.
	 */
	public static boolean isPhoneNumber(String phoneNumber){ 
		Pattern pattern = Pattern.compile("^[1][3,4,5,8,7][0-9]{9}$");    // 验证手机号 
		return pattern.matcher(phoneNumber).matches();  
	}
	
	@Override
	public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		final View view = inflater.inflate(R.layout.fragment_charts_xiaofeiliuliang, null);
		
//获取菊花
		progressDialog = LoginDialogs.createProgressDialog(getActivity());
		progressDialog.setCancelable(true);
		
//绑定控件
		//列表
		rankList = (ListViewForScrollView) view.findViewById(R.id.listchartszhuanqupaiming);
		//我排名
		meRank = (TextView) view.findViewById(R.id.charts_me);
		//我名称
		meName = (TextView) view.findViewById(R.id.charts_nameme);
		//我流量
		meFlow = (TextView) view.findViewById(R.id.charts_flowsme);
		//点击触发layout
		consumeLayout = (LinearLayout) view.findViewById(R.id.charts_xiaofei_me);
		phoneNumber
			= UserInfo.getInstance().getUserPhoneNumber();
		shareButton = (Button)view.findViewById(R.id.charts_xuanyao01);
		
		scrollView = (ScrollView) view.findViewById(R.id.charts_sc01);
		topBadge = (ImageView) view.findViewById(R.id.charts_me_tuan);
		
		// The list gives up focus and the header layout takes it, so the screen opens with focus
		// outside the list.
		rankList.setFocusable(false);
		consumeLayout.setFocusable(true);
		consumeLayout.setFocusableInTouchMode(true);
		consumeLayout.requestFocus();

//显示进度显示框
		progressDialog.show();
		
		// The fallback runs before the URL and the signed string are built, so both use the same
		// number.
		if(phoneNumber==null || phoneNumber.equals("")){
			phoneNumber
				= Prefs.getPhoneNumber(getActivity());
		}

//获取消费排行榜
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
			_sb.append(phoneNumber);
			//拼接timestamp
			_sb.append("&timeStamp=");
			// The timestamp is 17 digits, from year down to milliseconds. It is formatted once and
			// used both in the query and in the signed string.
			_sb.append(_timeStamp);
			//此处添加type为1
			_sb.append("&type=1");
			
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
			// by "||" in that order. The phone, channel and timestamp also appear in the query.
			String _md5Temp
    			= Md5Utils.md5Hex(_temp);
    		_sb.append("&sig=");
    		_sb.append(_md5Temp);
			// A new request queue is created on each onCreateView. Both listeners hold this
			// fragment and write into its views when the reply comes.
			Volley.newRequestQueue(getActivity()).add(new JsonObjectRequest(_sb.toString(),null,
					  		new RankingResponseListener(ChartsFragment1.this)
					  		, new RankingErrorListener(ChartsFragment1.this)));
			
			consumeLayout.setOnClickListener(new OpenChartsClickListener(ChartsFragment1.this));

// 下方分享
			shareButton.setOnClickListener(new ShareClickListener(ChartsFragment1.this));
//ScrollView滚动到顶部
			rankList.post(new ScrollToTopRunnable(ChartsFragment1.this));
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
