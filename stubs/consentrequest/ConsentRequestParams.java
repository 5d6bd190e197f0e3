// Stand-in for the UMP consent SDK's request parameters (ConsentRequestParameters).
package consentrequest;

public final class ConsentRequestParams {
    public String appId;
}
