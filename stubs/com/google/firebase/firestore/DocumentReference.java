// Stand-in for Firestore's DocumentReference: set() replaces the document in the in-memory database.
package com.google.firebase.firestore;

import java.util.Map;
import com.google.android.gms.tasks.Task;

public class DocumentReference {
    private final String collection;
    private final String id;

    DocumentReference(String collection, String id) {
        this.collection = collection;
        this.id = id;
    }

    /** data is the document's field map; the returned task has already succeeded. */
    @SuppressWarnings("unchecked")
    public Task set(Object data) {
        // Only a Map is accepted here; Firestore also maps plain objects to fields.
        FirebaseFirestore.write(collection, id, (Map<String, Object>) data);
        return new Task(true);
    }
}
