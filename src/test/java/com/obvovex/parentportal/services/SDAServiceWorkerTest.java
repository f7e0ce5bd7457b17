/*
 * Starts SDAServiceWorker with action-named intents and checks each outcome. CLEAR_CACHE removes
 * nested and top-level cache files and stops the service. SYNC_DATA flushes cookies from another
 * thread without stopping. A null intent only yields the sticky return code.
 */
package com.obvovex.parentportal.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.RoboCookieManager;

import java.io.File;
import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowCookieManager;

@RunWith(RobolectricTestRunner.class)
public class SDAServiceWorkerTest {

    /**
     * Records whether flush was called. The flag is volatile because the flush happens on the
     * worker's thread while the test thread polls it.
     */
    static final class RecordingCookies extends RoboCookieManager {
        volatile boolean flushed;

        @Override
        public void flush() {
            flushed = true;
        }
    }

    @Test
    public void clearCacheDeletesEverythingAndStops() throws Exception {
        ServiceController<SDAServiceWorker> controller = Robolectric.buildService(SDAServiceWorker.class, new Intent("CLEAR_CACHE")).create();
        File cache = controller.get().getCacheDir();
        File nested = new File(cache, "web/images");
        // A nested directory and a loose file are created so the clear has to delete recursively
        // as well as at the top level.
        assertTrue(nested.mkdirs());
        assertTrue(new File(nested, "logo.png").createNewFile());
        assertTrue(new File(cache, "page.html").createNewFile());
        controller.startCommand(0, 1);
        assertFalse(new File(cache, "web").exists());
        assertFalse(new File(cache, "page.html").exists());
        assertTrue(shadowOf(controller.get()).isStoppedBySelf());
    }

    @Test
    public void syncDataFlushesCookiesOnItsOwnThread() throws Exception {
        RecordingCookies cookies = new RecordingCookies();
        // Replaces the static instance that ShadowCookieManager hands out, so
        // CookieManager.getInstance inside the task returns the recording manager.
        Field instance = ShadowCookieManager.class.getDeclaredField("cookieManager");
        instance.setAccessible(true);
        instance.set(null, cookies);
        ServiceController<SDAServiceWorker> controller = Robolectric.buildService(SDAServiceWorker.class, new Intent("SYNC_DATA")).create();
        controller.startCommand(0, 1);
        // Polls at most 100 times at 20 ms, about two seconds, because the flush runs
        // asynchronously.
        for (int i = 0; i < 100 && !cookies.flushed; i++) {
            Thread.sleep(20);
        }
        assertTrue(cookies.flushed);
        // The sync does not stop the service itself, unlike the cache clear.
        assertFalse(shadowOf(controller.get()).isStoppedBySelf());
    }

    @Test
    public void nullIntentOnlyStaysSticky() {
        SDAServiceWorker worker = Robolectric.buildService(SDAServiceWorker.class).create().get();
        // 1 is Service.START_STICKY.
        assertEquals(1, worker.onStartCommand(null, 0, 1));
        assertFalse(shadowOf(worker).isStoppedBySelf());
    }
}
