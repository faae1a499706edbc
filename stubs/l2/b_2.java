// Stand-in for Google Mobile Ads' InterstitialAdLoadCallback.
package l2;

public abstract class b_2 extends b2.d_2<a_2> {
}
