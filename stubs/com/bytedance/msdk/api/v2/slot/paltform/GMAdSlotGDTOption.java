// Stand-in for the GroMore mediation SDK (not served): GDT slot option; ignored.
package com.bytedance.msdk.api.v2.slot.paltform;

public class GMAdSlotGDTOption {

    public static class Builder {
        public Builder setGDTAutoPlayMuted(boolean muted) { return this; }
        public GMAdSlotGDTOption build() { return new GMAdSlotGDTOption(); }
    }
}
