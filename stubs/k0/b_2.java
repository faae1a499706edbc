// Stand-in for libGDX AssetErrorListener (short name).
package k0;

public interface b_2 {
    /** error(asset, throwable) */
    void i(a_2 asset, Throwable throwable);
}
