/*
 * Wraps android.util.Log behind two static switches held by DebugReceiver. logCat sends messages
 * to Logcat, while allLog sends them to Logcat and also appends them through
 * UtilityTools.writeTraceToSD. With both switches off, every method does nothing.
 */
package com.bramerex.utility;

import android.util.Log;

import com.bramerex.receiver.DebugReceiver;

public class GLog {
    public static void d( String tag, String msg) {
        if (DebugReceiver.logCat || DebugReceiver.allLog) {
            Log.d(tag, msg);
        }
        if (DebugReceiver.allLog){
            // Only the message is traced, here and in every other method; the tag and any
            // Throwable are left out of the trace.
            UtilityTools.writeTraceToSD(msg);
        }
    }

    public static void e( String tag, String msg){
        if (DebugReceiver.logCat || DebugReceiver.allLog) {
            Log.e(tag, msg);
        }
        if (DebugReceiver.allLog){
            UtilityTools.writeTraceToSD(msg);
        }
    }

    public static void e( String tag, String msg, Throwable tr){
        if (DebugReceiver.logCat || DebugReceiver.allLog) {
            Log.e(tag, msg, tr);
        }
        if (DebugReceiver.allLog){
            UtilityTools.writeTraceToSD(msg);
        }
    }

    public static void i( String tag, String msg){
        if (DebugReceiver.logCat || DebugReceiver.allLog) {
            Log.i(tag, msg);
        }
        if (DebugReceiver.allLog){
            UtilityTools.writeTraceToSD(msg);
        }
    }

    public static void w( String tag, String msg, Throwable tr){
        if (DebugReceiver.logCat || DebugReceiver.allLog) {
            Log.w(tag, msg, tr);
        }
        if (DebugReceiver.allLog){
            UtilityTools.writeTraceToSD(msg);
        }
    }
}
