// Stand-in for the UMP consent SDK's lazy provider of the consent information, as the SDK's own
// classes name it (the base of ConsentInfoProvider): getOrCreate() makes it once.
package consentinfo;

public class ConsentInfoProviderBase {
    private final ConsentRuntime runtime;
    private ConsentInformation consentInformation;

    public ConsentInfoProviderBase(ConsentRuntime runtime) {
        this.runtime = runtime;
    }

    public final synchronized Object getOrCreate() {
        if (consentInformation == null) {
            consentInformation = new ConsentInformationState(runtime, new ConsentStore(runtime.application));
        }
        return consentInformation;
    }
}
