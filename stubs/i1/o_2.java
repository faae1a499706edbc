// Stand-in for libGDX scene2d Skin (short name): resources by name and class; drawables from atlas regions.
package i1;

import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.utils.GdxRuntimeException;
import java.util.LinkedHashMap;
import java.util.Map;

public class o_2 {
    private final Map<Class<?>, Map<String, Object>> resources = new LinkedHashMap<>();

    /** Files the resource by its own class; one of the same name and class is replaced. */
    public synchronized void add(String name, Object resource) {
        if (name == null || resource == null) throw new IllegalArgumentException("name and resource cannot be null.");
        resources.computeIfAbsent(resource.getClass(), c -> new LinkedHashMap<>()).put(name, resource);
    }

    /** Adds every region of the atlas under its name. */
    public void addRegions(p0.n_2 atlas) {
        for (p0.n_2.a_2 region : atlas.getRegions()) add(region.name, region);
    }

    /** The resource of that name filed under the class, else under its nearest subclass; null if none. */
    private synchronized <T> T find(String name, Class<T> type) {
        Map<String, Object> exact = resources.get(type);
        if (exact != null && exact.containsKey(name)) return type.cast(exact.get(name));
        Object best = null;
        int bestDepth = Integer.MAX_VALUE;
        for (Map.Entry<Class<?>, Map<String, Object>> entry : resources.entrySet()) {
            if (!type.isAssignableFrom(entry.getKey()) || !entry.getValue().containsKey(name)) continue;
            int depth = 0;
            for (Class<?> c = entry.getKey(); c != null && c != type; c = c.getSuperclass()) depth++;
            if (depth < bestDepth) {
                bestDepth = depth;
                best = entry.getValue().get(name);
            }
        }
        return type.cast(best);
    }

    /** get(name, type): throws for an unknown name */
    public <T> T F(String name, Class<T> type) {
        T resource = find(name, type);
        if (resource == null) throw new GdxRuntimeException("No " + type.getName() + " registered with name: " + name);
        return resource;
    }

    /** getDrawable: a registered drawable, else one made (and kept) from a region of that name */
    public Drawable getDrawable(String name) {
        Drawable drawable = find(name, Drawable.class);
        if (drawable != null) return drawable;
        p0.o_2 region = find(name, p0.o_2.class);
        if (region == null)
            throw new GdxRuntimeException("No Drawable, NinePatch, TextureRegion, Texture or Sprite registered with name: " + name);
        drawable = new j1.l_2(region);
        add(name, drawable);
        return drawable;
    }

    /** getDrawable */
    public Drawable G(String name) {
        return getDrawable(name);
    }
}
