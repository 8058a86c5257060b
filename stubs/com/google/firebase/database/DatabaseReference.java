package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;

/**
 * Stand-in for the Firebase Realtime Database client: a reference to one node of the JSON
 * document.
 */
public class DatabaseReference {
    private final String[] path;

    DatabaseReference(String[] path) {
        this.path = path;
    }

    /** The reference to the child named child, one level down. */
    public DatabaseReference child(String child) {
        // A name containing slashes stays one key here, whereas Firebase's child("a/b") goes down
        // two levels.
        String[] childPath = Arrays.copyOf(path, path.length + 1);
        childPath[path.length] = child;
        return new DatabaseReference(childPath);
    }

    /**
     * Reads the node and calls back on the main thread after this call has returned, as a network
     * read would: onDataChange with the snapshot, or onCancelled when the file can't be read or
     * parsed. The file is read once and not watched, so later changes to it are not reported.
     */
    public ValueEventListener addValueEventListener(ValueEventListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            String file = System.getProperty("stub.database", "stubs/database.json");
            Object node;
            try {
                node = new JSONObject(new String(Files.readAllBytes(Paths.get(file)), StandardCharsets.UTF_8));
            } catch (IOException | JSONException e) {
                listener.onCancelled(new DatabaseError("Cannot read the database file " + file + ": " + e));
                return;
            }
            for (String key : path) {
                node = node instanceof JSONObject ? ((JSONObject) node).opt(key) : null;
            }
            listener.onDataChange(new DataSnapshot(node));
        });
        return listener;
    }
}
