/*
 * Stand-in for the global SDK's reward video listener (see InAppAdvertBase).
 */
package com.drateno.gsdk.rewardvideo;

public interface Yodo1RewardVideoListener {
    void onCallbackEvent(RewardVideoManager.RewardVideoEvent event, AdvertChannel channel, String message);
}
