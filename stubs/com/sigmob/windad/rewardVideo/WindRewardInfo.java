// Stand-in for the Sigmob ad SDK (com.sigmob.windad), not the vendor's code: only what this app's callers use.
package com.sigmob.windad.rewardVideo;

import java.util.Collections;
import java.util.Map;

/** The reward a reward video grants when closed. */
public class WindRewardInfo {
    private final boolean reward;

    public WindRewardInfo(boolean reward) {
        this.reward = reward;
    }

    public boolean isReward() {
        return reward;
    }

    public Map<String, String> getOptions() {
        return Collections.emptyMap();
    }
}
