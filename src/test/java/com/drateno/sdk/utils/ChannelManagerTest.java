/*
 * Checks that Yodo1ChannelManager names its channel GP_ plus the two-digit stored day, adds a day
 * only when a local midnight lies between the stored stamp and now, and gives GP_MAX past day 14.
 * Each test sets the default zone so that now reads 00:30 local, and restoreZone puts the old zone
 * back afterwards.
 */
package com.drateno.sdk.utils;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.drateno.sdk.PluginHost;

import org.junit.After;
import org.junit.Test;

import java.util.SimpleTimeZone;
import java.util.TimeZone;

public class ChannelManagerTest extends PluginHost {
    private static final long DAY = 86400L;
    private final TimeZone zone = TimeZone.getDefault();

    /** Today's local midnight, in a zone where it is now half past midnight. */
    private long midnight() {
        long now = System.currentTimeMillis() / 1000;
        // The offset in milliseconds is 1800 minus the seconds since UTC midnight, so local time
        // is always 00:30; for example, at 14:00 UTC the offset is 1800 - 50400 = -48600 s, and
        // 14:00 - 13:30 gives 00:30.
        TimeZone.setDefault(new SimpleTimeZone((int) (1800 - now % DAY) * 1000, "00:30"));
        return now - 1800;
    }

    @After
    public void restoreZone() {
        TimeZone.setDefault(zone);
    }

    /** The channel of a manager built over a stored day and stamp. */
    private String channelAfter(int day, long prevStamp) {
        host.getSharedPreferences("sp_yodo1games", Context.MODE_PRIVATE).edit()
                .putInt("Yodo1DayManager_Day", day)
                .putLong("Yodo1DayManager_PrevTimeStamp", prevStamp)
                .commit();
        return new Yodo1ChannelManager().getChannelName();
    }

    @Test
    public void theDayAdvancesOnlyWhenALocalMidnightWasCrossed() {
        start();
        long todayStart = midnight();
        // A stamp at midnight itself crosses no midnight, so the day stays at 3.
        assertEquals("GP_03", channelAfter(3, todayStart));
        assertEquals("GP_04", channelAfter(3, todayStart - 3600));
    }

    @Test
    public void pastDayFourteenTheChannelIsMax() {
        start();
        long todayStart = midnight();
        assertEquals("GP_14", channelAfter(14, todayStart + 1800));
        assertEquals("GP_MAX", channelAfter(14, todayStart - 3600));
        assertEquals("GP_MAX", new Yodo1ChannelManager().getChannelName());
    }
}
