// Stand-in for the UMP consent SDK's consent-form listeners (OnConsentFormLoadSuccessListener and
// OnConsentFormLoadFailureListener): onConsentFormLoadSuccess gets the loaded form; a failed load
// or update goes to the failure method, which does nothing unless overridden.
package consentinfo;

public interface ConsentFormLoadListener {
    void onConsentFormLoadSuccess(ConsentForm consentForm);

    default void onConsentFormLoadFailure(FormError error) {
    }
}
