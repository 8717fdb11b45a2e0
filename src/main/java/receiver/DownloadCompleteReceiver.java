/*
 * Built with the id of one queued download and the name of its file, and checks every
 * completed-download broadcast against that id. On a match, the file is copied in 8 KB chunks, the
 * source is deleted and DB_READY is posted to AppEvents.
 */
package receiver;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import events.AppEvents;

/**
 * Waits for the database download that DbDownloadTask queued: moves the file from the app's external
 * files directory to databases/trainDb_temp.db (MainActivity puts it in place on its next start) and
 * posts 67422.
 */
public class DownloadCompleteReceiver extends BroadcastReceiver {
    public static final int DB_READY = 67422;
    public final Long downloadId;
    public final String fileName;

    public DownloadCompleteReceiver(Long downloadId, String fileName) {
        this.downloadId = downloadId;
        this.fileName = fileName;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Completions of other downloads fail this check and are ignored.
        long id = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1L);
        if (downloadId == null || id != downloadId || fileName == null) {
            return;
        }
        File source = new File(context.getExternalFilesDir(null), fileName);
        File target = context.getDatabasePath("trainDb_temp.db");
        if (!source.exists()) {
            return;
        }
        // Creates the databases directory in case no database has been opened yet.
        target.getParentFile().mkdirs();
        try (InputStream in = new FileInputStream(source); OutputStream out = new FileOutputStream(target)) {
            byte[] buffer = new byte[8192];
            int read;
            // read returns -1 at the end of the stream, which ends the loop.
            while ((read = in.read(buffer)) > 0) {
                out.write(buffer, 0, read);
            }
        } catch (IOException e) {
            // A partial copy is removed so no truncated database is left behind; the source is
            // kept and no event is posted.
            target.delete();
            return;
        }
        // The source is deleted and the event posted only after a full copy.
        source.delete();
        AppEvents.INSTANCE.post(DB_READY);
    }
}
