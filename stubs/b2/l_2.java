// Stand-in for Google Mobile Ads' FullScreenContentCallback: told when a full-screen ad is shown, dismissed or fails to show.
package b2;

public abstract class l_2 {
    /** onAdDismissedFullScreenContent */
    public void b() {
    }

    /** onAdFailedToShowFullScreenContent */
    public void c(a_2 error) {
    }

    /** onAdShowedFullScreenContent */
    public void e() {
    }
}
