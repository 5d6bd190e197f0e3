// Stand-in for the Play Core task library (com.google.android.play.core.tasks.Task): completed once;
// listeners are told on the main thread, also when added after completion.
package g2;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public final class o_2 {
    private final Object lock = new Object();
    private final List<OnCompleteListener> listeners = new ArrayList<>();
    private boolean complete;
    private Exception exception;

    /** addOnCompleteListener */
    public o_2 a(final OnCompleteListener listener) {
        synchronized (lock) {
            if (!complete) {
                listeners.add(listener);
                return this;
            }
        }
        tell(listener);
        return this;
    }

    /** setException */
    public void k(final Exception failure) {
        finish(failure);
    }

    public boolean isSuccessful() {
        synchronized (lock) {
            return complete && exception == null;
        }
    }

    public Exception getException() {
        synchronized (lock) {
            return exception;
        }
    }

    private void finish(final Exception failure) {
        final List<OnCompleteListener> waiting;
        synchronized (lock) {
            if (complete) {
                throw new IllegalStateException("Task is already complete");
            }
            complete = true;
            exception = failure;
            waiting = new ArrayList<>(listeners);
            listeners.clear();
        }
        for (OnCompleteListener listener : waiting) {
            tell(listener);
        }
    }

    private void tell(final OnCompleteListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onComplete(this));
    }
}
