// Stand-in for Google Mobile Ads' OnUserEarnedRewardListener: told when a rewarded ad grants its reward.
package b2;

public interface s_2 {
    void a(s2.a_2 reward);
}
