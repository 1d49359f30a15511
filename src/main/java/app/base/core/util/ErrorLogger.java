/*
 * Logs the message at error level under the given tag, printing "null" for a null message.
 */
package app.base.core.util;

import android.util.Log;

public class ErrorLogger {
    public static final ErrorLogger DEFAULT = new ErrorLogger();

    public static void logFormat(ErrorLogger logger, String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
