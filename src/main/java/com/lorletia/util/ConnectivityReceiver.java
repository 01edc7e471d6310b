/*
 * Checks connectivity through the application instance, so callers need no Context.
 */
package com.lorletia.util;

import com.lorletia.asynctasks.ConnectionDetector;

public class ConnectivityReceiver {

    public static boolean isConnected() {
        return ConnectionDetector.isConnectingToInternet(BaseApplication.getInstance());
    }
}
