// Stand-in for an internal of Firebase Cloud Messaging (not served here): its static store.
package com.google.firebase.messaging;

public class Store {
}
