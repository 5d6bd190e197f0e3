package app.prayers.actions;

import T3.g_2;

import androidx.fragment.app.G_2;

import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArrayList;

import u4.c_2;

/**
 * cancelAll iterates a snapshot of the CopyOnWriteArrayList, so changes to the list during
 * cancellation do not throw.
 */
public final class CancellableCallbacks {

    public final CopyOnWriteArrayList<androidx.activity.b_2> callbacks;

    public int kind;

    public Object owner;

    public g_2 callback;

    public boolean enabled;

    public CancellableCallbacks(c_2 host, int kind) {
        this(true);
        this.kind = kind;
        owner = host;
    }

    public final void cancelAll() {
        Iterator<?> iterator = this.callbacks.iterator();
        while (iterator.hasNext()) {
            ((androidx.activity.b_2) iterator.next()).cancel();
        }
    }

    public CancellableCallbacks(boolean enabled) {
        this.enabled = enabled;
        this.callbacks = new CopyOnWriteArrayList<androidx.activity.b_2>();
    }

    /**
     * Starts disabled with kind 1, while the c_2 constructor starts enabled.
     */
    public CancellableCallbacks(G_2 manager) {
        this(false);
        kind = 1;
        owner = manager;
    }
}
