/*
 * Stand-in for the Firebase Realtime Database client (a server, not served by any registry here).
 * Small working replacement: one in-memory tree in this process; setValue is how a test or a run
 * plays the server.
 */
package com.google.firebase.database;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Reads and writes one in-memory tree held by FirebaseDatabase, addressing nodes by a list of key
 * segments and calling matching listeners after each write.
 */
public class DatabaseReference {
    private final FirebaseDatabase database;
    private final List<String> path;

    DatabaseReference(FirebaseDatabase database, List<String> path) {
        this.database = database;
        this.path = path;
    }

    /**
     * Unlike Firebase, which rejects keys containing '.', '#', '$', '[' or ']', this stub accepts
     * any segment.
     */
    public DatabaseReference child(String pathString) {
        List<String> childPath = new ArrayList<>(path);
        for (String segment : pathString.split("/")) {
            if (!segment.isEmpty()) childPath.add(segment);
        }
        return new DatabaseReference(database, childPath);
    }

    /** Delivers the current value at once, and again after every change at, above or under this path. */
    public ValueEventListener addValueEventListener(ValueEventListener listener) {
        database.registrations.add(new Registration(path, listener));
        // The first value arrives inside this call, and setValue notifies listeners before it
        // returns; Firebase delivers both later on the main thread.
        listener.onDataChange(snapshot(path));
        return listener;
    }

    public void removeEventListener(ValueEventListener listener) {
        database.registrations.removeIf(registration -> registration.listener == listener);
    }

    /**
     * Replaces the value here: a Map or a List (as children keyed by index), a String, a Boolean or
     * a Number (whole numbers as Long); null removes it.
     */
    @SuppressWarnings("unchecked")
    public void setValue(Object value) {
        Object node = normalize(value);
        if (path.isEmpty()) {
            database.root = node;
        } else {
            if (!(database.root instanceof Map)) database.root = FirebaseDatabase.newNode();
            Map<String, Object> parent = (Map<String, Object>) database.root;
            for (String segment : path.subList(0, path.size() - 1)) {
                Object next = parent.get(segment);
                if (!(next instanceof Map)) {
                    next = FirebaseDatabase.newNode();
                    parent.put(segment, next);
                }
                parent = (Map<String, Object>) next;
            }
            if (node == null) {
                parent.remove(path.get(path.size() - 1));
            } else {
                parent.put(path.get(path.size() - 1), node);
            }
        }
        for (Registration registration : new ArrayList<>(database.registrations)) {
            List<String> other = registration.path;
            int common = Math.min(other.size(), path.size());
            if (other.subList(0, common).equals(path.subList(0, common))) {
                registration.listener.onDataChange(snapshot(other));
            }
        }
    }

    private DataSnapshot snapshot(List<String> at) {
        Object node = database.root;
        for (String segment : at) {
            node = node instanceof Map ? ((Map<?, ?>) node).get(segment) : null;
        }
        return new DataSnapshot(node);
    }

    private static Object normalize(Object value) {
        if (value instanceof List) {
            Map<String, Object> node = FirebaseDatabase.newNode();
            List<?> list = (List<?>) value;
            for (int i = 0; i < list.size(); i++) {
                Object child = normalize(list.get(i));
                if (child != null) node.put(String.valueOf(i), child);
            }
            return node.isEmpty() ? null : node;
        }
        if (value instanceof Map) {
            Map<String, Object> node = FirebaseDatabase.newNode();
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                Object child = normalize(entry.getValue());
                if (child != null) node.put(String.valueOf(entry.getKey()), child);
            }
            return node.isEmpty() ? null : node;
        }
        if (value instanceof Number && !(value instanceof Double || value instanceof Float)) {
            return ((Number) value).longValue();
        }
        if (value == null || value instanceof String || value instanceof Boolean || value instanceof Number) {
            return value;
        }
        // Firebase also writes plain Java objects through their getters and fields, but this stub
        // throws for them.
        throw new IllegalArgumentException("Unsupported value: " + value.getClass());
    }

    static class Registration {
        final List<String> path;
        final ValueEventListener listener;

        Registration(List<String> path, ValueEventListener listener) {
            this.path = path;
            this.listener = listener;
        }
    }
}
