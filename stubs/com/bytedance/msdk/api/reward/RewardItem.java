// Stand-in for the GroMore mediation SDK (com.bytedance.msdk), not the vendor's code: only what this app's callers use.
package com.bytedance.msdk.api.reward;

/** The reward a watched reward video grants. */
public class RewardItem {
}
