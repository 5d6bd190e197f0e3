// Stand-in for Play Core in-app review (com.google.android.play.core.review.ReviewManager): w is
// the connection to the review service.
package B3;

import H2.g_2;

public final class L_2 {
    public final g_2 w;

    public L_2(final g_2 reviewService) {
        w = reviewService;
    }
}
