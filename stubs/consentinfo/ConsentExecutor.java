// Stand-in for the UMP consent SDK's executor of consent-information updates. The stand-in has no
// server to wait for, so it queues the update on the main thread instead of a network thread.
package consentinfo;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

public final class ConsentExecutor implements Executor {
    private final Handler handler = new Handler(Looper.getMainLooper());

    @Override
    public void execute(Runnable task) {
        handler.post(task);
    }
}
