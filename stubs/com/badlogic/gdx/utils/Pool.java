// Stand-in for libGDX Pool: hands out freed objects again before making new ones.
package com.badlogic.gdx.utils;

import java.util.ArrayList;

public abstract class Pool<T> {
    /** Reset by Pool.free before the object is kept. */
    public interface Poolable {
        void reset();
    }

    private final ArrayList<T> free = new ArrayList<>();

    protected abstract T newObject();

    public T obtain() {
        return free.isEmpty() ? newObject() : free.remove(free.size() - 1);
    }

    public void free(T object) {
        if (object == null) throw new IllegalArgumentException("object cannot be null.");
        if (object instanceof Poolable) ((Poolable) object).reset();
        free.add(object);
    }

    public void clear() {
        free.clear();
    }
}
