/*
 * Tests reward-video gating by online params. With VideoAd_All unset, switchAdVideo is false and a
 * show reports arg1 0 with msg "VideoAd_All off". Switched on with no enabled channel, a show
 * reports "No advertising". Channels are listed by numbered index params set before start, and an
 * index naming an unknown channel must be passed over for the next enabled one, which plays with
 * arg1 1.
 */
package com.drateno.sdk.unity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.drateno.sdk.PluginHost;

import org.json.JSONObject;
import org.junit.Test;

public class AdvertisingTest extends PluginHost {

    private JSONObject show() throws Exception {
        UnityYodo1Advertising.getInstance().showRewardVideo("Ads", "OnVideo");
        // Reads the result without idling, so the plug-in must send it during the call.
        return lastJson();
    }

    @Test
    public void switchedOffOrWithoutChannelNothingPlays() throws Exception {
        start();
        UnityYodo1Advertising ads = UnityYodo1Advertising.getInstance();
        assertFalse(ads.switchAdVideo());
        JSONObject result = show();
        assertEquals(0, result.getInt("arg1"));
        assertEquals("VideoAd_All off", result.getString("msg"));

        // Set after start, the switch already takes effect, but with no channel params hasAdVideo
        // stays false.
        param("VideoAd_All", "on");
        assertTrue(ads.switchAdVideo());
        assertFalse(ads.hasAdVideo());
        result = show();
        assertEquals(0, result.getInt("arg1"));
        assertEquals("No advertising", result.getString("msg"));
    }

    @Test
    public void channelEnabledAtStartPlaysToTheEnd() throws Exception {
        param("VideoAd_All", "on");
        // Index 1 names an unknown channel that is enabled anyway; the result must name the
        // channel at index 2, so the unknown one is skipped.
        param("Video_1_Index", "Unknown");
        param("Video_Unknown_Enable", "on");
        param("Video_2_Index", "Chartboost");
        param("Video_Chartboost_Enable", "on");
        // Params come before start because channels are read when the plug-in starts, as the test
        // name says.
        start();
        assertTrue(UnityYodo1Advertising.getInstance().hasAdVideo());
        JSONObject result = show();
        assertEquals(1, result.getInt("arg1"));
        assertEquals(0, result.getInt("awards"));
        assertEquals("ChartBoost", result.getString("msg"));
    }
}
