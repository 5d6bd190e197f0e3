// Stand-in for Play Core in-app review (the review service connection behind ReviewManager): a holds
// the client of the Play Store's review service, null when the Play Store app is not installed.
package H2;

import android.content.Context;
import android.content.pm.PackageManager;

import I2.k_2;

public final class g_2 {
    public static final consentinfo.FormError c = new consentinfo.FormError("ReviewService");

    public final k_2 a;
    public final String b;

    public g_2(final Context context) {
        b = context.getPackageName();
        a = playStoreInstalled(context) ? new k_2(context) : null;
    }

    private static boolean playStoreInstalled(final Context context) {
        try {
            context.getPackageManager().getPackageInfo("com.android.vending", 0);
            return true;
        } catch (PackageManager.NameNotFoundException notInstalled) {
            return false;
        }
    }
}
