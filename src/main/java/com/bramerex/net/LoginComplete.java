/*
 * Turns the login response into app state and Handler messages. A null body or an incomplete
 * transfer sends LOGIN_FAIL with the error text. Otherwise the JSON is parsed, and on result 1 the
 * counts, region and sign are stored in UserInfo and PreferenceSetting. An update file is prepared
 * when compareVerCode returns a negative value, and the full body goes on to
 * LoginProductExchange.analyseJSON. Any other result sends LOGIN_FAIL with the server's msg.
 */
package com.bramerex.net;

import android.content.Context;
import android.os.Handler;
import android.util.Log;

import com.bramerex.GlobalData;
import com.bramerex.callback.OnNetCompleteListener;
import com.bramerex.data.DeviceInfo;
import com.bramerex.data.ErrorCode;
import com.bramerex.data.LoginProductExchange;
import com.bramerex.data.UserInfo;
import com.bramerex.utility.GLog;
import com.bramerex.utility.PreferenceSetting;
import com.bramerex.utility.UtilityTools;

import java.io.File;

import org.json.JSONObject;

public class LoginComplete implements OnNetCompleteListener {
	
	private String TAG = "LoginComplete";
	private Context mContext;
	private Handler mHandler = null;

	public LoginComplete(Context context,Handler handler){
		this.mContext = context;
		this.mHandler = handler;
	}
	@Override
	public void receiveComplete(int whichType, byte[] body, int recvLength, boolean complete,String errString) {
		
		boolean noData = false;
		if(body == null){
			noData = true;
		}
		if (noData) {
			mHandler.sendMessage(mHandler.obtainMessage(ErrorCode.LOGIN_FAIL,errString));
			return;
		}
		String value = new String(body);
		// The version code and name are recorded before the completion check, so they are set even
		// when the login fails below.
		DeviceInfo.getInstance().setVerCode(UtilityTools.getAppVersionCode(mContext));
		DeviceInfo.getInstance().setVerName(UtilityTools.getAppVersionName(mContext));
		if(!complete){
			mHandler.sendMessage(mHandler.obtainMessage(ErrorCode.LOGIN_FAIL,errString));
			return;
		}
		// result starts at -1, so a body that is not JSON or lacks a result field ends in the
		// failure branch with an empty message.
		int result = -1;
		int apkVer = -1;
		String msg = "";
		String apkUrl = "";
		GLog.i(TAG,"获取JSON数据长度是 ："+value.length());
		try {
			JSONObject data = new JSONObject(value);
			result = data.getInt("result");
			if(result == 1){
				apkVer = data.getInt("apkVer");
				apkUrl = data.getString("apkUrl");
				int exchanged = data.getInt("exchanged");
				int saved = data.getInt("saved");
				String cityCode = data.getString("cityCode");
				String cityName = data.getString("cityName");
				String provinceCode = data.getString("provinceCode");
				String provinceName = data.getString("provinceName");
				String enpryctKey = data.getString("sign");
				
				UserInfo.getInstance().setExchanged(exchanged);
				UserInfo.getInstance().setSaved(saved);
				UserInfo.getInstance().setCityCode(cityCode);
				UserInfo.getInstance().setCityName(cityName);
				UserInfo.getInstance().setProvinceCode(provinceCode);
				UserInfo.getInstance().setProvinceName(provinceName);
				
				PreferenceSetting.setExchanged(mContext,exchanged);
				PreferenceSetting.setSaved(mContext, saved);
				PreferenceSetting.saveEnpryctKey(mContext, enpryctKey);
				
				UtilityTools.analysisProvince(provinceCode, provinceName);
				
			}else{
				msg = data.getString("msg");
			}
		} catch (Exception e) {
			Log.i(TAG,"获取JSON数据或解析异常 ："+e.getMessage());
			msg = "";
		}
		
		if(result == 1){
			//解析apkVer
			if(UtilityTools.compareVerCode(DeviceInfo.getInstance().getVerCode(),apkVer) < 0){
				GLog.i(TAG,"发现新版本");
				DeviceInfo.getInstance().setApkDownloadUrl(apkUrl);
				DeviceInfo.getInstance().setHasNew(true);
				PreferenceSetting.writeUpdateVersion(mContext,apkVer);
				
				//有些设备,获取SD路径为NULL;
				String fullPath = UtilityTools.getSDCardPath();
				// When getSDCardPath gives null, the app's private files directory is used
				// instead.
				if(fullPath == null) {
					fullPath = mContext.getFilesDir().getPath();
				}
				//创建目录及文件，准备此文件用来保存新版程序
				File dirFile = new File(fullPath, GlobalData.SYSTEM_PATH);
				if (!dirFile.exists()) {
					dirFile.mkdir();
				}
				File tempFile = new File(dirFile,GlobalData.APK_NAME);
				// These statics publish the chosen file and folder to code outside this class.
				GlobalData.TEMP_APK_FILE = tempFile;
				GlobalData.TEMP_FULL_PATH = fullPath+GlobalData.SYSTEM_PATH;
				
				//如果此文件已存在要先删除
				if (tempFile.exists()) {
					// The delete ensures no earlier file at this path remains. Note that mkdir
					// above creates only one directory level.
					tempFile.delete();
				}
			}else{
				DeviceInfo.getInstance().setHasNew(false);
			}
			// This runs for result 1 whether or not an update was found, and it receives the whole
			// response text.
			LoginProductExchange.analyseJSON(mContext,value,mHandler);
		}else{
			mHandler.sendMessage(mHandler.obtainMessage(ErrorCode.LOGIN_FAIL,msg));
		}
		
	}

}
