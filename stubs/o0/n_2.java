// Stand-in for libGDX Texture (short name): reads its image's size from the file; uploads nothing.
package o0;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.GdxRuntimeException;
import java.io.DataInputStream;
import java.io.IOException;

public class n_2 implements com.badlogic.gdx.utils.Disposable {
    /** TextureFilter */
    public enum b_2 { Linear }

    public final FileHandle file;
    private final int width, height;

    public n_2(String internalPath) {
        this(Gdx.files.internal(internalPath));
    }

    public n_2(FileHandle file) {
        this.file = file;
        int[] size = readSize(file);
        width = size[0];
        height = size[1];
    }

    public n_2(l_2 pixmap) {
        file = null;
        width = pixmap.width;
        height = pixmap.height;
    }

    /** setFilter(min, mag) */
    public void I(b_2 min, b_2 mag) {
    }

    /** getHeight */
    public int R() {
        return height;
    }

    /** getWidth */
    public int U() {
        return width;
    }

    public void dispose() {
    }

    /** Width and height from a PNG or JPEG header (the game's images); throws if the file cannot be read. */
    static int[] readSize(FileHandle file) {
        try (DataInputStream in = new DataInputStream(file.read())) {
            int b0 = in.readUnsignedByte(), b1 = in.readUnsignedByte();
            if (b0 == 0x89 && b1 == 'P') {
                in.skipBytes(14);
                return new int[] {in.readInt(), in.readInt()};
            }
            if (b0 == 0xFF && b1 == 0xD8) return jpegSize(in);
            throw new GdxRuntimeException("Unknown image format: " + file);
        } catch (IOException e) {
            throw new GdxRuntimeException("Couldn't load file: " + file, e);
        }
    }

    private static int[] jpegSize(DataInputStream in) throws IOException {
        while (true) {
            int marker = in.readUnsignedByte();
            if (marker != 0xFF) continue;
            int type = in.readUnsignedByte();
            while (type == 0xFF) type = in.readUnsignedByte();
            if (type == 0xD8 || type == 0x01 || (type >= 0xD0 && type <= 0xD7)) continue;
            int length = in.readUnsignedShort();
            if (type >= 0xC0 && type <= 0xCF && type != 0xC4 && type != 0xC8 && type != 0xCC) {
                in.readUnsignedByte();
                int h = in.readUnsignedShort();
                return new int[] {in.readUnsignedShort(), h};
            }
            in.skipBytes(length - 2);
        }
    }
}
