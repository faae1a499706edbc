/*
 * Checks MapCache through one sequence of puts and removes. put returns null for a new key and the
 * first value for a repeated one, which it keeps; remove returns the value and unlinks the key.
 */
package app.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class MapCacheTest {
    @Test
    public void putKeepsExistingValueAndRemoveUnlinksEntries() {
        MapCache<String, Integer> cache = new MapCache<>();
        assertNull(cache.put("a", 1));
        assertNull(cache.put("b", 2));
        assertNull(cache.put("c", 3));
        // The value 10 is not stored: removing a later returns 1.
        assertEquals(Integer.valueOf(1), cache.put("a", 10));
        assertTrue(cache.contains("a"));
        assertFalse(cache.contains("d"));

        assertEquals(Integer.valueOf(2), cache.remove("b"));
        assertFalse(cache.contains("b"));
        assertNull(cache.remove("b"));
        assertEquals(Integer.valueOf(1), cache.remove("a"));
        assertEquals(Integer.valueOf(3), cache.remove("c"));
        assertFalse(cache.contains("c"));

        // Emptied, the list takes new entries again, and a removed key can come back with a new value.
        assertNull(cache.put("b", 20));
        assertNull(cache.put("d", 4));
        // b returned as 20 shows that the re-added value is the one kept, not the earlier 2 or the
        // refused 21.
        assertEquals(Integer.valueOf(20), cache.put("b", 21));
        assertEquals(Integer.valueOf(20), cache.remove("b"));
        assertEquals(Integer.valueOf(4), cache.remove("d"));
    }
}
