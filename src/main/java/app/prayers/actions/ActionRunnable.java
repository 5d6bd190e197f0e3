package app.prayers.actions;

import C2.f_2;

import E2.k_2;

import T3.h;

import U.e;

import android.app.Activity;
import android.app.Application;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Trace;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.activity.i;
import androidx.activity.m_2;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.C_2;
import androidx.lifecycle.l_2;
import androidx.lifecycle.t_2;

import b3.d_2;
import b3.g_2;
import b3.o_2;

import c3.u0_2;

import com.google.android.gms.internal.ads.Ed;
import com.google.android.gms.internal.ads.X3_2;
import com.google.android.gms.internal.measurement.y1_2;
import com.google.android.material.carousel.CarouselLayoutManager;
import com.google.android.material.sidesheet.SideSheetBehavior;
import com.google.android.material.textfield.TextInputLayout;

import h1.j_2;

import java.nio.MappedByteBuffer;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicMarkableReference;
import java.util.concurrent.atomic.AtomicReference;

import app.core.i1_2;

import ro.priravik.indrumarcrestinortodox.Main;
import ro.priravik.indrumarcrestinortodox.prayers.Prayers;

/**
 * One Runnable type serves many deferred tasks. taskId selects the task, and target is cast to the
 * type that task expects, so a mismatched pair throws ClassCastException. Unknown ids treat target
 * as Main.
 */
public final class ActionRunnable implements Runnable {

    public final Object target;
    public final int taskId;

    public ActionRunnable(int id, Object target) {
        this.taskId = id;
        this.target = target;
    }

