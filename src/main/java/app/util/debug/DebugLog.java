/*
 * Writes debug and error messages to the Android log, each prefixed with "[method:line]" of the
 * calling code. The caller is found in the stack trace of a new Throwable and stored in shared
 * static fields, which formatMessage reads afterwards.
 */
package app.util.debug;

import android.util.Log;

public class DebugLog
  {
	static public int lineNumber;
	static public String methodName;

	static public void logError(String tag, String format) 
	  {
		if (!isEnabled())
			return;
		
		// Index 0 of this trace is logError itself and index 1 is the method that called it, which
		// captureCaller reads.
		StackTraceElement[] stackTrace = new Throwable().getStackTrace();
		captureCaller(stackTrace);
		Log.e(tag, formatMessage(format));		
	  }

	static public String formatMessage(String format) 
	  {	
        // For example, methodName "onCreate", lineNumber 42 and format "start" give
        // "[onCreate:42]start".
        return new StringBuffer().append("[").append(methodName).append(":").append(lineNumber).append("]").append(format).toString();
	  }

	// Records the method name and line of the caller of the logging method
	static public void captureCaller(StackTraceElement[] stackTrace) 
	  {
        stackTrace[1].getFileName();
        methodName = stackTrace[1].getMethodName();
        lineNumber = stackTrace[1].getLineNumber();	  
      }

	static public void debug(String tag, String format) 
	  {	
		// ========================================================
		// check if the logging functionality is enabled
		if (!isEnabled())
			return;
		
		// ========================================================
        StackTraceElement[] stackTrace = new Throwable().getStackTrace();
        
        captureCaller(stackTrace);
        Log.d(tag, formatMessage(format));		
	  }

	/**
	 * This returns false, so logError and debug both return before capturing the caller or
	 * logging.
	 */
	static public boolean isEnabled() 
	  {		
		// **************************************************************
		// Debug logging
		// **************************************************************
		return false;
	  }
  }
