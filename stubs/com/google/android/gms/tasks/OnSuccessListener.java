/*
 * Stand-in for the Play services tasks listener com.google.android.gms.tasks.OnSuccessListener
 * (not served here); the FirebaseMessaging stand-in calls it.
 */
package com.google.android.gms.tasks;

public interface OnSuccessListener {
    void onSuccess(Object result);
}
