/*
 * Checks that a TaskDispatcher built with kind 42 reads package metadata once through the
 * context's PackageManager. Once the messaging preference proxy_notification_initialized is set to
 * true, a second run must read nothing more.
 */
package app.dispatch;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.pm.PackageManager;

import com.google.firebase.messaging.FirebaseMessaging;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TaskDispatcherTest {
    @Test
    public void unknownKindSetsUpMessagingUntilMarkedInitialized() {
        // A one-element array lets the anonymous context count calls, since a captured local must
        // be effectively final.
        int[] metadataLookups = {0};
        Context context = new ContextWrapper(RuntimeEnvironment.getApplication()) {
            @Override
            public Context getApplicationContext() {
                // Returning itself keeps lookups made through the application context on this
                // counting wrapper.
                return this;
            }

            @Override
            public PackageManager getPackageManager() {
                metadataLookups[0]++;
                return super.getPackageManager();
            }
        };
        FirebaseMessaging messaging = new FirebaseMessaging();
        messaging.context = context;
        new TaskDispatcher(messaging, 42).run();
        assertEquals(1, metadataLookups[0]);

        context.getSharedPreferences("com.google.firebase.messaging", 0).edit()
                .putBoolean("proxy_notification_initialized", true).commit();
        new TaskDispatcher(messaging, 42).run();
        assertEquals(1, metadataLookups[0]);
    }
}
