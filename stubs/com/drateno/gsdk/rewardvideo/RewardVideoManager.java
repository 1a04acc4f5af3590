/*
 * Stand-in for the global SDK's reward video events (see InAppAdvertBase).
 */
package com.drateno.gsdk.rewardvideo;

public class RewardVideoManager {
    public enum RewardVideoEvent {
        ERROR, VIDEO_NOFINISH, VIDEO_FINISH
    }
}
