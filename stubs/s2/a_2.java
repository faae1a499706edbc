// Stand-in for Google Mobile Ads' RewardItem: the reward a rewarded ad grants.
package s2;

public class a_2 {
}
