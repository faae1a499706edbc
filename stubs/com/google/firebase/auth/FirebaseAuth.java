// Stand-in for Firebase Auth: one process-wide instance, no user until the anonymous sign-in h().
package com.google.firebase.auth;

import java.util.UUID;

public class FirebaseAuth {
    private static final FirebaseAuth INSTANCE = new FirebaseAuth();
    private volatile FirebaseUser currentUser;

    public static FirebaseAuth getInstance() {
        return INSTANCE;
    }

    /** Test hook: signs the current user out. */
    public static void reset() {
        INSTANCE.currentUser = null;
    }

    public FirebaseUser getCurrentUser() {
        return currentUser;
    }

    /** signInAnonymously: the user (kept if one is signed in) gets a generated uid; the task succeeds. */
    public synchronized z3.i_2 h() {
        if (currentUser == null) currentUser = new FirebaseUser(UUID.randomUUID().toString());
        return new z3.i_2(true);
    }
}
