// Stand-in for libGDX AssetDescriptor (short name): a file name and the type to load it as.
package k0;

public class a_2<T> {
    public final String fileName;
    public final Class<T> type;

    public a_2(String fileName, Class<T> type) {
        this.fileName = fileName.replace('\\', '/');
        this.type = type;
    }

    @Override
    public String toString() {
        return fileName + ", " + type.getName();
    }
}
