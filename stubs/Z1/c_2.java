// Stand-in for the UMP consent SDK's runtime component as the SDK's own classes name it: b(context)
// gives the application's runtime, B its consent-information provider, b the loaded form.
package Z1;

import android.content.Context;

import java.util.concurrent.atomic.AtomicReference;

import consentinfo.ConsentForm;
import consentinfo.ConsentRuntime;

public abstract class c_2 {
    public K_2 B;
    public final AtomicReference<ConsentForm> b = new AtomicReference<>();

    public static c_2 b(Context context) {
        return ConsentRuntime.from(context);
    }
}
