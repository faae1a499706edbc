// Stand-in for Google Mobile Ads' RewardedAdLoadCallback.
package s2;

public abstract class c_2 extends b2.d_2<b_2> {
}
