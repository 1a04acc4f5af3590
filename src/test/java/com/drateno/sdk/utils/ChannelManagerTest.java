package com.drateno.sdk.utils;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.drateno.sdk.PluginHost;

import org.junit.Test;

public class ChannelManagerTest extends PluginHost {
    private static final long DAY = 86400L;

    /** The channel of a manager built over a stored day and stamp. */
    private String channelAfter(int day, long prevStamp) {
        host.getSharedPreferences("sp_yodo1games", Context.MODE_PRIVATE).edit()
                .putInt("Yodo1DayManager_Day", day)
                .putLong("Yodo1DayManager_PrevTimeStamp", prevStamp)
                .commit();
        return new Yodo1ChannelManager().getChannelName();
    }

    @Test
    public void theDayAdvancesOnlyWhenADayBoundaryWasCrossed() {
        start();
        long now = System.currentTimeMillis() / 1000;
        long todayStart = now - now % DAY;
        assertEquals("GP_03", channelAfter(3, todayStart));
        assertEquals("GP_04", channelAfter(3, todayStart - 3600));
    }

    @Test
    public void pastDayFourteenTheChannelIsMax() {
        start();
        long now = System.currentTimeMillis() / 1000;
        assertEquals("GP_14", channelAfter(14, now));
        assertEquals("GP_MAX", channelAfter(14, now - now % DAY - 3600));
        assertEquals("GP_MAX", new Yodo1ChannelManager().getChannelName());
    }
}
