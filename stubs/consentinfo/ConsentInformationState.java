// Stand-in for the UMP consent SDK's consent information under the name the home screen uses: it
// is ConsentInformation (lock, updateRequested); Java has no type alias, so the name is an empty
// subclass.
package consentinfo;

public final class ConsentInformationState extends ConsentInformation {
    public ConsentInformationState(ConsentRuntime runtime, ConsentStore store) {
        super(runtime, store);
    }
}
