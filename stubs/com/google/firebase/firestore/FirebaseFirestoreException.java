// Stand-in for Firestore's FirebaseFirestoreException: the error a snapshot listener may receive.
package com.google.firebase.firestore;

public class FirebaseFirestoreException extends Exception {
}
