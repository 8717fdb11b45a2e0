/*
 * Stand-in for com.google.firebase.messaging.RemoteMessage: one push message, its data in a Bundle
 * (field data, as the app reads it; "from" is the sender or "/topics/NAME").
 */
package com.google.firebase.messaging;

import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

public class RemoteMessage {
    public final Bundle data;

    public RemoteMessage(Bundle data) {
        this.data = data == null ? new Bundle() : data;
    }

    public String getFrom() {
        return data.getString("from");
    }

    public Map<String, String> getData() {
        Map<String, String> map = new HashMap<>();
        for (String key : data.keySet()) {
            Object value = data.get(key);
            if (value instanceof String && !"from".equals(key)) {
                map.put(key, (String) value);
            }
        }
        return map;
    }
}
