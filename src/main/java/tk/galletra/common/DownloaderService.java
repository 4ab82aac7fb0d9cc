/*
 * A bound Android service whose AIDL binder exposes a single call, destroy, which stops the
 * service. Every bind gets the same binder.
 */
package tk.galletra.common;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * The downloader service; its binder's destroy() stops it.
 */
public class DownloaderService extends Service {
    private final IDownloaderService.Stub binder = new IDownloaderService.Stub() {
        @Override
        public void destroy() {
            stopSelf();
        }
    };

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }
}
