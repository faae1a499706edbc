// Stand-in for libGDX Array (short name): an ordered list; size under both names l and size.
package com.badlogic.gdx.utils;

import java.util.Iterator;
import java.util.NoSuchElementException;

public class a_2<T> implements Iterable<T> {
    public Object[] items;
    /** size, under both its names; kept equal by every change */
    public int l, size;

    public a_2() {
        this(16);
    }

    public a_2(int capacity) {
        items = new Object[Math.max(capacity, 1)];
    }

    private void resize(int n) {
        l = size = n;
    }

    /** add */
    public void e(T value) {
        add(value);
    }

    public void add(T value) {
        if (l == items.length) items = java.util.Arrays.copyOf(items, l * 2 + 8);
        items[l] = value;
        resize(l + 1);
    }

    @SuppressWarnings("unchecked")
    public T get(int index) {
        if (index >= l) throw new IndexOutOfBoundsException("index can't be >= size: " + index + " >= " + l);
        return (T) items[index];
    }

    public int indexOf(T value, boolean identity) {
        for (int i = 0; i < l; i++)
            if (identity ? items[i] == value : value == null ? items[i] == null : value.equals(items[i])) return i;
        return -1;
    }

    /** random: a random element, null when empty */
    @SuppressWarnings("unchecked")
    public T B() {
        return l == 0 ? null : (T) items[d1.g_2.m(0, l - 1)];
    }

    /** removeIndex */
    public T C(int index) {
        return removeIndex(index);
    }

    public T removeIndex(int index) {
        T value = get(index);
        System.arraycopy(items, index + 1, items, index, l - index - 1);
        items[l - 1] = null;
        resize(l - 1);
        return value;
    }

    /** removeValue(value, identity) */
    public boolean F(T value, boolean identity) {
        return removeValue(value, identity);
    }

    public boolean removeValue(T value, boolean identity) {
        int i = indexOf(value, identity);
        if (i < 0) return false;
        removeIndex(i);
        return true;
    }

    public void clear() {
        java.util.Arrays.fill(items, 0, l, null);
        resize(0);
    }

    /** A fresh iterator each time. */
    @Override
    public Iterator<T> iterator() {
        return new Iterator<T>() {
            int index;

            @Override
            public boolean hasNext() {
                return index < l;
            }

            @Override
            @SuppressWarnings("unchecked")
            public T next() {
                if (index >= l) throw new NoSuchElementException(String.valueOf(index));
                return (T) items[index++];
            }
        };
    }
}
