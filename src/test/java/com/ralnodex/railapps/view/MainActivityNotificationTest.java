/*
 * Opens MainActivity under Robolectric as a tapped notification would, with a JOBID and title and
 * body extras, and checks what follows. For 11 a dialog appears whose positive button runs a
 * database update check and swap and whose negative button only clears notifications. For 12 and
 * 13 a snackbar shows the body with an OK action. On a plain start, topic subscriptions and
 * channels follow the holidaybooking preference.
 */
package com.ralnodex.railapps.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.preference.PreferenceManager;

import com.google.firebase.messaging.FirebaseMessaging;

import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowToast;

import database.DatabaseHolder;
import server.RailStandInServer;
import testutil.StandIn;
import train.data.TrainRepository;

/** MainActivity opened from a notification (JOBID 11/12/13), the database update it starts, and the push set-up at start. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityNotificationTest {
    private final Context app = RuntimeEnvironment.getApplication();
    private final NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
    private final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);
    private ActivityController<MainActivity> controller;

    @After
    public void close() {
        // Each test leaves controller pointing at its last activity. That activity is torn down
        // before the shared database is closed and the singletons are cleared for the next test.
        controller.pause().stop().destroy();
        DatabaseHolder.instance.database.close();
        DatabaseHolder.instance = null;
        TrainRepository.instance = null;
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Polls up to 200 times, 50 ms apart, about 10 seconds in all, idling the main looper each
        // round so posted work such as toasts and receivers runs. The final assert fails the test
        // on timeout.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertTrue(done.getAsBoolean());
    }

    /** Opens MainActivity as a tapped notification does, with a notification still showing. */
    private MainActivity open(int jobId) {
        // The posted notification lets each test check that the activity cleared it.
        notifications.notify(0, new Notification());
        Intent intent = new Intent(app, MainActivity.class).putExtra("JOBID", jobId).putExtra("title", "T").putExtra("body", "B");
        controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
        // Idling runs what onCreate posted, so the dialog or snackbar exists when the caller looks
        // for it.
        shadowOf(Looper.getMainLooper()).idle();
        return controller.get();
    }

    private void click(int button) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void downloadWhenUpToDateSaysSo() throws Exception {
        RailStandInServer server = StandIn.server();
        int offered = server.dbVersion;
        // Lowering the server's version by one makes the check report that the app is current, so
        // the toast is expected. The finally block restores the version for other tests.
        server.dbVersion = offered - 1;
        try {
            open(11);
            click(DialogInterface.BUTTON_POSITIVE);
            waitFor(() -> "You have latest DB.".equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            server.dbVersion = offered;
        }
    }

    @Test
    public void downloadOfNewerDatabaseSwapsItIn() throws Exception {
        StandIn.server();
        MainActivity activity = open(11);
        click(DialogInterface.BUTTON_POSITIVE);
        // Accepting clears the notifications at once, before any download finishes.
        assertEquals(0, shadowOf(notifications).size());
        // The receiver is awaited rather than asserted, since it is set later than the click.
        waitFor(() -> activity.receiver != null);
        // the download manager's part: fetch the file to where the request points, then announce it
        ShadowDownloadManager downloads = shadowOf((DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE));
        DownloadManager.Request request = downloads.getRequest(activity.receiver.downloadId);
        try (InputStream in = new URL(shadowOf(request).getUri().toString()).openStream()) {
            // Files.copy without options fails if the target exists, so this relies on no earlier
            // file at the request's destination.
            Files.copy(in, Paths.get(shadowOf(request).getDestination().getPath()));
        }
        app.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE)
                .putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, activity.receiver.downloadId));
        shadowOf(Looper.getMainLooper()).idle();
        // Completion finishes the activity and starts a new one, whose intent is replayed in a
        // fresh controller to finish the swap.
        assertTrue(activity.isFinishing());
        Intent restart = shadowOf(activity).getNextStartedActivity();
        controller.pause().stop().destroy();
        controller = Robolectric.buildActivity(MainActivity.class, restart).setup();
        // The swap is done when the dbVer preference equals the server's version, and the
        // temporary file trainDb_temp.db must then be gone.
        waitFor(() -> String.valueOf(StandIn.server().dbVersion).equals(prefs.getString("dbVer", null)));
        assertFalse(app.getDatabasePath("trainDb_temp.db").exists());
    }

    @Test
    public void cancelOnlyClearsNotifications() {
        MainActivity activity = open(11);
        click(DialogInterface.BUTTON_NEGATIVE);
        assertEquals(0, shadowOf(notifications).size());
        assertNull(activity.receiver);
    }

    @Test
    public void newsAndHolidayShowSnackbar() {
        // Both jobs share this loop. The JOBID 12 activity is destroyed before the 13 one is
        // opened, and the last one is left for close.
        for (int jobId : new int[]{12, 13}) {
            MainActivity activity = open(jobId);
            assertEquals(0, shadowOf(notifications).size());
            assertEquals("B", ((TextView) activity.findViewById(com.google.android.material.R.id.snackbar_text)).getText().toString());
            TextView ok = activity.findViewById(com.google.android.material.R.id.snackbar_action);
            assertEquals("OK", ok.getText().toString());
            ok.performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertNull(activity.findViewById(com.google.android.material.R.id.snackbar_text));
            if (jobId == 12) {
                controller.pause().stop().destroy();
            }
        }
    }

    @Test
    public void startSubscribesToAllowedTopicsAndCreatesChannels() throws Exception {
        // With holidaybooking off, hldyregistered must stay unset while the general and news flags
        // read REGISTERED.
        prefs.edit().putBoolean("holidaybooking", false).commit();
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        // Three channels are expected even though holiday registration is off.
        waitFor(() -> shadowOf(notifications).getNotificationChannels().size() == 3);
        assertEquals("REGISTERED", prefs.getString("notification", null));
        assertEquals("REGISTERED", prefs.getString("newsregistered", null));
        assertNull(prefs.getString("hldyregistered", null));
        assertTrue(FirebaseMessaging.getInstance().subscribedTopics.containsAll(List.of("DBAVAILABLE", "RAILNEWS")));
    }
}
