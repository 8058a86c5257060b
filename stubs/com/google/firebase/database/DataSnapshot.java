package com.google.firebase.database;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeSet;

/**
 * Stand-in for the Firebase Realtime Database client: a snapshot of one node. A missing node has
 * no children and a null value.
 */
public class DataSnapshot {
    private final Object value;

    DataSnapshot(Object value) {
        this.value = value;
    }

    /** The children, in key order (an array's in index order). */
    public Iterable<DataSnapshot> getChildren() {
        List<DataSnapshot> children = new ArrayList<>();
        if (value instanceof JSONObject) {
            JSONObject object = (JSONObject) value;
            // Keys sort as plain strings, so "10" comes before "9"; Firebase orders integer-like
            // keys numerically.
            TreeSet<String> keys = new TreeSet<>();
            object.keys().forEachRemaining(keys::add);
            for (String key : keys) {
                children.add(new DataSnapshot(object.opt(key)));
            }
        } else if (value instanceof JSONArray) {
            JSONArray array = (JSONArray) value;
            for (int index = 0; index < array.length(); index++) {
                children.add(new DataSnapshot(array.opt(index)));
            }
        }
        return children;
    }

    /** The node's value: a string or number for a leaf. */
    public Object getValue() {
        // A node with children comes back as a JSONObject or JSONArray, where Firebase gives a Map
        // or List.
        return value;
    }
}
