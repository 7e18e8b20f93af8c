/*
 * Provides tagged debug, error and info logging gated by isLogEnabled, which returns false, so
 * each method returns at once. When enabled, a method captures its caller's frame from a new
 * Throwable, stores the file, method and line in static fields, and prefixes the message with the
 * method and line.
 */
package sdkutil.core.util.diagnostics;

import android.util.Log;

public class TraceLog {

	public static boolean isLogEnabled() {
		return false;
	}

	public static String fileName;
	public static String methodName;
	public static int lineNumber;

	public static void debug(String msg) {

		if (!isLogEnabled())
			return;
		// This overload uses the caller's source file name as the log tag.
		recordCaller(new Throwable().getStackTrace());
		Log.d(fileName, formatMessage(msg));

	}

	public static void error(String msg) {
		if (!isLogEnabled())
			return;

		recordCaller(new Throwable().getStackTrace());
		Log.e(fileName, formatMessage(msg));

	}

	public static void debug(String tag, String msg) {

		if (!isLogEnabled())
			return;
		recordCaller(new Throwable().getStackTrace());
		Log.d(tag, formatMessage(msg));

	}

	public static void info(String tag, String msg) {

		if (!isLogEnabled())
			return;
		recordCaller(new Throwable().getStackTrace());
		Log.i(tag, formatMessage(msg));

	}

	public static void recordCaller(StackTraceElement[] stes) {
		// Index 0 is the logging method that created the Throwable, so index 1 is its caller; this
		// holds only when the stack comes straight from one of those methods.
		StackTraceElement ste = stes[1];
		fileName = ste.getFileName();
		methodName = ste.getMethodName();
		lineNumber = ste.getLineNumber();

	}

	public static String formatMessage(String msg) {
		return new StringBuffer("[").append(TraceLog.methodName).append(":")
				.append(TraceLog.lineNumber).append("]").append(msg).toString();
	}
}
