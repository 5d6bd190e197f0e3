// Stand-in for the UMP consent SDK's consent information (ConsentInformation): a is the stored
// state, c the runtime holding the loaded form, e (guarded by d) tells that an update was
// requested; until then the consent status reads 0 (unknown). The one instance is a
// consentinfo.ConsentInformationState, the name the home screen uses.
package Z1;

import consentinfo.ConsentRuntime;

public class Q_2 {
    public final f_2 a;
    public final ConsentRuntime c;
    public final ConsentRuntime runtime;
    public final Object d = new Object();
    public boolean e;

    protected Q_2(ConsentRuntime runtime, f_2 store) {
        this.a = store;
        this.c = runtime;
        this.runtime = runtime;
    }
}
