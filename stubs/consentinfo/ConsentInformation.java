// Stand-in for the UMP consent SDK's consent information (ConsentInformation): store is the stored
// state, runtime the runtime holding the loaded form, updateRequested (guarded by lock) tells
// that an update was requested; until then the consent status reads 0 (unknown). The one instance
// is a consentinfo.ConsentInformationState, the name the home screen uses.
package consentinfo;

public class ConsentInformation {
    public final ConsentStore store;
    public final ConsentRuntime runtime;
    public final Object lock = new Object();
    public boolean updateRequested;

    protected ConsentInformation(ConsentRuntime runtime, ConsentStore store) {
        this.store = store;
        this.runtime = runtime;
    }
}
