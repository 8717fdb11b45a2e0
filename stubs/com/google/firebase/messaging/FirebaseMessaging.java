/*
 * Stand-in for the Firebase Cloud Messaging client, com.google.firebase.messaging.FirebaseMessaging
 * (the real one needs a Firebase project and Google Play services). The app calls getInstance(),
 * then topicsSubscriberTask (the task that yields the topic subscriber) with
 * Task.onSuccessTask(continuation) and Task.addOnSuccessListener(listener). A topic subscription
 * is only recorded in subscribedTopics and succeeds at once. Its context field is read by the
 * decompiled messaging internals in app/dispatch.
 */
package com.google.firebase.messaging;

import android.content.Context;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import com.google.android.gms.tasks.OnSuccessListener;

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

    /** The work to run once a task has succeeded (SuccessContinuation). */
    public interface SuccessContinuation<T, R> {
        Task<R> then(T result);
    }

    /** A task that has already succeeded with its result. */
    public static final class Task<T> {
        public final T result;

        Task(T result) {
            this.result = result;
        }

        public <R> Task<R> onSuccessTask(SuccessContinuation<? super T, R> continuation) {
            return continuation.then(result);
        }

        public Task<T> addOnSuccessListener(OnSuccessListener listener) {
            listener.onSuccess(result);
            return this;
        }
    }
}
