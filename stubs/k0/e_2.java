// Stand-in for libGDX AssetManager (short name): queues files, loads them from the assets, answers get by path and type.
package k0;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.utils.GdxRuntimeException;
import java.util.ArrayDeque;
import java.util.LinkedHashMap;
import java.util.Map;

public class e_2 {
    private final ArrayDeque<a_2<?>> queue = new ArrayDeque<>();
    private final Map<String, Object> loaded = new LinkedHashMap<>();
    private b_2 errorListener;
    private int queued;

    /** setErrorListener */
    public void X(b_2 listener) {
        errorListener = listener;
    }

    /** load: queues the file; it is read by update() or finishLoading(). */
    public synchronized <T> void U(String fileName, Class<T> type) {
        a_2<T> descriptor = new a_2<>(fileName, type);
        for (a_2<?> d : queue)
            if (d.fileName.equals(descriptor.fileName)) return;
        if (loaded.containsKey(descriptor.fileName)) return;
        queue.add(descriptor);
        queued++;
    }

    /** Loads the next queued file; true once nothing is left in the queue. */
    public synchronized boolean update() {
        a_2<?> descriptor = queue.poll();
        if (descriptor != null) {
            try {
                loaded.put(descriptor.fileName, create(descriptor));
            } catch (RuntimeException e) {
                if (errorListener == null) throw e;
                errorListener.i(descriptor, e);
            }
        }
        return queue.isEmpty();
    }

    /** Loads every queued file. */
    public void finishLoading() {
        while (!update()) {
        }
    }

    /** The share of queued files done, from 0 to 1. */
    public synchronized float getProgress() {
        return queued == 0 ? 1 : 1 - queue.size() / (float) queued;
    }

    public synchronized boolean isLoaded(String fileName) {
        return loaded.containsKey(fileName);
    }

    private static Object create(a_2<?> d) {
        FileHandle file = Gdx.files.internal(d.fileName);
        if (!file.exists()) throw new GdxRuntimeException("File not found: " + d.fileName);
        Class<?> type = d.type;
        if (type.isAssignableFrom(TextureAtlas.class)) return new TextureAtlas(file);
        if (type.isAssignableFrom(Texture.class)) return new Texture(file);
        if (type == n0.c_2.class) return new n0.c_2();
        if (type == n0.d_2.class) return new n0.d_2();
        throw new GdxRuntimeException("No loader for type: " + type.getName());
    }

    /** get(fileName): the loaded asset; throws when it was not loaded. */
    @SuppressWarnings("unchecked")
    public synchronized <T> T F(String fileName) {
        Object asset = loaded.get(fileName);
        if (asset == null) throw new GdxRuntimeException("Asset not loaded: " + fileName);
        return (T) asset;
    }

    /** get(fileName, type): the asset loaded for that path, when it is of that type; throws otherwise. */
    public synchronized <T> T get(String fileName, Class<T> type) {
        Object asset = loaded.get(fileName);
        if (!type.isInstance(asset)) throw new GdxRuntimeException("Asset not loaded: " + fileName + " (" + type.getName() + ")");
        return type.cast(asset);
    }

    public synchronized void dispose() {
        for (Object asset : loaded.values()) {
            if (asset instanceof p0.n_2) ((p0.n_2) asset).dispose();
            else if (asset instanceof o0.n_2) ((o0.n_2) asset).dispose();
            else if (asset instanceof n0.c_2) ((n0.c_2) asset).dispose();
            else if (asset instanceof n0.d_2) ((n0.d_2) asset).dispose();
        }
        loaded.clear();
        queue.clear();
        queued = 0;
    }
}
