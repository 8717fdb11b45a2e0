// Stand-in for Firebase Cloud Messaging's FirebaseMessaging (not served here): its context (d) and store (m).
package com.google.firebase.messaging;

import android.content.Context;

public class FirebaseMessaging {
    public static a_2 m;
    public Context d;
}