    @Override
    public final void run() {
        Object target = this.target;
        switch (taskId) {
            case 0:
                // This is the delayed half of PrayerClickListener action 0.
                X3_2 layout = ((Prayers) target).prayerLayout;
                if (layout == null) {
                    h.g("prayerLayout");
                    throw null;
                }
                ((ConstraintLayout) layout.g).setVisibility(View.VISIBLE);
                ((Prayers) target).isPageShown = true;
                break;
            case 1:
                final Activity activity = (Activity) target;
                if (activity.isFinishing()) {
                    break;
                }
                // From API 28 a plain recreate() is used.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    activity.recreate();
                    break;
                }
                // On API 26 and 27 this path also needs C.c_2.f. Below 28 it needs e or d as well;
                // otherwise it falls through to recreate().
                boolean needsDelay = Build.VERSION.SDK_INT == Build.VERSION_CODES.O || Build.VERSION.SDK_INT == Build.VERSION_CODES.O_MR1;
                if ((!needsDelay || C.c_2.f != null) && (C.c_2.e != null || C.c_2.d != null)) {
                    try {
                        Object token = C.c_2.c.get(activity);
                        if (token != null) {
                            Object thread = C.c_2.b.get(activity);
                            if (thread != null) {
                                Application app = activity.getApplication();
                                final C.b_2 lifecycleCallbacks = new C.b_2(activity);
                                app.registerActivityLifecycleCallbacks(lifecycleCallbacks);
                                // The matching post in finally runs even when the call throws.
                                C.c_2.g.post(new N2.a_2(1, lifecycleCallbacks, token));
                                try {
                                    if (needsDelay) {
                                        C.c_2.f.invoke(thread, token, null, null, 0, false, null, null, false, false);
                                    } else {
                                        activity.recreate();
                                    }
                                } finally {
                                    C.c_2.g.post(new N2.a_2(2, app, lifecycleCallbacks));
                                }
                                // Returning here skips the recreate() fallback below.
                                return;
                            }
                        }
                    } catch (Throwable throwable) {
                        // Fall back to activity.recreate()
                    }
                }
                // Reached when the activity is not finishing and the path above was skipped or
                // threw.
                activity.recreate();
                break;
            case 2:
                f_2 tracker = (f_2) target;
                tracker.b = false;
                SideSheetBehavior behavior = (SideSheetBehavior) tracker.e;
                e helper = behavior.i;
                if (helper != null && helper.f()) {
                    tracker.a(tracker.c);
                } else if (behavior.h == 2) {
                    behavior.r(tracker.c);
                }
                break;
            case 3:
                ((E2.e) target).t(true);
                break;
            case 4:
                final k_2 delegate = (k_2) target;
                final boolean isPopupShowing = delegate.h.isPopupShowing();
                delegate.t(isPopupShowing);
                delegate.m = isPopupShowing;
                break;
            case 5:
                ((TextInputLayout) target).y.requestLayout();
                break;
            case 6:
                final i holder = (i) target;
                final Runnable runnable = holder.w;
                if (runnable != null) {
                    runnable.run();
                    // Cleared only after a normal return, so one assignment runs at most once.
                    holder.w = null;
                }
                break;
            case 7:
                m_2.b((m_2) target);
                break;
            case 8:
                final androidx.emoji2.text.o_2 loader = (androidx.emoji2.text.o_2) target;
                // Stops early when C is null, checked under loader.y.
                synchronized (loader.y) {
                    if (loader.C == null) {
                        return;
                    }
                }
                try {
                    final L.i fontsFromProvider = loader.b();
                    int resultCode = fontsFromProvider.e;
                    if (resultCode == 2) {
                        synchronized (loader.y) {
                        }
                    }
                    // Only result 0 continues. Any other code, including 2, becomes a
                    // RuntimeException that the catch below reports.
                    if (resultCode != 0) {
                        throw new RuntimeException("fetchFonts result is not OK. (" + resultCode + ")");
                    }

                    final Ed fontDataCopy;
                    try {
                        // Every trace section begun here is ended in a finally, so nesting stays
                        // balanced when something throws.
                        Trace.beginSection("EmojiCompat.FontRequestEmojiCompatConfig.buildTypeface");

                        // Create a typeface
                        final Typeface typeface;
                        loader.x.getClass();

                        final U1.h typefaceImpl = G.f_2.a;
                        y1_2.c("TypefaceCompat.createFromFontInfo");
                        try {
                            typeface = typefaceImpl.o(loader.v, new L.i[]{fontsFromProvider}, 0);
                        } finally {
                            Trace.endSection();
                        }

                        final MappedByteBuffer buffer = a.a_2.p(loader.v, fontsFromProvider.a);
                        // Both the mapped buffer and the typeface are required.
                        if (buffer == null || typeface == null) {
                            throw new RuntimeException("Unable to open file.");
                        }

                        try {
                            Trace.beginSection("EmojiCompat.MetadataRepo.create");
                            fontDataCopy = new Ed(typeface, u0_2.k(buffer));
                        } finally {
                            Trace.endSection();
                        }
                    } finally {
                        Trace.endSection();
                    }

                    // loading was successful
                    synchronized (loader.y) {
                        // C is read again under the lock instead of reusing the earlier check.
                        final U1.h mInitCallback = loader.C;
                        if (mInitCallback != null) {
                            mInitCallback.v(fontDataCopy);
                        }
                    }
                    // loader.a() runs on both the success and the failure path.
                    loader.a();

                } catch (Throwable throwable) {
                    synchronized (loader.y) {
                        final U1.h mInitCallback = loader.C;
                        if (mInitCallback != null) {
                            mInitCallback.u(throwable);
                        }
                    }
                    loader.a();
                }
                return;
            case 9:
                C_2 processOwner = (C_2) target;
                h.e(processOwner, "this$0");
                int counter = processOwner.w;
                t_2 registry = processOwner.A;
                if (counter == 0) {
                    processOwner.x = true;
                    registry.d(l_2.ON_PAUSE);
                }
                // ON_STOP needs x, which is set here or by an earlier run, so it never precedes
                // ON_PAUSE.
                if (processOwner.v == 0 && processOwner.x) {
                    registry.d(l_2.ON_STOP);
                    processOwner.y = true;
                }
                break;
            case 10:
                persistMarkedKeys();
                break;
            case 11:
                ((com.google.android.material.timepicker.e) target).l();
                break;
            case 12:
                j_2 worker = (j_2) target;
                worker.getClass();
                final B3.l_2 task = new B3.l_2(14, worker);
                i1.h taskExecutor = (i1.h) worker.d;
                taskExecutor.h(task);
                break;
            case 13:
                ((CarouselLayoutManager) target).n0();
                break;
            case 14:
                ((u4.c_2) target).t();
                break;
            case 15:
                View view = (View) target;
                // Flag 1 is InputMethodManager.SHOW_IMPLICIT.
                view.getContext().getSystemService(InputMethodManager.class).showSoftInput(view, 1);
                break;

            default:
                ((Main) target).waiting = false;
        }
    }

    // Hands the marked key map to the writer and clears the mark
    private void persistMarkedKeys() {
        final o_2 keys = (o_2) target;
        AtomicReference pending = (AtomicReference) keys.x;
        Map map = null;
        // pending is cleared before the mark is checked.
        pending.set(null);
        synchronized (keys) {
            if (((AtomicMarkableReference) keys.w).isMarked()) {
                final d_2 reference = (d_2) ((AtomicMarkableReference) keys.w).getReference();
                synchronized (reference) {
                    // The writer gets an unmodifiable copy taken under the reference's lock, so
                    // later edits to reference.a do not reach it.
                    map = Collections.unmodifiableMap(new HashMap<>(reference.a));
                }
                AtomicMarkableReference marked = (AtomicMarkableReference) keys.w;
                // The mark is cleared while keys is still locked, so the copy and the clear form
                // one step for code synchronizing on keys.
                marked.set((d_2) marked.getReference(), false);
            }
        }
        // map stays null when nothing was marked, and then nothing is written. The writer is
        // called outside both locks.
        if (map != null) {
            i1_2 owner = (i1_2) keys.y;
            ((g_2) owner.v).h((String) owner.x, map, keys.v);
        }
    }
}
