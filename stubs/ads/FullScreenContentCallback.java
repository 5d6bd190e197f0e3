// Stand-in for the Google Mobile Ads SDK's FullScreenContentCallback: what a full-screen ad
// reports to the app.
package ads;

public abstract class FullScreenContentCallback {
    public void onAdShowedFullScreenContent() {
    }

    public void onAdDismissedFullScreenContent() {
    }

    public void onAdFailedToShowFullScreenContent(LoadAdError error) {
    }
}
