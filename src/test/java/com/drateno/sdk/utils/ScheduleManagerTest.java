/*
 * Checks Yodo1ScheduleManager's shared instance, which runs TimerTasks under string keys: a once
 * task runs one time, a second task under a used key cancels the first, and unschedule stops a
 * repeating task. Each task counts its runs and counts down a latch. Tests wait on the latch and
 * then sleep, so any extra run would show in the count.
 */
package com.drateno.sdk.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.drateno.sdk.PluginHost;

import org.junit.Test;

import java.util.TimerTask;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class ScheduleManagerTest extends PluginHost {

    private static TimerTask counting(final AtomicInteger runs, final CountDownLatch latch) {
        return new TimerTask() {
            @Override
            public void run() {
                runs.incrementAndGet();
                latch.countDown();
            }
        };
    }

    @Test
    public void onceTaskRunsOnce() throws Exception {
        AtomicInteger runs = new AtomicInteger();
        CountDownLatch ran = new CountDownLatch(1);
        Yodo1ScheduleManager.getInstance().scheduleOnceDelay("once", counting(runs, ran), 0.02f);
        assertTrue(ran.await(5, TimeUnit.SECONDS));
        // This gives a second run 100 ms to show up.
        Thread.sleep(100);
        assertEquals(1, runs.get());
    }

    @Test
    public void reusedKeyCancelsTheEarlierTask() throws Exception {
        AtomicInteger first = new AtomicInteger();
        AtomicInteger second = new AtomicInteger();
        CountDownLatch ran = new CountDownLatch(1);
        // Nothing waits on this task's latch. Its 0.2 delay outlasts the second task's 0.01, so
        // only cancellation keeps it from running.
        Yodo1ScheduleManager.getInstance().scheduleOnceDelay("key", counting(first, new CountDownLatch(1)), 0.2f);
        Yodo1ScheduleManager.getInstance().scheduleDelayAndRepeat("key", counting(second, ran), 0.01f, 60f);
        assertTrue(ran.await(5, TimeUnit.SECONDS));
        // 400 ms passes the first task's delay, and the 60 period keeps the second task from
        // repeating.
        Thread.sleep(400);
        assertEquals(0, first.get());
        assertEquals(1, second.get());
    }

    @Test
    public void unscheduleStopsARepeatingTask() throws Exception {
        AtomicInteger runs = new AtomicInteger();
        CountDownLatch ranTwice = new CountDownLatch(2);
        Yodo1ScheduleManager.getInstance().scheduleRepeatPeriod("tick", counting(runs, ranTwice), 0.01f);
        assertTrue(ranTwice.await(5, TimeUnit.SECONDS));
        Yodo1ScheduleManager.getInstance().unschedule("tick");
        // This lets a tick that is already running finish before the count is taken.
        Thread.sleep(50);
        int stopped = runs.get();
        Thread.sleep(150);
        assertEquals(stopped, runs.get());
    }
}
