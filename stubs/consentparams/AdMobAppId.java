// Stand-in for the UMP consent SDK's holder of the AdMob app id a consent request is made for.
package consentparams;

public final class AdMobAppId {
    public final int kind;
    public String appId;

    public AdMobAppId(int kind) {
        this.kind = kind;
    }
}
