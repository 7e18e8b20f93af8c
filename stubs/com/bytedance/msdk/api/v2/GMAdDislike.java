// Stand-in for the GroMore mediation SDK (not served): dislike dialog; shows nothing.
package com.bytedance.msdk.api.v2;

import com.bytedance.msdk.api.TTDislikeCallback;

public class GMAdDislike {

    public void showDislikeDialog() {
    }

    public void setDislikeCallback(TTDislikeCallback callback) {
    }
}
