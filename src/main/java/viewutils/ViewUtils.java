package viewutils;

import android.content.Context;

/** View helpers of the app. */
public final class ViewUtils {
    private ViewUtils() {
    }

    /** dp to whole pixels at the context's density, e.g. 20 dp at density 2.625 gives 53. */
    public static int dpToPx(Context context, int dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
