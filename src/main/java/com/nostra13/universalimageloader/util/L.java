/*
 * Provides a static logging facade that writes to the Android log under ImageLoader.TAG.
 * Priorities 3 to 6 are Log.DEBUG, INFO, WARN and ERROR. Debug output also needs writeDebugLogs,
 * which starts off; every level needs writeLogs, which starts on.
 */
package com.nostra13.universalimageloader.util;

import android.util.Log;

import com.nostra13.universalimageloader.core.ImageLoader;

public final class L {
    /**
     * Volatile, so a change made on one thread is seen by logging calls on other threads.
     */
    private static volatile boolean writeDebugLogs = false;
    private static volatile boolean writeLogs = true;

    public static void setWriteDebugLogs(boolean writeDebugLogs) {
        L.writeDebugLogs = writeDebugLogs;
    }

    public static void debug(String message, Object... args) {
        if(L.writeDebugLogs) {
            L.println(3, null, message, args);
        }
    }

    public static void info(String message, Object... args) {
        L.println(4, null, message, args);
    }

    public static void warn(String message, Object... args) {
        L.println(5, null, message, args);
    }

    public static void error(Throwable ex) {
        L.println(6, ex, null, new Object[0]);
    }

    public static void error(String message, Object... args) {
        L.println(6, null, message, args);
    }

    private static void println(int priority, Throwable ex, String message, Object... args) {
        if(L.writeLogs) {
            String msg;
            // Formats only when arguments are given, so a message containing '%' with no arguments
            // is logged as written.
            if(args.length > 0) {
                msg = String.format(message, args);
            }
            else {
                msg = message;
            }

            if(ex != null) {
                // For an exception-only call, the exception's message becomes the first line, and
                // the stack trace is appended below it.
                msg = msg == null ? ex.getMessage() : msg;
                msg = String.format("%1$s\n%2$s", msg, Log.getStackTraceString(ex));
            }

            Log.println(priority, ImageLoader.TAG, msg);
        }
    }
}
