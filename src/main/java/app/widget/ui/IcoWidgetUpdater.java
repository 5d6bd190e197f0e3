/*
 * Groups several unrelated callbacks behind one class whose integer kind, fixed in the
 * constructor, only steers get(). The static deleteEmojiAtCursor handles a delete around a
 * collapsed cursor: it widens the range to whole code points and whole emoji spans, then removes
 * it in one batch edit. The other instance methods wrap registry components with a tracing
 * factory, pick a module version with remote first, read package signatures and return flag
 * values. Several interface methods are empty or return null, and no state is shared between
 * methods apart from kind.
 */
package app.widget.ui;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.Selection;
import android.util.Log;
import android.view.View;
import android.widget.RemoteViews;

import androidx.emoji2.text.EmojiSpan;

import analytics.EventLogger;

import com.google.android.gms.internal.measurement.J3_2;
import com.google.android.gms.internal.measurement.L3_2;
import com.google.android.gms.internal.measurement.M3_2;
import com.google.android.gms.internal.measurement.N2_2;
import com.google.android.gms.internal.measurement.N3_2;
import com.google.android.gms.internal.measurement.O2_2;
import com.google.android.gms.internal.measurement.O3_2;
import com.google.android.gms.internal.measurement.P2_2;
import com.google.android.gms.internal.measurement.T2_2;
import com.google.android.gms.internal.measurement.V2_2;
import com.google.android.gms.internal.measurement.V3_2;
import com.google.android.gms.internal.measurement.W3_2;
import com.google.android.gms.internal.measurement.X3_2;
import com.google.android.gms.internal.measurement.b4_2;
import com.google.android.gms.internal.measurement.d4_2;
import com.google.android.gms.internal.measurement.e4_2;
import com.google.android.gms.internal.measurement.f3_2;
import com.google.android.gms.internal.measurement.f4_2;
import com.google.android.gms.internal.measurement.g3_2;
import com.google.android.gms.internal.measurement.g4_2;
import com.google.android.gms.internal.measurement.h3_2;
import com.google.android.gms.internal.measurement.h4_2;
import com.google.android.gms.internal.measurement.i4;
import com.google.android.gms.internal.measurement.j4_2;
import com.google.android.gms.internal.measurement.r3_2;
import com.google.android.gms.internal.measurement.s3_2;
import com.google.android.gms.internal.measurement.t3_2;
import com.google.firebase.components.ComponentRegistrar;

import flags.FlagRegistry;
import flags.FlagSource;
import flags.FlagSupplier;

import input.EmojiInputConnection;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import modules.ModuleVersions;
import modules.SelectionResult;
import modules.VersionPolicy;

import registry.RegistryComponent;

import storage.LogStore;

import text.EmojiSpannable;

import tracing.TracingFactory;

import app.core.BibleRepository;
import app.calendar.DayInfo;

import ro.priravik.indrumarcrestinortodox.Main;
import ro.priravik.indrumarcrestinortodox.R;
import ro.priravik.indrumarcrestinortodox.widget.IcoWidget;

public class IcoWidgetUpdater implements VersionPolicy, LogStore, EventLogger, FlagSource, FlagSupplier {
    /**
     * Chosen at construction and read only by get(); values 16 through 28 pick a specific branch,
     * and any other value falls to the default branch.
     */
    public final int kind;

    public IcoWidgetUpdater(int kind) {
        this.kind = kind;
    }

