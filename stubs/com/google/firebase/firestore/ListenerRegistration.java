// Stand-in for Firestore's ListenerRegistration: returned by addSnapshotListener; remove() stops the listener.
package com.google.firebase.firestore;

public interface ListenerRegistration {
    void remove();
}
