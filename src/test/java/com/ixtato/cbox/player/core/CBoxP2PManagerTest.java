/*
 * Exercises the CBoxP2PManager singleton in two cases: starting without a network, and the retry
 * path of a channel that never buffers. Both go through shared static state: the manager's init
 * flags, P2PInitThread's IS_DO_BUFFER and TRY_INIT_NUM, and the P2PParam context. For that reason,
 * the @After method puts the two thread fields back to false and 0 and calls StopHandler.
 */
package com.ixtato.cbox.player.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.cn.garreren.Await;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicInteger;

@RunWith(RobolectricTestRunner.class)
public class CBoxP2PManagerTest {

    @After
    public void noBufferPending() {
        P2PInitThread.IS_DO_BUFFER = false;
        P2PInitThread.TRY_INIT_NUM = 0;
        CBoxP2PManager.getInstance().StopHandler();
    }

    /** Without a network the engine reports at once that it is not ready. */
    @Test
    public void initFailsAtOnceWithoutNetwork() {
        Context app = RuntimeEnvironment.getApplication();
        // A null active network info makes the device appear offline.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        CBoxP2PManager manager = CBoxP2PManager.getInstance();
        // Cleared first because the singleton can still hold a completed init from an earlier
        // test; Await then waits until this Start completes it.
        manager.mP2pInitComplete = false;
        P2PParam.getInstance().setContext(app);
        manager.Start();
        Await.until(() -> manager.mP2pInitComplete);
        assertFalse(manager.mP2pInitSuccess);
    }

    /** A channel the engine can't buffer is tried again, then the engine once more, then the buffer listeners hear 202. */
    @Test
    public void channelThatNeverBuffersEndsIn202() throws InterruptedException {
        P2PParam.getInstance().setContext(RuntimeEnvironment.getApplication());
        AtomicInteger heard = new AtomicInteger();
        // Keeps the operator code of the latest callback; 0 means nothing was heard yet and is
        // what keeps the loop below running.
        P2PBufferObservable.getInstance().addP2PBufferListener((operator, result, command) -> heard.set(operator));
        CBoxP2PManager.getInstance().play("pa://cctv_p2p_hdcctv1");
        // At most 400 rounds of 300 ms virtual looper time plus a 10 ms real sleep, so up to 120 s
        // of virtual time, and about 4 s of real time in which background threads can run.
        for (int i = 0; i < 400 && heard.get() == 0; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
            Thread.sleep(10);
        }
        assertEquals(202, heard.get());
        // Exactly one re-init was counted, and the init ended as completed but not successful.
        assertEquals(1, P2PInitThread.TRY_INIT_NUM);
        assertTrue(CBoxP2PManager.getInstance().mP2pInitComplete);
        assertFalse(CBoxP2PManager.getInstance().mP2pInitSuccess);
    }
}
