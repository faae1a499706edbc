// Stand-in for Play services' Task (com.google.android.gms.tasks.Task): a task that is already finished.
package z3;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class i_2 {
    private final boolean successful;

    public i_2(boolean successful) {
        this.successful = successful;
    }

    /** isSuccessful */
    public boolean p() {
        return successful;
    }

    /** addOnCompleteListener(Activity, listener): the listener runs on the main looper. */
    public i_2 b(Activity activity, d_2 listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.a(this));
        return this;
    }
}
