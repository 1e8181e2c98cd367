/*
 * Stand-in for the Firebase Realtime Database client (a server, not served by any registry here).
 * Small working replacement: one in-memory tree in this process; setValue is how a test or a run
 * plays the server.
 */
package com.google.firebase.database;

public interface ValueEventListener {
    void onDataChange(DataSnapshot snapshot);

    void onCancelled(DatabaseError error);
}
