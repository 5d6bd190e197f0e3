// Stand-in for a class the consent SDK (FormError: code, message) and the Play review library
// (logger: its tag, info logs, formatMessage formats) share under one obfuscated name.
package consentinfo;

import android.util.Log;

import java.util.Locale;

public final class FormError {
    public final int code;
    public final String message;
    public final String tag;

    public FormError(int code, String message) {
        this.code = code;
        this.message = message;
        this.tag = null;
    }

    public FormError(String tag) {
        this.code = 0;
        this.message = null;
        this.tag = tag;
    }

    public void info(String format, Object... args) {
        if (Log.isLoggable("PlayCore", Log.INFO)) {
            Log.i("PlayCore", formatMessage(tag, format, args));
        }
    }

    public static String formatMessage(String prefix, String format, Object[] args) {
        return prefix + " : " + (args.length > 0 ? String.format(Locale.US, format, args) : format);
    }

    @Override
    public String toString() {
        return "FormError(" + code + ", " + message + ")";
    }
}
