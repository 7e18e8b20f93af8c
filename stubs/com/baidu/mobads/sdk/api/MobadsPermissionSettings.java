// Stand-in for the Baidu mobads content SDK (not served): permission setting; ignored.
package com.baidu.mobads.sdk.api;

public class MobadsPermissionSettings {

    public static void setPermissionLocation(boolean granted) {
    }
}
