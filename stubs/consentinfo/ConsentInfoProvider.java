// Stand-in for the UMP consent SDK's provider of the app's one consent-information object.
package consentinfo;

public final class ConsentInfoProvider extends ConsentInfoProviderBase {
    public ConsentInfoProvider(ConsentRuntime runtime) {
        super(runtime);
    }

    public Object get() {
        return getOrCreate();
    }
}
