// Stand-in for the UMP consent SDK's consent information under the name the home screen uses: it
// is Z1.Q_2 (lock d, request flag e); Java has no type alias, so the name is an empty subclass.
package consentinfo;

import Z1.Q_2;

public final class ConsentInformationState extends Q_2 {
    public ConsentInformationState(ConsentRuntime runtime, ConsentStore store) {
        super(runtime, store);
    }
}
