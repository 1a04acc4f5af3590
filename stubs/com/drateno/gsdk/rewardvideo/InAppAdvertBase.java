/*
 * Stand-in for the global SDK's reward video ads, which can't be had here: it plays no video and
 * reports the first channel of the list as watched to the end.
 */
package com.drateno.gsdk.rewardvideo;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

public class InAppAdvertBase {
    private static InAppAdvertBase instance;

    private List<AdvertChannel> channels = new ArrayList<>();

    public static InAppAdvertBase getInstance() {
        if (instance == null) {
            instance = new InAppAdvertBase();
        }
        return instance;
    }

    public void setRewardVideoList(List<AdvertChannel> channels) {
        this.channels = channels;
    }

    public boolean isShowRewardVideo(Activity activity) {
        return !channels.isEmpty();
    }

    public void showRewardVideo(Activity activity, Yodo1RewardVideoListener listener) {
        if (channels.isEmpty()) {
            listener.onCallbackEvent(RewardVideoManager.RewardVideoEvent.ERROR, null, "no channel");
            return;
        }
        AdvertChannel channel = channels.get(0);
        listener.onCallbackEvent(RewardVideoManager.RewardVideoEvent.VIDEO_FINISH, channel, channel.name());
    }
}
