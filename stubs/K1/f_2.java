// Stand-in for Google Play services (com.google.android.gms.common.GoogleApiAvailabilityLight):
// the Play services version this app asks for.
package K1;

public final class f_2 {
    /** GOOGLE_PLAY_SERVICES_VERSION_CODE */
    public static final int a = 12451000;

    private f_2() {
    }
}
