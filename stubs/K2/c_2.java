// Stand-in for the UMP consent SDK's consent-form listeners: i gets the loaded form; a failed load
// or update goes to the failure method, which does nothing unless overridden.
package K2;

import I2.f_2;
import Z1.j_2;

public interface c_2 {
    void i(j_2 consentForm);

    default void onConsentFormLoadFailure(f_2 error) {
    }
}
