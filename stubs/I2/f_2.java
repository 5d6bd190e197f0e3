// Stand-in for a class the consent SDK (form error: code, message) and the Play review library
// (logger: tag w, c logs, e formats) share under one obfuscated name.
package I2;

import android.util.Log;

import java.util.Locale;

public final class f_2 {
    public final int code;
    public final String message;
    public final String w;

    public f_2(int code, String message) {
        this.code = code;
        this.message = message;
        this.w = null;
    }

    public f_2(String tag) {
        this.code = 0;
        this.message = null;
        this.w = tag;
    }

    public void c(String format, Object... args) {
        if (Log.isLoggable("PlayCore", Log.INFO)) {
            Log.i("PlayCore", e(w, format, args));
        }
    }

    public static String e(String prefix, String format, Object[] args) {
        return prefix + " : " + (args.length > 0 ? String.format(Locale.US, format, args) : format);
    }

    @Override
    public String toString() {
        return "FormError(" + code + ", " + message + ")";
    }
}
