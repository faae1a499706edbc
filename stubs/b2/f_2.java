// Stand-in for Google Mobile Ads' AdRequest and its Builder a_2.
package b2;

public class f_2 {
    private f_2() {
    }

    public static class a_2 {
        /** build */
        public f_2 c() {
            return new f_2();
        }
    }
}
