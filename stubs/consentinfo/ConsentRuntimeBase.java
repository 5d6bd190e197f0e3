// Stand-in for the UMP consent SDK's runtime component as the SDK's own classes name it (the base
// of ConsentRuntime): of(context) gives the application's runtime, infoProvider its
// consent-information provider, loadedForm the loaded form.
package consentinfo;

import android.content.Context;

import java.util.concurrent.atomic.AtomicReference;

public abstract class ConsentRuntimeBase {
    public ConsentInfoProviderBase infoProvider;
    public final AtomicReference<ConsentForm> loadedForm = new AtomicReference<>();

    public static ConsentRuntimeBase of(Context context) {
        return ConsentRuntime.from(context);
    }
}
