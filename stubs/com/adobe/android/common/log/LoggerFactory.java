// Stand-in for the image-editor SDK's logger factory (not in the tree): printf-style loggers that write to android.util.Log.
package com.adobe.android.common.log;

import android.util.Log;

public final class LoggerFactory {

    public enum LoggerType { ConsoleLoggerType }

    private LoggerFactory() {}

    public static Logger getLogger(String tag) {
        return new Logger(tag);
    }

    public static Logger getLogger(String tag, LoggerType type) {
        return new Logger(tag);
    }

    public static class Logger {
        private final String tag;

        Logger(String tag) {
            this.tag = tag;
        }

        public String getTag() {
            return tag;
        }

        private static String format(String msg, Object... args) {
            return args == null || args.length == 0 ? String.valueOf(msg) : String.format(msg, args);
        }

        public void log(String msg, Object... args) {
            Log.d(tag, format(msg, args));
        }

        public void verbose(String msg, Object... args) {
            Log.v(tag, format(msg, args));
        }

        public void info(String msg, Object... args) {
            Log.i(tag, format(msg, args));
        }

        public void warn(String msg, Object... args) {
            Log.w(tag, format(msg, args));
        }

        public void error(String msg, Object... args) {
            Log.e(tag, format(msg, args));
        }
    }
}
