// Stand-in for libGDX TextureAtlas (short name): reads a libGDX-style .pack text file (pages, region names, bounds).
package p0;

import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Texture;

public class n_2 {
    /** AtlasRegion: a named region of one page. */
    public static class a_2 extends o_2 {
        public final String name;

        public a_2(o0.n_2 texture, String name) {
            super(texture, 0, 0, 0, 0);
            this.name = name;
        }
    }

    private final com.badlogic.gdx.utils.a_2<o0.n_2> textures = new com.badlogic.gdx.utils.a_2<>();
    private final com.badlogic.gdx.utils.a_2<a_2> regions = new com.badlogic.gdx.utils.a_2<>();

    /**
     * Reads the pack file: a page starts with its image's name (first line, or the line after a blank
     * line), followed by "key: value" lines; any other line names a region of that page, whose own
     * "xy: x, y" and "size: w, h" (or "bounds: x, y, w, h") lines follow.
     */
    public n_2(FileHandle packFile) {
        o0.n_2 page = null;
        a_2 region = null;
        boolean newPage = true;
        for (String raw : packFile.readString().split("\r?\n")) {
            String line = raw.trim();
            if (line.isEmpty()) {
                newPage = true;
                continue;
            }
            int colon = line.indexOf(':');
            if (colon < 0) {
                if (newPage) {
                    page = new Texture(packFile.sibling(line));
                    textures.add(page);
                    region = null;
                } else {
                    region = new a_2(page, line);
                    regions.add(region);
                }
                newPage = false;
                continue;
            }
            if (region == null) continue; // a page attribute (size, format, filter, repeat)
            String key = line.substring(0, colon).trim();
            String[] v = line.substring(colon + 1).split(",");
            switch (key) {
                case "xy":
                    region.x = Integer.parseInt(v[0].trim());
                    region.y = Integer.parseInt(v[1].trim());
                    break;
                case "size":
                    region.width = Integer.parseInt(v[0].trim());
                    region.height = Integer.parseInt(v[1].trim());
                    break;
                case "bounds":
                    region.x = Integer.parseInt(v[0].trim());
                    region.y = Integer.parseInt(v[1].trim());
                    region.width = Integer.parseInt(v[2].trim());
                    region.height = Integer.parseInt(v[3].trim());
                    break;
                default:
                    break;
            }
        }
    }

    /** getTextures: the page textures */
    public com.badlogic.gdx.utils.a_2<o0.n_2> E() {
        return textures;
    }

    /** The first region of that name, or null when there is none. */
    public a_2 findRegion(String name) {
        for (a_2 region : regions)
            if (region.name.equals(name)) return region;
        return null;
    }

    /** getRegions: every region, in file order */
    public com.badlogic.gdx.utils.a_2<a_2> getRegions() {
        return regions;
    }

    public void dispose() {
        for (o0.n_2 texture : textures) texture.dispose();
    }
}
