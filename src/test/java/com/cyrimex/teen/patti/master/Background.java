package com.cyrimex.teen.patti.master;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.AsyncTask;
import android.os.Looper;

import java.util.concurrent.ThreadPoolExecutor;

/** Waits, a bounded while, until the app's AsyncTasks have ended and the main looper has run their results. */
final class Background {
    private Background() {
    }

    static void settle() throws InterruptedException {
        ThreadPoolExecutor pool = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
        // 300 rounds of 50 ms bound the wait to about 15 seconds.
        for (int i = 0; i < 300; i++) {
            Thread.sleep(50);
            // A task still in the queue is not active yet, so the queue must be empty too.
            boolean ended = pool.getActiveCount() == 0 && pool.getQueue().isEmpty();
            if (ended && shadowOf(Looper.getMainLooper()).isIdle()) {
                return;
            }
            // Running posted results can start more tasks, so the check repeats after each idle.
            shadowOf(Looper.getMainLooper()).idle();
        }
        fail("the app's background work did not end");
    }
}
