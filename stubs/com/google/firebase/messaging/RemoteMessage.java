/*
 * Stand-in for Firebase Cloud Messaging (a push service, not served by any registry here).
 * Plain stand-in: nothing arrives from a server; an intent started on the service, its extras the
 * message data, is delivered to onMessageReceived as the push service would deliver a message.
 */
package com.google.firebase.messaging;

import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

public class RemoteMessage {
    private final Map<String, String> data = new HashMap<>();

    public RemoteMessage(Bundle bundle) {
        for (String key : bundle.keySet()) {
            Object value = bundle.get(key);
            if (value != null) data.put(key, value.toString());
        }
    }

    public Map<String, String> getData() {
        return data;
    }
}
