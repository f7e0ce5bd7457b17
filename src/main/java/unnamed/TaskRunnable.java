/*
 * Flushes the process-wide CookieManager so in-memory cookies reach persistent storage, then logs
 * completion under the worker's tag. Neither constructor argument is kept.
 */
package unnamed;

import android.util.Log;
import android.webkit.CookieManager;

import com.obvovex.parentportal.services.SDAServiceWorker;

/**
 * SYNC_DATA's task: syncs the app's web data (the WebView cookie store) to disk. The int names which task
 * this is; 10 is the only one.
 */
public final class TaskRunnable implements Runnable {
    public TaskRunnable(int kind, SDAServiceWorker worker) {
    }

    @Override
    public void run() {
        CookieManager.getInstance().flush();
        Log.d("SDAServiceWorker", "Data sync completed");
    }
}
