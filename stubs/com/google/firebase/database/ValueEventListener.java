package com.google.firebase.database;

/**
 * Stand-in for the Firebase Realtime Database client: the listener of a node's value.
 */
public interface ValueEventListener {
    /** The node's data. */
    void onDataChange(DataSnapshot snapshot);

    /** The read failed. */
    void onCancelled(DatabaseError error);
}
