// Stand-in for Google Mobile Ads' LoadAdError: why an ad failed to load.
package b2;

public class m_2 extends a_2 {
    public m_2(String message) {
        super(message);
    }
}
