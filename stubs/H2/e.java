// Stand-in for Play Core in-app review (the requestReviewFlow call sent to the Play Store's review
// service). No review service runs on this machine, so the request fails as "not available".
package H2;

import com.google.android.gms.common.api.Status;

import g2.h;

public final class e implements Runnable {
    public final g_2 reviewService;
    public final h completion;

    public e(final g_2 reviewService, final h completion, final h sameCompletion) {
        this.reviewService = reviewService;
        this.completion = completion;
    }

    @Override
    public void run() {
        completion.a.k(new a_2(new Status(-100, "Review Error(-100): the in-app review service is not available")));
    }
}
