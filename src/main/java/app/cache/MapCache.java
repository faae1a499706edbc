/*
 * Indexes the entries of the inherited entry structure in a HashMap by key, so finding an entry is
 * a hash lookup, put only adds absent keys, and remove updates the base first and then the index.
 */
package app.cache;

import java.util.HashMap;

public class MapCache<K, V> extends EntryMap<K, V> {

    private HashMap<K, Entry<K, V>> entries = new HashMap<>();

    public boolean contains(K key){
        return entries.containsKey(key);
    }

    @Override
    protected Entry<K, V> findEntry(K key) {
        return entries.get(key);
    }

    // an existing key keeps its value; only absent keys are added
    @Override
    public V put(K key, V value) {
        Entry<K, V> entry = findEntry(key);
        if(entry != null){
            return entry.value;
        }
        entries.put(key, addEntry(key, value));
        return null;
    }

    @Override
    public V remove(K key) {
        V value = super.remove(key);
        entries.remove(key);
        return value;
    }
}
