// Stand-in for Play Core in-app review (com.google.android.play.core.review.ReviewException): a
// failed review request with its status.
package H2;

import com.google.android.gms.common.api.Status;

public final class a_2 extends Exception {
    public final Status status;

    public a_2(final Status status) {
        super(status.getStatusMessage());
        this.status = status;
    }

    public int getErrorCode() {
        return status.getStatusCode();
    }
}
