/*
 * Keeps key-value pairs in a doubly linked list in insertion order. put and remove both find an
 * entry through findEntry; put appends through addEntry only when the key is absent. remove
 * unlinks an entry while keeping start and end on the first and last entries.
 */
package app.cache;

/**
 * A map that keeps its entries in a linked list, in the order they were added. Lookups walk the
 * list; subclasses may index the entries to find them faster by overriding findEntry.
 */
public class EntryMap<K, V> {

    private Entry<K, V> start, end;

    /**
     * Walks from start and returns the first entry whose stored key equals the given one, or null,
     * costing one comparison per entry ahead of the match.
     */
    protected Entry<K, V> findEntry(K key) {
        Entry<K, V> entry = start;
        while (entry != null) {
            if (entry.key.equals(key)) {
                break;
            }
            entry = entry.next;
        }
        return entry;
    }

    // appends a new entry without checking whether the key is already present
    protected Entry<K, V> addEntry(K key, V value) {
        Entry<K, V> entry = new Entry<>(key, value);
        if (end == null) {
            start = entry;
        } else {
            end.next = entry;
            entry.previous = end;
        }
        end = entry;
        return entry;
    }

    // an existing key keeps its value, which is returned; an absent key is added and null returned
    public V put(K key, V value) {
        Entry<K, V> entry = findEntry(key);
        if (entry != null) {
            return entry.value;
        }
        addEntry(key, value);
        return null;
    }

    public V remove(K key) {
        Entry<K, V> entry = findEntry(key);
        if (entry == null) {
            return null;
        }
        // Unlinking b from a, b, c points a.next at c and c.previous at a; removing the only entry
        // sets both start and end to null.
        if (entry.previous != null) {
            entry.previous.next = entry.next;
        } else {
            start = entry.next;
        }
        if (entry.next != null) {
            entry.next.previous = entry.previous;
        } else {
            end = entry.previous;
        }
        entry.next = null;
        entry.previous = null;
        return entry.value;
    }

    public static class Entry<K, V> {
        final K key;
        final V value;
        Entry<K, V> next, previous;

        Entry(K key, V value) {
            this.key = key;
            this.value = value;
        }
    }
}
