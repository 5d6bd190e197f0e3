// Stand-in for Play Core (the client of a Play Store service): a() is the handler of its own
// background thread, where requests to the service run.
package I2;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;

public final class k_2 {
    public final Context context;
    private Handler handler;

    public k_2(final Context context) {
        this.context = context;
    }

    public synchronized Handler a() {
        if (handler == null) {
            HandlerThread thread = new HandlerThread("ReviewService", 10);
            thread.start();
            handler = new Handler(thread.getLooper());
        }
        return handler;
    }
}
