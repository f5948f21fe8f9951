/*
 * Static pass-throughs to android.util.Log for debug and error lines, keeping tag, message and
 * throwable as given.
 */
package com.velnemex.maps.utils;

import android.util.Log;

/**
 * description：日志工具
 */
public class LogUtil {
    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void e(String tag, String msg, Throwable throwable) {
        Log.e(tag, msg, throwable);
    }
}
