// Stand-in for the UMP consent SDK's per-application runtime: it holds the consent-information
// provider, the executor updates run on and the last loaded consent form.
package consentinfo;

import android.content.Context;

public final class ConsentRuntime extends ConsentRuntimeBase {
    private static ConsentRuntime instance;

    public final Context application;
    public final Object consentInfoProvider;
    public final Object executor = new ConsentExecutor();

    private ConsentRuntime(Context application) {
        this.application = application;
        consentInfoProvider = new ConsentInfoProvider(this);
        infoProvider = (ConsentInfoProvider) consentInfoProvider;
    }

    /** The runtime of the context's application, made on first use. */
    public static synchronized ConsentRuntime from(Context context) {
        Context application = context.getApplicationContext();
        if (instance == null || instance.application != application) {
            instance = new ConsentRuntime(application);
        }
        return instance;
    }
}
