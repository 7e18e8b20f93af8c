// Stand-in for the GroMore mediation SDK (not served): Baidu options; ignored.
package com.bytedance.msdk.api;

public class BaiduExtraOptions {

    public static class Builder {
        public Builder setGDTExtraOption(int value) { return this; }
        public Builder setShowDialogOnSkip(boolean show) { return this; }
        public Builder setUseRewardCountdown(boolean use) { return this; }
        public Builder setCacheVideoOnlyWifi(boolean onlyWifi) { return this; }
        public BaiduExtraOptions build() { return new BaiduExtraOptions(); }
    }
}
