package com.lorletia.util;

import android.app.Activity;
import android.util.Log;

/**
 * Logs an exception that no one caught, then hands it on to the handler that was set before.
 */
public class ExceptionHandler implements Thread.UncaughtExceptionHandler {
    private final Activity activity;
    private final Thread.UncaughtExceptionHandler defaultHandler;

    public ExceptionHandler(Activity activity) {
        this.activity = activity;
        // The earlier handler is read once, here, so this object must be built before it is
        // installed as the default.
        this.defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
    }

    @Override
    public void uncaughtException(Thread thread, Throwable exception) {
        // The exception is logged before being handed on, since the earlier handler may end the
        // process.
        UtilMethods.getInstance().appendLog("Uncaught exception in " + activity.getLocalClassName()
                + " on " + thread.getName() + ": " + Log.getStackTraceString(exception));
        // With no earlier handler, the exception is only logged.
        if (defaultHandler != null) {
            defaultHandler.uncaughtException(thread, exception);
        }
    }
}
