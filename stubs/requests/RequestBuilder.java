// Stand-in for the Google Mobile Ads SDK's ad-request builder (AdRequest.Builder).
package requests;

public final class RequestBuilder {
    public final int kind;

    public RequestBuilder(int kind) {
        this.kind = kind;
    }
}
