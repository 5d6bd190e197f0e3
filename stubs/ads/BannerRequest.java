// Stand-in for the Google Mobile Ads SDK's ad request (AdRequest), built from a RequestBuilder.
package ads;

import requests.RequestBuilder;

public final class BannerRequest {
    public final RequestBuilder builder;

    public BannerRequest(RequestBuilder builder) {
        this.builder = builder;
    }
}
