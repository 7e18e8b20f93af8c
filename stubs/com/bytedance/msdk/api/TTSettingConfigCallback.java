// Stand-in for the GroMore mediation SDK (not served): config-loaded callback.
package com.bytedance.msdk.api;

public interface TTSettingConfigCallback {
    void configLoad();
}
