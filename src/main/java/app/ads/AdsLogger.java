/*
 * Logs messages under the tag "Ads" at debug, info, warning and error levels, and also offers a
 * content comparison of Bundles and a loader for the ads dynamite module. Every log method first
 * calls isLoggable, which always passes for warning and error and otherwise defers to
 * Log.isLoggable for "Ads". In the four plain-message methods, text up to 4000 characters is
 * written in one call. Longer text is written as the strings yielded by an iterator obtained
 * through messageSplitter: the first under "Ads" and the rest under "Ads-cont". logException tags
 * the message with a caller line number before handing it to the warning methods.
 */
package app.ads;

import common.ValueComparator;

import dynamite.DynamiteLoader;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.google.android.gms.internal.ads.Bq;
import com.google.android.gms.internal.ads.Ru;
import com.google.android.gms.internal.ads.oj;

import java.lang.reflect.Array;
import java.util.Iterator;

public abstract class AdsLogger
{
    /**
     * Inclusive limit: a message of exactly 4000 characters is still written in one call.
     */
    private static final int MAX_LOGCAT_LINE_LENGTH = 4000;
    public static final Bq messageSplitter;

    static {
        messageSplitter = new Bq(4, new oj(28, (byte) 0));
    }

    /**
     * Two nulls are equal and a single null is not. Because the sizes match and every key of a
     * must also be in b, the key sets end up identical. Nested Bundles recurse, arrays are
     * compared element by element, and other values use equals. For example, {"x": int[]{1,2}}
     * against another {"x": int[]{1,2}} gives true, although the two arrays are separate objects.
     */
    public static boolean bundlesEqual(Bundle a, Bundle b)
    {
        if (a == null || b == null)
            return a == null && b == null;
        if (a.size() != b.size())
            return false;
        for (String key : a.keySet())
        {
            if (!b.containsKey(key))
                return false;
            Object valueA = a.get(key);
            Object valueB = b.get(key);
            // A null value matches only a null value; the other keys are still compared
            if (valueA == null || valueB == null)
            {
                if (valueA != null || valueB != null)
                    return false;
                continue;
            }
            if (valueA instanceof Bundle)
            {
                if (!(valueB instanceof Bundle) || !bundlesEqual((Bundle) valueA, (Bundle) valueB))
                    return false;
                continue;
            }
            // Array.getLength and Array.get also handle primitive arrays, boxing each element. If
            // b's value is not an array, or its length differs, the result is false.
            if (valueA.getClass().isArray())
            {
                int length = Array.getLength(valueA);
                if (!valueB.getClass().isArray() || length != Array.getLength(valueB))
                    return false;
                for (int i = 0; i < length; ++i)
                {
                    if (!ValueComparator.areEqual(Array.get(valueA, i), Array.get(valueB, i)))
                        return false;
                }
                continue;
            }
            if (!valueA.equals(valueB))
                return false;
        }
        return true;
    }

    /**
     * Any Exception from DynamiteLoader.load is wrapped in ModuleLoadException, so callers only
     * handle that one checked type.
     */
    public static DynamiteLoader loadDynamiteModule(Context context) throws ModuleLoadException
    {
        try
        {
            return DynamiteLoader.load(
                    context,
                    DynamiteLoader.DEFAULT_POLICY,
                    "com.google.android.gms.ads.dynamite"
            );
        }
        catch (Exception e)
        {
            throw new ModuleLoadException(e);
        }
    }

    public static String withCallerLine(String message)
    {
        StackTraceElement[] stack = Thread.currentThread().getStackTrace();
        if (stack.length >= 4)
            return message + " @" + stack[3].getLineNumber();
        return message;
    }

    public static void logDebug(String message)
    {
        if (!isLoggable(3))
            return;
        if (message.length() <= MAX_LOGCAT_LINE_LENGTH)
        {
            Log.d("Ads", message);
            return;
        }
        // Longer messages are logged in chunks; follow-up chunks use the "Ads-cont" tag
        boolean first = true;
        // Segments are written in the order the iterator yields them, so the "Ads-cont" lines
        // follow the first "Ads" line in sequence.
        Iterator tagIt = ((Ru) messageSplitter.w).d(messageSplitter, message);
        while (tagIt.hasNext())
        {
            String segment = (String) tagIt.next();
            if (first)
                Log.d("Ads", segment);
            else
                Log.d("Ads-cont", segment);
            first = false;
        }
    }

    public static void logDebugThrowable(String message, Throwable throwable)
    {
        if (isLoggable(3))
            Log.d("Ads", message, throwable);
    }

    /**
     * Same shape as logDebug at level 6. A null message skips the length check and goes straight
     * to Log.e as a single call.
     */
    public static void logError(String message)
    {
        if (!isLoggable(6))
            return;
        if (message == null || message.length() <= MAX_LOGCAT_LINE_LENGTH)
        {
            Log.e("Ads", message);
            return;
        }
        boolean first = true;
        Iterator it = ((Ru) messageSplitter.w).d(messageSplitter, message);
        while (it.hasNext())
        {
            String segment = (String) it.next();
            if (first)
            {
                Log.e("Ads", segment);
            }
            else
            {
                Log.e("Ads-cont", segment);
            }
            first = false;
        }
    }

    public static void logErrorThrowable(String message, Throwable throwable)
    {
        if (isLoggable(6))
            Log.e("Ads", message, throwable);
    }

    /**
     * Same chunking as logError, but at info level 4 through Log.i.
     */
    public static void logInfo(String message)
    {
        if (!isLoggable(4))
            return;
        if (message == null || message.length() <= MAX_LOGCAT_LINE_LENGTH)
        {
            Log.i("Ads", message);
            return;
        }
        boolean first = true;
        Iterator it = ((Ru) messageSplitter.w).d(messageSplitter, message);
        while (it.hasNext())
        {
            String segment = (String) it.next();
            if (first)
            {
                Log.i("Ads", segment);
            }
            else
            {
                Log.i("Ads-cont", segment);
            }
            first = false;
        }
    }

    /**
     * Same chunking at warning level 5. Since isLoggable passes for any level of 5 or more, this
     * never returns early.
     */
    public static void logWarning(String message)
    {
        if (!isLoggable(5))
            return;
        if (message == null || message.length() <= MAX_LOGCAT_LINE_LENGTH)
        {
            Log.w("Ads", message);
            return;
        }
        boolean first = true;
        Iterator it = ((Ru) messageSplitter.w).d(messageSplitter, message);
        while (it.hasNext())
        {
            String segment = (String) it.next();
            if (first)
            {
                Log.w("Ads", segment);
            }
            else
            {
                Log.w("Ads-cont", segment);
            }
            first = false;
        }
    }

    public static void logWarningThrowable(String message, Throwable throwable)
    {
        if (isLoggable(5))
            Log.w("Ads", message, throwable);
    }

    /**
     * When error is present, logWarningThrowable is used so the throwable's stack trace is logged
     * too; otherwise only the tagged text goes out.
     */
    public static void logException(String message, Exception error)
    {
        if (!isLoggable(5))
            return;
        if (error != null)
        {
            logWarningThrowable(withCallerLine(message), error);
            return;
        }
        logWarning(withCallerLine(message));
    }

    /**
     * Levels follow the android.util.Log constants (3 debug, 4 info, 5 warn, 6 error).
     * isLoggable(5) is true whatever the tag setting, while isLoggable(3) depends on
     * Log.isLoggable("Ads", 3).
     */
    public static boolean isLoggable(int level)
    {
        return level >= 5 || Log.isLoggable("Ads", level);
    }
}
