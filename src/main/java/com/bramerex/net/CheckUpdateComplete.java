/*
 * Acts on the version-check reply by posting to SettingActivity's static handler and opening a
 * dialog. Failed or empty responses post CHECK_UPDATE_FAIL; a parsed result of 1 compares the
 * server version with the installed one. For a newer version, the download URL and version number
 * are saved, the target APK file is prepared in global state, CHECK_UPDATE_SUCCESS is posted and
 * an update dialog is shown. Otherwise CHECK_UPDATE_SUCCESS is posted with a no-update dialog.
 */
package com.bramerex.net;

import android.content.Context;
import android.content.Intent;

import com.bramerex.GlobalData;
import com.bramerex.activity.DialogActivity;
import com.bramerex.activity.SettingActivity;
import com.bramerex.callback.OnNetCompleteListener;
import com.bramerex.data.ErrorCode;
import com.bramerex.data.DeviceInfo;
import com.bramerex.utility.GLog;
import com.bramerex.utility.PreferenceSetting;
import com.bramerex.utility.UtilityTools;

import java.io.File;

import org.json.JSONObject;

/**
 * 版本检测新版本回调
 * @ClassName CheckUpdateComplete   
 */
public class CheckUpdateComplete implements OnNetCompleteListener {
    private String TAG = "CheckUpdateComplete";  
    private Context mContext;
   
    public CheckUpdateComplete(Context context){
        mContext = context;
    }
    
    /**
     * 回调处理，消息25为检查成功，32为检查失败
     */
    @SuppressWarnings("static-access")
    @Override
    public void receiveComplete(int whichType, byte[] data, int receiveLength,
            boolean bSucess, String errorInfo) {

        boolean bNullFlag = false;
        int result = -1;
        int newVersion = 0;
        String apkUrl = "";
        
        if (data == null) {
            bNullFlag = true;
        }

        if (bNullFlag) {
            SettingActivity.handler.sendMessage(SettingActivity.handler.obtainMessage(ErrorCode.CHECK_UPDATE_FAIL, errorInfo));
        } else if (!bSucess) {
            SettingActivity.handler.sendMessage(SettingActivity.handler.obtainMessage(ErrorCode.CHECK_UPDATE_FAIL, errorInfo));
        } else {
            try {
                String szData = new String(data);
                if (!bNullFlag) {

                    GLog.i(TAG, "获取JSON数据内容是 ："+szData);
                    JSONObject jsonObject = new JSONObject(szData);

                    result = jsonObject.getInt("result");
                    if (result == 1) {
                        newVersion = jsonObject.getInt("apkVer");
                        apkUrl = jsonObject.getString("apkUrl");
                    } else {
                        // The msg value is discarded; reading it only makes a reply without msg
                        // throw into the catch.
                        jsonObject.getString("msg");
                    }

                }
            } catch (Exception e) {
                GLog.i(TAG, "获取JSON数据或解析异常 ：" + e.getMessage());
                // result keeps what was read before the exception: at -1 the else branch below
                // posts a second failure, and at 1 (for example a missing apkUrl) the version
                // check still runs with the values read so far.
                SettingActivity.handler.sendMessage(SettingActivity.handler.obtainMessage(ErrorCode.CHECK_UPDATE_FAIL, "解析异常"));
            }
            
            if (result == 1) {
                int compare = UtilityTools.compareVerCode(DeviceInfo.getInstance().getVerCode(),
                        newVersion);
                // A negative comparison is taken as the installed version being older than
                // newVersion.
                if (compare < 0) {// 发现新版本
                    GLog.i(TAG, "发现新版本");
                    
                    DeviceInfo.getInstance().setApkDownloadUrl(apkUrl);
                    PreferenceSetting.writeUpdateVersion(mContext, newVersion);
                    
                    // Falls back to app-internal storage when getSDCardPath returns null.
                    String path = UtilityTools.getSDCardPath();
                    if (path == null)
                        path = mContext.getFilesDir().getPath();
                    
                    File file = new File(path, GlobalData.SYSTEM_PATH);
                    if (!file.exists()) {
                        // mkdir creates one level only, so the parent path must already exist.
                        file.mkdir();
                    }
                    file = new File(file, GlobalData.APK_NAME);
                    // The file and folder are published in GlobalData for the download step; any
                    // old APK is deleted so the new download does not start from a stale file.
                    GlobalData.TEMP_APK_FILE = file;
                    GlobalData.TEMP_FULL_PATH = path+GlobalData.SYSTEM_PATH;
                    if (file.exists()) {
                        file.delete();
                    }
                    SettingActivity.handler.sendMessage(SettingActivity.handler.obtainMessage(ErrorCode.CHECK_UPDATE_SUCCESS));
                    
                  //弹框提示有新版本可以下载
                    Intent mDialogActivity = new Intent(mContext, DialogActivity.class);
                    mDialogActivity.putExtra("dialog-type", GlobalData.DIALOG_UPDATE);
                    // FLAG_ACTIVITY_NEW_TASK is needed because mContext may not be an Activity,
                    // and starting an activity from a non-Activity context requires it.
                    mDialogActivity.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    mContext.startActivity(mDialogActivity);
                } else {
                    SettingActivity.handler.sendMessage(SettingActivity.handler.obtainMessage(ErrorCode.CHECK_UPDATE_SUCCESS));

                  //弹框提示已经是最新版本
                    Intent mDialogActivity = new Intent(mContext, DialogActivity.class);
                    mDialogActivity.putExtra("dialog-type", GlobalData.DIALOG_NO_UPDATE);
                    mDialogActivity.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    mContext.startActivity(mDialogActivity);
                }
            }else {
                SettingActivity.handler.sendMessage(SettingActivity.handler.obtainMessage(ErrorCode.CHECK_UPDATE_FAIL, "检查更新失败，请稍候再试"));
            }
        }
    }
}
