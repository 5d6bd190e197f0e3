// Stand-in for the UMP consent SDK's lazy provider of the consent information: a() makes it once.
package Z1;

import consentinfo.ConsentInformationState;
import consentinfo.ConsentRuntime;
import consentinfo.ConsentStore;

public class K_2 {
    private final ConsentRuntime runtime;
    private Q_2 consentInformation;

    public K_2(ConsentRuntime runtime) {
        this.runtime = runtime;
    }

    public final synchronized Object a() {
        if (consentInformation == null) {
            consentInformation = new ConsentInformationState(runtime, new ConsentStore(runtime.application));
        }
        return consentInformation;
    }
}
