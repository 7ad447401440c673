/*
 * Reads and writes whole text files in the app's private internal storage, named by a bare file
 * name under the context's files directory. Failures never reach the caller as exceptions:
 * readFile returns an empty string and writeFile returns false, each after logging through GLog.
 */
package com.bramerex.utility;

import android.content.Context;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

import org.apache.http.util.EncodingUtils;

public class FileUtils {
    private static String TAG = "FileUtils";

    /**
     * Sizes the buffer from available(), reads it in one call and decodes it as UTF-8. A missing
     * file lands in the catch and yields "".
     */
    public static String readFile(String file,Context context) {
        String res="";
        try{
            FileInputStream fin = context.openFileInput(file);
            int length = fin.available();
            byte [] buffer = new byte[length];
            fin.read(buffer);
            res = EncodingUtils.getString(buffer, "UTF-8");
            fin.close();
        }
        catch(Exception e){
            GLog.i(TAG, "读取文件异常：" + e.getMessage());
            e.printStackTrace();
        }
        return res;
    }

    public static boolean writeFile(String file, String content, Context context){
        FileOutputStream fout = null;
        try{
            // MODE_PRIVATE replaces any existing content rather than appending to it.
            fout =context.openFileOutput(file, Context.MODE_PRIVATE);
            fout.write(content.getBytes());
            return true;
        }
        catch(Exception e){
            GLog.i(TAG, "打开文件异常：" + e.getMessage());
            e.printStackTrace();
            return false;
        }
        finally {
            if (fout != null) {
                try {
                    fout.close();
                }
                catch (IOException e) {
                    GLog.i(TAG, "关闭文件异常：" + e.getMessage());
                    e.printStackTrace();
                    return false;
                }
            }
        }

    }
}
