// Stand-in for Google Mobile Ads' AdError: an ad failure with its message.
package b2;

public class a_2 {
    private final String message;

    public a_2(String message) {
        this.message = message;
    }

    /** getMessage */
    public String c() {
        return message;
    }
}
