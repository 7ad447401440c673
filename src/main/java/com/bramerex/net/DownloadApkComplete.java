/*
 * Reports the end of an APK download to SystemThread's apkHandler, clearing the running flags
 * first whatever the outcome.
 */
package com.bramerex.net;

import android.content.Context;
import android.os.Message;

import com.bramerex.GlobalData;
import com.bramerex.SystemThread;
import com.bramerex.callback.OnNetCompleteListener;
import com.bramerex.utility.GLog;
import com.bramerex.utility.PreferenceSetting;

import java.io.File;

public class DownloadApkComplete implements OnNetCompleteListener{
    private String TAG = "DownloadApkComplete";  
    private Context mContext;

    public DownloadApkComplete(Context context){
        mContext = context;
    }
    
    /**
     * 回调处理，消息258为下载完成，260为下载失败
     */
    @Override
    public void receiveComplete(int whichType, byte[] data, int receiveLength, boolean bSucess,
            String errorInfo) {
        File file = GlobalData.TEMP_APK_FILE;
        GLog.i(TAG, "apk下载回调是否成功  = "+bSucess);
        //不管失败还是成功都要恢复状态
        SystemThread.updateApkIsRunning = false;
        SystemThread.updateApkTaskRunning = false;
        if (bSucess) {
            Message msg = SystemThread.apkHandler.obtainMessage(GlobalData.DOWNLOAD_APK_COMPLETE, file);
            SystemThread.apkHandler.sendMessage(msg);
            
        }else {
            //先把大小验证一下
            int size = PreferenceSetting.readApkSize(mContext);
            // A reported failure still counts as complete when the file on disk matches the saved
            // size, e.g. 4,200,000 saved and 4,200,000 on disk; size > 0 keeps an unsaved size of
            // 0 from matching a missing file of length 0.
            int exitSize = file.exists() ? (int)file.length(): 0; 
            if (size == exitSize && size > 0) {
                Message msg = SystemThread.apkHandler.obtainMessage(GlobalData.DOWNLOAD_APK_COMPLETE, file);
                SystemThread.apkHandler.sendMessage(msg);
                
            }else {
                Message msg = SystemThread.apkHandler.obtainMessage(GlobalData.DOWNLOAD_APK_ERROR, null);
                SystemThread.apkHandler.sendMessage(msg);
                
            }
        }
        
    }

}
