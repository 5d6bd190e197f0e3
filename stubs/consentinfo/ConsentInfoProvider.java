// Stand-in for the UMP consent SDK's provider of the app's one consent-information object.
package consentinfo;

import Z1.K_2;

public final class ConsentInfoProvider extends K_2 {
    public ConsentInfoProvider(ConsentRuntime runtime) {
        super(runtime);
    }

    public Object get() {
        return a();
    }
}
