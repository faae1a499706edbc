// Stand-in for Firestore's CollectionReference: a query over the whole collection that also names its documents.
package com.google.firebase.firestore;

import java.util.ArrayList;

public class CollectionReference extends Query {
    CollectionReference(String name) {
        super(name, new ArrayList<>(), null, Long.MAX_VALUE);
    }

    /** An empty id is not a valid document path: throws IllegalArgumentException, as Firestore does. */
    public DocumentReference document(String id) {
        if (id.isEmpty()) throw new IllegalArgumentException("Invalid document path: empty id");
        return new DocumentReference(collection, id);
    }
}
