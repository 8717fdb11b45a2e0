/*
 * Stand-in for the Firebase Cloud Messaging client, com.google.firebase.messaging.FirebaseMessaging
 * (the real one needs a Firebase project and Google Play services). It keeps the short names the
 * app calls: c() = getInstance(), field i = the task that yields the topic subscriber,
 * Task.p(continuation) = onSuccessTask, Task.e(listener) = addOnSuccessListener. A topic
 * subscription is only recorded in subscribedTopics and succeeds at once. Fields d (its context)
 * and m (its store) are read by the decompiled messaging internals in app/dispatch.
 */
package com.google.firebase.messaging;

import android.content.Context;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class FirebaseMessaging {
    private static FirebaseMessaging instance;
    public static a_2 m;

    public Context d;

    public final Set<String> subscribedTopics = ConcurrentHashMap.newKeySet();
    public final Task<FirebaseMessaging> i = new Task<>(this);

    public static synchronized FirebaseMessaging c() {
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
    public interface Continuation<T, R> {
        Task<R> then(T result);
    }

    /** A task that has already succeeded with its result. */
    public static final class Task<T> {
        public final T result;

        Task(T result) {
            this.result = result;
        }

        public <R> Task<R> p(Continuation<? super T, R> continuation) {
            return continuation.then(result);
        }

        public Task<T> e(r4.f_2 listener) {
            listener.b(result);
            return this;
        }
    }
}
