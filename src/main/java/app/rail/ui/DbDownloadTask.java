/*
 * Enqueues a system download of the new database file named in a server response and returns the
 * DownloadManager id, or null when no Uri results. The download starts when call() runs, on
 * whichever thread invokes it.
 */
package app.rail.ui;

import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;

import com.ralnodex.railapps.network.dbapi.model.DbServerResponse;
import com.ralnodex.railapps.view.MainActivity;

import java.util.Objects;
import java.util.concurrent.Callable;

public final class DbDownloadTask implements Callable {
        public final MainActivity activity;
        public final DbServerResponse response;

        public DbDownloadTask(MainActivity activity, DbServerResponse response) {
            this.activity = activity;
            this.response = response;
        }

        @Override
        public final Object call() {
            MainActivity owner = activity;
            DbServerResponse serverResponse = this.response;
            // Both the activity and its viewModel must be non-null, or a NullPointerException is
            // thrown before anything is queued.
            Objects.requireNonNull(owner);
            String newdbpath = serverResponse.getNewdbpath();
            Objects.requireNonNull(owner.viewModel);
            Uri uri = Uri.parse(newdbpath);
            if (uri != null) {
                DownloadManager dm = (DownloadManager) owner.getSystemService(Context.DOWNLOAD_SERVICE);
                DownloadManager.Request request = new DownloadManager.Request(uri);
                // Allows Wi-Fi and mobile data, and keeps a notification visible after the
                // download completes.
                request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
                request.setTitle("Train database download");
                request.setDescription("Updates for train data.");
                request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
                // A null type saves into the root of the app's external files directory, named
                // after the Uri's last path segment; for example, a path ending in /data/rail.db
                // is saved as rail.db.
                request.setDestinationInExternalFilesDir(owner, null,
                        uri.getLastPathSegment());
                request.setMimeType("*/*");
                // enqueue returns a long id, which is boxed as the Callable's result.
                return dm.enqueue(request);
            }
            return null;
        }
    }
