// Stand-in for the GroMore mediation SDK (not served): native ad request; options are ignored.
package com.bytedance.msdk.api;

import android.widget.FrameLayout;

public class AdSlot {

    public static class Builder {
        public Builder setTTVideoOption(TTVideoOption option) { return this; }
        public Builder setAdStyleType(int type) { return this; }
        public Builder setImageAdSize(int width, int height) { return this; }
        public Builder setAdCount(int count) { return this; }
        public Builder setGdtNativeAdLogoParams(FrameLayout.LayoutParams params) { return this; }
        public AdSlot build() { return new AdSlot(); }
    }
}
