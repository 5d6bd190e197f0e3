// Stand-in for the UMP consent SDK's consent information (ConsentInformation): a is the stored
// state, c the runtime holding the loaded form, e (guarded by d) tells that an update was
// requested; until then the consent status reads 0 (unknown). The one instance is a
// consentinfo.ConsentInformationState, the name the home screen uses.
package Z1;

import consentinfo.ConsentRuntime;
import consentinfo.ConsentStore;

public class Q_2 {
    public final ConsentStore a;
    public final ConsentRuntime c;
    public final ConsentRuntime runtime;
    public final Object d = new Object();
    public boolean e;

    protected Q_2(ConsentRuntime runtime, ConsentStore store) {
        this.a = store;
        this.c = runtime;
        this.runtime = runtime;
    }
}
