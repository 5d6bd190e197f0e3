// Stand-in for Play Core (the runnable that hands a request to a Play Store service client): runs
// the request on the client's thread.
package I2;

import g2.h;

public final class i implements Runnable {
    public final k_2 client;
    public final h completion;
    public final Runnable request;

    public i(final k_2 client, final h completion, final h sameCompletion, final Runnable request) {
        this.client = client;
        this.completion = completion;
        this.request = request;
    }

    @Override
    public void run() {
        request.run();
    }
}
