// Stand-in for the GroMore mediation SDK (not served): reward result.
package com.bytedance.msdk.api.reward;

public interface RewardItem {
    boolean rewardVerify();
}
