package app.prayers.actions;

import kotlin.jvm.functions.Function0;

import androidx.activity.OnBackPressedCallback;
import androidx.fragment.app.FragmentManager;

import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArrayList;

import android.os.Handler;
import android.os.Looper;

import app.ui.handlers.SettingsClickListener;
import base.NavigableActivity;
import ro.priravik.indrumarcrestinortodox.Main;
import ro.priravik.indrumarcrestinortodox.Settings;
import ro.priravik.indrumarcrestinortodox.prayers.Prayers;

/**
 * The app's back-press callback; kind tells whose it is (0 Prayers, 1 a FragmentManager's, 2 Main,
 * 3 Settings).
 * cancelAll iterates a snapshot of the CopyOnWriteArrayList, so changes to the list during
 * cancellation do not throw.
 */
public final class CancellableCallbacks extends OnBackPressedCallback {

    /** What cancelAll cancels (androidx's Cancellable is not public). */
    public interface Cancellable {
        void cancel();
    }

    public final CopyOnWriteArrayList<Cancellable> callbacks;

    public int kind;

    public Object owner;

    public Function0 callback;

    public boolean enabled;

    public CancellableCallbacks(NavigableActivity host, int kind) {
        this(true);
        this.kind = kind;
        owner = host;
    }

    public final void cancelAll() {
        // Also takes this callback off the dispatcher it was added to.
        remove();
        Iterator<?> iterator = this.callbacks.iterator();
        while (iterator.hasNext()) {
            ((Cancellable) iterator.next()).cancel();
        }
    }

    public CancellableCallbacks(boolean enabled) {
        super(enabled);
        this.enabled = enabled;
        this.callbacks = new CopyOnWriteArrayList<Cancellable>();
    }

    /**
     * Starts disabled with kind 1, while the NavigableActivity constructor starts enabled.
     */
    public CancellableCallbacks(FragmentManager manager) {
        this(false);
        kind = 1;
        owner = manager;
    }

    @Override
    public void handleOnBackPressed() {
        switch (kind) {
            case 0:
                // Leaves the prayers screen and saves the place (PrayerClickListener's last case).
                new PrayerClickListener((Prayers) owner, 4).onClick(null);
                break;
            case 2: {
                // Main: a first press arms the exit for two seconds (ActionRunnable's default case
                // disarms it), a second press within them closes the app.
                Main main = (Main) owner;
                if (main.waiting) {
                    main.finishAffinity();
                } else {
                    main.waiting = true;
                    new Handler(Looper.getMainLooper()).postDelayed(new ActionRunnable(2, main), 2000);
                }
                break;
            }
            case 3:
                // Leaves settings for the home screen as the save row does (Settings replaced Main).
                new SettingsClickListener((Settings) owner, 0).onClick(null);
                break;
            default:
                break;
        }
    }
}
