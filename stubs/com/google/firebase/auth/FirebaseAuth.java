// Stand-in for Firebase Auth: one process-wide instance, no user until the anonymous sign-in.
package com.google.firebase.auth;

import java.util.UUID;
import com.google.android.gms.tasks.Task;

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

    /** The user (kept if one is signed in) gets a generated uid; the task succeeds. */
    public synchronized Task signInAnonymously() {
        // Succeeds at once and never fails, whereas the real sign-in completes asynchronously over
        // the network.
        if (currentUser == null) currentUser = new FirebaseUser(UUID.randomUUID().toString());
        return new Task(true);
    }
}
