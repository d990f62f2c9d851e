/*
 * Robolectric test of the main screen's progress dialog while the P2P engine starts. Blocked pool
 * threads keep the engine getting ready until a latch opens. The test then waits for the screen to
 * record start-up as complete but failed, and checks that a later code 101 still marks it
 * successful.
 */
package cn.ixtato.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ProgressDialog;
import android.os.Looper;

import com.cn.garreren.Await;
import com.ixtato.cbox.player.core.CBoxP2PManager;
import com.ixtato.cbox.player.core.P2PInitObservable;
import com.ixtato.cbox.player.core.ThreadManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.concurrent.CountDownLatch;

@RunWith(RobolectricTestRunner.class)
public class P2PMainActivityTest {
    private final CountDownLatch engineHeld = new CountDownLatch(1);

    @After
    public void engineNotReady() {
        engineHeld.countDown();
        // The manager is a singleton, so its flag outlives the test unless it is cleared here.
        CBoxP2PManager.getInstance().mP2pInitSuccess = false;
    }

    /** While the engine gets ready the dialog shows its status; it closes when the engine gives up; a later ready counts. */
    @Test
    public void dialogShowsTheEngineStatusUntilItReports() {
        // Both flags are cleared first so the later wait on MainActivity.mP2pInitComplete sees
        // only this run's result.
        CBoxP2PManager.getInstance().mP2pInitComplete = false;
        MainActivity.mP2pInitComplete = false;
        for (int i = 0; i < 3; i++) { // the engine's threads busy: it stays getting ready
            ThreadManager.getLongPool().execute(() -> {
                try {
                    engineHeld.await();
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
            });
        }
        Robolectric.setupActivity(MainActivity.class);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        ProgressDialog dialog = (ProgressDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("P2P 1: looking for peers", shadowOf(dialog).getMessage().toString());

        engineHeld.countDown();
        // Polls for up to 15 s, idling the main looper, until the screen marks start-up complete
        // once the pool is freed.
        Await.until(() -> MainActivity.mP2pInitComplete);
        assertFalse(dialog.isShowing());
        assertFalse(MainActivity.mP2pInitSuccess);

        P2PInitObservable.getInstrace().notify(101);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(MainActivity.mP2pInitSuccess);
    }
}
