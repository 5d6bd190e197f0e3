// Stand-in for the Google Mobile Ads SDK's default orientation of adaptive sizes.
package sizingdefaults;

import sizing.SizeAxis;

public final class SizeAxes {
    public static final SizeAxis PRIMARY = new SizeAxis("portrait");

    private SizeAxes() {
    }
}
