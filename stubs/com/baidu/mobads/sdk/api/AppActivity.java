// Stand-in for the Baidu mobads content SDK (not served): landing-page setting; ignored.
package com.baidu.mobads.sdk.api;

public class AppActivity {

    public static void canLpShowWhenLocked(boolean show) {
    }
}
