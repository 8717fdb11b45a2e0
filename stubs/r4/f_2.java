/*
 * Stand-in for the Play services tasks listener com.google.android.gms.tasks.OnSuccessListener under
 * the short names the app uses (b = onSuccess); the FirebaseMessaging stand-in calls it.
 */
package r4;

public interface f_2 {
    void b(Object result);
}
