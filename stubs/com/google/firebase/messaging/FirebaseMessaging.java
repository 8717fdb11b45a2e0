/*
 * Stand-in for the Firebase Cloud Messaging client, com.google.firebase.messaging.FirebaseMessaging
 * (the real one needs a Firebase project and Google Play services). The app calls getInstance(),
 * then topicsSubscriberTask (the task that yields the topic subscriber) with the tasks library's
 * Task.onSuccessTask(continuation) and Task.addOnSuccessListener(listener). A topic subscription
 * is only recorded in subscribedTopics and succeeds at once. Its context field is read by the
 * messaging internals in app/dispatch.
 */
package com.google.firebase.messaging;

import android.content.Context;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import com.google.android.gms.tasks.Task;

public class FirebaseMessaging {
    private static FirebaseMessaging instance;

    public Context context;

    public final Set<String> subscribedTopics = ConcurrentHashMap.newKeySet();
    public final Task<FirebaseMessaging> topicsSubscriberTask = new Task<>(this);

    public static synchronized FirebaseMessaging getInstance() {
        if (instance == null) {
            instance = new FirebaseMessaging();
        }
        return instance;
    }

    public Task<Void> subscribeToTopic(String topic) {
        subscribedTopics.add(topic);
        return new Task<>(null);
    }
}
