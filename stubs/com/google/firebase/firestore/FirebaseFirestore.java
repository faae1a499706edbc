// Stand-in for Firebase Firestore: one in-memory database per process, with snapshot listeners told on the main looper.
package com.google.firebase.firestore;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class FirebaseFirestore {
    private static final FirebaseFirestore INSTANCE = new FirebaseFirestore();
    /** collection name -> document id -> fields; documents kept in id order. */
    private static final Map<String, TreeMap<String, Map<String, Object>>> collections = new HashMap<>();
    private static final List<Object[]> listeners = new ArrayList<>(); // {Query, EventListener<QuerySnapshot>}
    /** Test hook: the next delivery to a listener of this collection is a FirebaseFirestoreException and no snapshot. */
    public static String failNext;

    public static FirebaseFirestore getInstance() {
        return INSTANCE;
    }

    /** Test hook: empties the database and drops every snapshot listener. */
    public static synchronized void reset() {
        collections.clear();
        listeners.clear();
        failNext = null;
    }

    public CollectionReference collection(String name) {
        return new CollectionReference(name);
    }

    static synchronized void write(String collection, String id, Map<String, Object> fields) {
        collections.computeIfAbsent(collection, c -> new TreeMap<>()).put(id, new HashMap<>(fields));
        for (Object[] l : listeners) {
            if (((Query) l[0]).collection.equals(collection)) deliver((Query) l[0], (EventListener<QuerySnapshot>) l[1]);
        }
    }

    static synchronized ListenerRegistration listen(Query query, EventListener<QuerySnapshot> listener) {
        Object[] entry = {query, listener};
        listeners.add(entry);
        deliver(query, listener);
        return () -> {
            synchronized (FirebaseFirestore.class) {
                listeners.remove(entry);
            }
        };
    }

    /** Takes the query's result (or failNext's error) now and hands it to the listener on the main looper. */
    private static void deliver(Query query, EventListener<QuerySnapshot> listener) {
        // After an error, this listener stays registered and gets later snapshots, whereas
        // Firestore stops a listener once it has reported an error.
        FirebaseFirestoreException error = query.collection.equals(failNext) ? new FirebaseFirestoreException() : null;
        if (error != null) failNext = null;
        QuerySnapshot snapshot = error != null ? null : query.run(collections.getOrDefault(query.collection, new TreeMap<>()));
        new Handler(Looper.getMainLooper()).post(() -> listener.onEvent(snapshot, error));
    }
}
