package com.google.firebase.database;

/**
 * Stand-in for the Firebase Realtime Database client (no registry serves it): the database
 * instance. The whole database is one JSON document read from the file that the system property
 * "stub.database" names, by default the sample stubs/database.json.
 */
public class FirebaseDatabase {
    private static final FirebaseDatabase INSTANCE = new FirebaseDatabase();

    /**
     * Works without an initialized FirebaseApp, unlike Firebase, whose getInstance needs the
     * default app.
     */
    public static FirebaseDatabase getInstance() {
        return INSTANCE;
    }

    /** The root reference. */
    public DatabaseReference getReference() {
        return new DatabaseReference(new String[0]);
    }
}
