// Stand-in for Google Play services (com.google.android.gms.common.GoogleApiAvailability): tells
// whether the Play services app is on the device, recent enough and enabled.
package K1;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

public final class e {
    /** The one instance (getInstance()). */
    public static final e d = new e();

    /** ConnectionResult codes. */
    public static final int SUCCESS = 0;
    public static final int SERVICE_MISSING = 1;
    public static final int SERVICE_VERSION_UPDATE_REQUIRED = 2;
    public static final int SERVICE_DISABLED = 3;

    private e() {
    }

    /** isGooglePlayServicesAvailable(context, minApkVersion) */
    public int c(final Context context, final int minApkVersion) {
        final PackageInfo info;
        try {
            info = context.getPackageManager().getPackageInfo("com.google.android.gms", 0);
        } catch (PackageManager.NameNotFoundException notInstalled) {
            return SERVICE_MISSING;
        }
        if (info.getLongVersionCode() < minApkVersion) {
            return SERVICE_VERSION_UPDATE_REQUIRED;
        }
        if (info.applicationInfo != null && !info.applicationInfo.enabled) {
            return SERVICE_DISABLED;
        }
        return SUCCESS;
    }
}