    /**
     * Returns true only when the range around the cursor touches at least one EmojiSpan, after
     * deleting that range stretched to the spans' full bounds. It returns false, leaving the text
     * unchanged, for null text, negative lengths, a missing or non-collapsed selection, an
     * unpaired surrogate in the enabled walk, or no emoji in range. With enabled set, the lengths
     * count code points rather than chars.
     */
    public static boolean deleteEmojiAtCursor(EmojiInputConnection inputConnection, Editable text, int beforeLength, int afterLength, boolean enabled) {
        if (text != null && beforeLength >= 0 && afterLength >= 0) {
            int selectionStart = Selection.getSelectionStart(text);
            int selectionEnd = Selection.getSelectionEnd(text);
            // Acts only on a caret: Selection gives -1 when there is no selection, and a range
            // selection (start != end) is left alone.
            if (selectionStart != -1 && selectionEnd != -1 && selectionStart == selectionEnd) {
                int deleteEnd;
                if (enabled) {
                    // Walk back over whole code points; -1 marks an unpaired surrogate
                    int remaining = Math.max(beforeLength, 0);
                    int length = text.length();
                    findStart:
                    {
                        if (selectionStart >= 0 && length >= selectionStart && remaining >= 0) {
                            invalidStart:
                            while (true) {
                                // Worked example: text "aX", where X is one emoji stored as a
                                // surrogate pair, with the cursor at 3 and beforeLength 1. Index 2
                                // is a low surrogate, so pendingPair is set. Index 1 is its high
                                // half, so remaining drops to 0, and the restarted loop exits with
                                // selectionStart 1, covering both chars.
                                boolean pendingPair = false;
                                while (true) {
                                    if (remaining == 0) {
                                        break findStart;
                                    }
                                    // Running past index 0 clamps the start to 0 when the count is
                                    // not used up, but fails if a low surrogate is still waiting
                                    // for its high half.
                                    if (--selectionStart < 0) {
                                        if (pendingPair) {
                                            break invalidStart;
                                        }
                                        selectionStart = 0;
                                        break findStart;
                                    }
                                    char cCharAt = text.charAt(selectionStart);
                                    if (pendingPair) {
                                        if (!Character.isHighSurrogate(cCharAt)) {
                                            break invalidStart;
                                        }
                                        remaining--;
                                        break;
                                    }
                                    if (!Character.isSurrogate(cCharAt)) {
                                        remaining--;
                                        continue;
                                    }
                                    // A high surrogate reached without a pending low surrogate is
                                    // not paired inside the walked range, so the walk fails.
                                    if (Character.isHighSurrogate(cCharAt)) {
                                        break invalidStart;
                                    }
                                    pendingPair = true;
                                }
                            }
                        }
                        // Reached only by breaking out of invalidStart or when the start check
                        // above fails; -1 later makes the method return false.
                        selectionStart = -1;
                    }
                    // Walk forward over whole code points; -1 marks an unpaired surrogate
                    int remainingAfter = Math.max(afterLength, 0);
                    // deleteEnd serves as the scan limit until the forward walk sets its final
                    // value.
                    deleteEnd = text.length();
                    findEnd:
                    {
                        if (selectionEnd >= 0 && deleteEnd >= selectionEnd && remainingAfter >= 0) {
                            invalidEnd:
                            while (true) {
                                boolean pendingPair = false;
                                while (true) {
                                    if (remainingAfter == 0) {
                                        deleteEnd = selectionEnd;
                                        break findEnd;
                                    }
                                    // Hitting the text end leaves deleteEnd at text.length(),
                                    // clamping the range, unless a high surrogate is still open.
                                    if (selectionEnd >= deleteEnd) {
                                        if (pendingPair) {
                                            break invalidEnd;
                                        }
                                        break findEnd;
                                    }
                                    char cCharAt2 = text.charAt(selectionEnd);
                                    if (pendingPair) {
                                        if (!Character.isLowSurrogate(cCharAt2)) {
                                            break invalidEnd;
                                        }
                                        remainingAfter--;
                                        selectionEnd++;
                                        break;
                                    }
                                    if (!Character.isSurrogate(cCharAt2)) {
                                        remainingAfter--;
                                        selectionEnd++;
                                        continue;
                                    }
                                    // A low surrogate with no high surrogate just before it in the
                                    // walk fails the walk; a high surrogate is consumed, and its
                                    // low half must come next.
                                    if (Character.isLowSurrogate(cCharAt2)) {
                                        break invalidEnd;
                                    }
                                    selectionEnd++;
                                    pendingPair = true;
                                }
                            }
                        }
                        deleteEnd = -1;
                    }
                    if (selectionStart == -1 || deleteEnd == -1) {
                        return false;
                    }
                } else {
                    // Without enabled the lengths are plain char counts clamped to the text, so
                    // this path never fails on surrogates; e.g. cursor 5 with beforeLength 10
                    // gives start 0.
                    selectionStart = Math.max(selectionStart - beforeLength, 0);
                    deleteEnd = Math.min(selectionEnd + afterLength, text.length());
                }
                // Only emoji spans overlapping the computed range matter; each one pulls the
                // bounds outward so that a partly covered emoji is deleted whole.
                EmojiSpan[] spans = text.getSpans(selectionStart, deleteEnd, EmojiSpan.class);
                if (spans != null && spans.length > 0) {
                    for (EmojiSpan span : spans) {
                        int spanStart = text.getSpanStart(span);
                        int spanEnd = text.getSpanEnd(span);
                        selectionStart = Math.min(spanStart, selectionStart);
                        deleteEnd = Math.max(spanEnd, deleteEnd);
                    }
                    // Clamping again keeps delete() within the text's bounds.
                    int deleteStart = Math.max(selectionStart, 0);
                    int clampedEnd = Math.min(deleteEnd, text.length());
                    // Wrapping the delete in a batch edit lets the input connection treat the
                    // change as one edit.
                    inputConnection.beginBatchEdit();
                    text.delete(deleteStart, clampedEnd);
                    inputConnection.endBatchEdit();
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public void logEvent(Bundle bundle) {
        // Priority 3 is Log.DEBUG; the bundle is ignored and nothing is sent, and only a debug
        // message is written when that tag is loggable.
        if (Log.isLoggable("FirebaseCrashlytics", 3)) {
            Log.d("FirebaseCrashlytics", "Skipping logging Crashlytics event to Firebase, no Firebase Analytics", null);
        }
    }

    /**
     * Returns a new list in the registrar's order. Each component with a non-null name is rebuilt
     * with identical fields except its factory, which becomes a TracingFactory wrapping the
     * original component. Unnamed components are added unchanged.
     */
    public List wrapComponents(ComponentRegistrar componentRegistrar) {
        ArrayList arrayList = new ArrayList();
        for (RegistryComponent component : (List<RegistryComponent>) componentRegistrar.getComponents()) {
            String name = component.name;
            if (name != null) {
                TracingFactory factory = new TracingFactory(0, name, component);
                int type = component.type;
                Set events = component.events;
                component = new RegistryComponent(name, component.interfaces, component.dependencies, component.instantiation, type, factory, events);
            }
            arrayList.add(component);
        }
        return arrayList;
    }

    /**
     * Prefers the remote version: a non-zero remote version sets selection to 1 and skips the
     * local lookup. Otherwise a non-zero local version sets -1, and when both are 0, selection
     * keeps whatever the SelectionResult constructor set.
     */
    @Override
    public SelectionResult resolveProvider(Context context, String moduleId, ModuleVersions versions) {
        SelectionResult result = new SelectionResult(0);
        int remoteVersion = versions.getRemoteVersion(context, moduleId, true);
        result.remoteVersion = remoteVersion;
        if (remoteVersion != 0) {
            result.selection = 1;
            return result;
        }
        int localVersion = versions.getLocalVersion(context, moduleId);
        result.localVersion = localVersion;
        if (localVersion != 0) {
            result.selection = -1;
        }
        return result;
    }

    /**
     * Flag 64 is PackageManager.GET_SIGNATURES, which fills packageInfo.signatures; an unknown
     * package name throws NameNotFoundException to the caller.
     */
    public Signature[] getSignatures(PackageManager packageManager, String packageName) throws PackageManager.NameNotFoundException {
        PackageInfo packageInfo = packageManager.getPackageInfo(packageName, 64);
        Signature[] signatureArr = packageInfo.signatures;
        return signatureArr;
    }

    public boolean isEmojiSpannable(CharSequence charSequence) {
        return charSequence instanceof EmojiSpannable;
    }

    /**
     * These interface methods do nothing: onStart and write have empty bodies, while getValue
     * ignores defaultValue and, like getContent, returns null.
     */
    @Override
    public void onStart() {
    }

    @Override
    public String getValue(String key, String defaultValue) {
        return null;
    }

    @Override
    public String getContent() {
        return null;
    }

    @Override
    public void write(String message, long timestamp) {
    }

    /**
     * The result type depends on kind: cases 16, 20 and 24 return an Integer, case 27 a Long, and
     * all others a Boolean. The (int) cast keeps only the low 32 bits of the Long, so a value
     * outside the int range wraps. value.getClass() throws NullPointerException when the read
     * value is null, as does unboxing in the int cases, so no branch returns null.
     */
    @Override
    public Object get() {
        switch (this.kind) {
            case 16:
                {
                    // Reading FlagRegistry.flags initializes that class, if it isn't already,
                    // before the value is read; case 28 and default skip this step.
                    List flagList = FlagRegistry.flags;
                    T2_2.w.get();
                    return (int) ((Long) V2_2.o0.b()).longValue();
                }
            case 17:
                {
                    List flagList = FlagRegistry.flags;
                    i4 provider = (i4) h4_2.w.v.v;
                    Boolean value = (Boolean) j4_2.a.b();
                    value.getClass();
                    return value;
                }
            case 18:
                {
                    List flagList = FlagRegistry.flags;
                    g3_2 provider = (g3_2) f3_2.w.v.v;
                    Boolean value = (Boolean) h3_2.a.b();
                    value.getClass();
                    return value;
                }
            case 19:
                {
                    List flagList = FlagRegistry.flags;
                    W3_2 provider = (W3_2) V3_2.w.v.v;
                    Boolean value = (Boolean) X3_2.a.b();
                    value.getClass();
                    return value;
                }
            case 20:
                {
                    List flagList = FlagRegistry.flags;
                    T2_2.w.get();
                    return (int) ((Long) V2_2.f0.b()).longValue();
                }
            case 21:
                {
                    List flagList = FlagRegistry.flags;
                    b4_2.w.get();
                    Boolean value = (Boolean) d4_2.f.b();
                    value.getClass();
                    return value;
                }
            case 22:
                {
                    List flagList = FlagRegistry.flags;
                    b4_2.w.get();
                    Boolean value = (Boolean) d4_2.a.b();
                    value.getClass();
                    return value;
                }
            case 23:
                {
                    List flagList = FlagRegistry.flags;
                    J3_2.w.get();
                    Boolean value = (Boolean) L3_2.f.b();
                    value.getClass();
                    return value;
                }
            case 24:
                {
                    List flagList = FlagRegistry.flags;
                    T2_2.w.get();
                    return (int) ((Long) V2_2.j0.b()).longValue();
                }
            case 25:
                {
                    List flagList = FlagRegistry.flags;
                    N3_2 provider = (N3_2) M3_2.w.v.v;
                    Boolean value = (Boolean) O3_2.a.b();
                    value.getClass();
                    return value;
                }
            case 26:
                {
                    List flagList = FlagRegistry.flags;
                    f4_2 provider = (f4_2) e4_2.w.v.v;
                    Boolean value = (Boolean) g4_2.a.b();
                    value.getClass();
                    return value;
                }
            case 27:
                {
                    List flagList = FlagRegistry.flags;
                    T2_2.w.get();
                    Long value = (Long) V2_2.a.b();
                    value.getClass();
                    return value;
                }
            case 28:
                {
                    s3_2 provider = (s3_2) r3_2.w.v.v;
                    Boolean value = (Boolean) t3_2.a.b();
                    value.getClass();
                    return value;
                }
            default:
                {
                    O2_2 provider = (O2_2) N2_2.w.v.v;
                    Boolean value = (Boolean) P2_2.b.b();
                    value.getClass();
                    return value;
                }
        }
    }
}
