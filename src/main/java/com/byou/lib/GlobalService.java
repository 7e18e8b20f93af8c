/*
 * Service with no binding interface: onBind returns null, so clients trying to bind get no
 * connection.
 */
package com.byou.lib;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Service named when an outside prompt hands its intent on (FreenetConnectAct); not bound.
 */
public class GlobalService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
