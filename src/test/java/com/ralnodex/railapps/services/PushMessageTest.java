/*
 * Delivers a Firebase message intent for a topic to MyFirebaseMessagingService under Robolectric
 * and waits for the notification it posts. Its channel must be the topic, and its content intent
 * must open MainActivity with the topic's JOBID: 11 for DBAVAILABLE, 12 for RAILNEWS, 13 for
 * HOLIDAYSEASON. News and holiday pass title and body through; DBAVAILABLE carries a database path
 * under StandIn.server()'s base URL.
 */
package com.ralnodex.railapps.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.ralnodex.railapps.view.MainActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import database.DatabaseHolder;
import testutil.StandIn;
import train.data.TrainRepository;

/** A push message handed to the service becomes a notification that opens MainActivity with its JOBID. */
@RunWith(RobolectricTestRunner.class)
public class PushMessageTest {
    @After
    public void close() {
        // Closing the database singleton and clearing both static instances gives each test a
        // fresh database and repository.
        if (DatabaseHolder.instance != null) {
            DatabaseHolder.instance.database.close();
            DatabaseHolder.instance = null;
        }
        TrainRepository.instance = null;
    }

    private Intent deliver(String topic, int jobId) throws InterruptedException {
        StandIn.server();
        Context app = RuntimeEnvironment.getApplication();
        // The from extra is /topics/ followed by the topic name, and the assertions below expect
        // that name back as the channel id.
        Intent message = new Intent(FirebaseMessagingService.ACTION_MESSAGE)
                .putExtra("from", "/topics/" + topic).putExtra("title", "T " + topic).putExtra("body", "B " + topic);
        Robolectric.buildService(MyFirebaseMessagingService.class, message).create().startCommand(0, 1);
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The notification can appear after startCommand returns, so this polls for up to 200 × 50
        // ms, about 10 seconds.
        for (int i = 0; i < 200 && shadowOf(nm).size() == 0; i++) {
            Thread.sleep(50);
        }
        Notification n = shadowOf(nm).getAllNotifications().get(0);
        assertEquals(topic, n.getChannelId());
        Intent opens = shadowOf(n.contentIntent).getSavedIntent();
        assertEquals(MainActivity.class.getName(), opens.getComponent().getClassName());
        assertEquals(jobId, opens.getIntExtra("JOBID", 0));
        return opens;
    }

    @Test
    public void newsMessage() throws Exception {
        Intent opens = deliver("RAILNEWS", 12);
        assertEquals("T RAILNEWS", opens.getStringExtra("title"));
        assertEquals("B RAILNEWS", opens.getStringExtra("body"));
    }

    @Test
    public void holidayMessage() throws Exception {
        Intent opens = deliver("HOLIDAYSEASON", 13);
        assertEquals("T HOLIDAYSEASON", opens.getStringExtra("title"));
        assertEquals("B HOLIDAYSEASON", opens.getStringExtra("body"));
    }

    @Test
    public void dbAvailableMessageChecksForUpdate() throws Exception {
        Intent opens = deliver("DBAVAILABLE", 11);
        assertEquals(StandIn.server().baseUrl() + "files/trainDbrailtime9.db", opens.getStringExtra("dbpath"));
        // The date part of the body is left unchecked; only its fixed prefix is compared.
        assertTrue(opens.getStringExtra("body").startsWith("New Database dated "));
    }
}
