/*
 * Checks BoundingBox arithmetic through set, extend, invalidate and clear, and checks that Ray
 * equality and hashCode use the origin plus the normalised direction.
 */
package geometry;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import com.badlogic.gdx.math.Vector3;

import org.junit.Test;

public class GeometryTest {
    private static Vector3 v(float x, float y, float z) {
        return new Vector3().set(x, y, z);
    }

    @Test
    public void boundingBoxSetsExtendsAndInvalidates() {
        // set() sorts each axis: x gets 1 and 5 from the two points, so centre x is 3 and width is
        // 4.
        BoundingBox box = new BoundingBox().set(v(5, 0, 0), v(1, 2, 3));
        assertEquals(v(1, 0, 0), box.min);
        assertEquals(v(5, 2, 3), box.max);
        assertEquals(v(3, 1, 1.5f), box.getCenter(new Vector3()));
        assertEquals(v(4, 2, 3), box.getDimensions(new Vector3()));

        box.extend(v(-1, 4, 1));
        assertEquals(v(-1, 0, 0), box.min);
        assertEquals(v(5, 4, 3), box.max);
        assertEquals(v(2, 2, 1.5f), box.getCenter(new Vector3()));

        box.invalidate();
        assertEquals(v(0, 0, 0), box.getDimensions(new Vector3()));
        // After invalidate(), the first extend() makes the box that single point, as min and max
        // both show.
        box.extend(v(2, 3, 4));
        assertEquals(v(2, 3, 4), box.min);
        assertEquals(v(2, 3, 4), box.max);
        box.extend(v(4, 3, 0));
        // The points (2,3,4) and (4,3,0) span x 2..4 and z 0..4, which gives centre (3,3,2) and
        // dimensions (2,0,4).
        assertEquals(v(3, 3, 2), box.getCenter(new Vector3()));
        assertEquals(v(2, 0, 4), box.getDimensions(new Vector3()));

        box.clear();
        assertEquals(v(0, 0, 0), box.max);
    }

    @Test
    public void raysAreEqualByOriginAndNormalisedDirection() {
        // Direction (0,0,2) is stored as (0,0,1), so the two rays compare equal.
        Ray ray = new Ray(v(1, 2, 3), v(0, 0, 2));
        Ray same = new Ray(v(1, 2, 3), v(0, 0, 1));
        assertEquals(v(0, 0, 1), ray.direction);
        assertEquals(same, ray);
        assertEquals(same.hashCode(), ray.hashCode());
        assertNotEquals(new Ray(v(1, 2, 4), v(0, 0, 1)), ray);
        assertNotEquals(new Ray(v(1, 2, 3), v(0, 1, 0)), ray);
        Ray up = new Ray(v(0, 1, 0), v(0, 0, 1));
        Ray swapped = new Ray(v(0, 0, 1), v(0, 1, 0));
        // Swapping origin and direction must change both equality and hash, so the hash cannot mix
        // the two vectors symmetrically.
        assertNotEquals(swapped, up);
        assertNotEquals(swapped.hashCode(), up.hashCode());
        assertNotEquals(ray, null);
        assertNotEquals(ray, "ray");
    }
}
