package geometry;

import com.badlogic.gdx.math.Vector3;

import java.io.Serializable;

/** Encapsulates an axis aligned bounding box represented by a minimum and a maximum Vector. Additionally you can query for the bounding box's center
 * and dimensions. */
public class BoundingBox implements Serializable {
	private static final Vector3 tmp = new Vector3();

	/** the minimum of the bounding box **/
	public final Vector3 min = new Vector3();

	/** the maximum of the bounding box **/
	public final Vector3 max = new Vector3();

	/** Constructs a new bounding box with the minimum and maximum vector set to zeros. */
	public BoundingBox () {
		clear();
	}

	/**
	 * Returns b only when a is strictly greater, so for equal values a is returned.
	 */
	static final float min(float a, float b) {
		return a > b ? b : a;
	}
	public void clear () {
		set(min.set(0f, 0f, 0f), max.set(0f, 0f, 0f));
	}

	/** Extends the bounding box by the given vector.
	 *
	 * @param vector The vector.
	 * @return This bounding box for chaining. */
	public BoundingBox extend (final Vector3 vector) {
		// Each axis keeps the lesser and the greater of the current bound and the vector. After
		// invalidate, the first extend makes min and max both equal that vector, because any
		// finite value beats the infinities.
		return set(min.set(min(min.x, vector.x), min(min.y, vector.y), min(min.z, vector.z)),
			max.set(Math.max(max.x, vector.x), Math.max(max.y, vector.y), Math.max(max.z, vector.z)));
	}

	/** Returns the center of the bounding box.
	 *
	 * @param out The vector to store the result in.
	 * @return The vector specified with the out argument. */
	public Vector3 getCenter (Vector3 out) {
		// Returns the cached center, which is only as current as the last update.
		return out.set(center);
	}
	/** Returns the dimensions of the bounding box.
	 *
	 * @param out The vector to store the result in.
	 * @return The vector specified with the out argument. */
	public Vector3 getDimensions (Vector3 out) {
		return out.set(dimensions);
	}
	private final Vector3 center = new Vector3();

	private final Vector3 dimensions = new Vector3();

	/** Invalidates the bounding box by setting the min vector to (infinity, infinity, infinity) and the max vector to
	 * (-infinity, -infinity, -infinity).
	 *
	 * @return this bounding box for chaining. */
	public BoundingBox invalidate () {
		// Does not call update. Center and dimensions are zeroed directly instead of being derived
		// from the infinite bounds.
		min.set(Float.POSITIVE_INFINITY, Float.POSITIVE_INFINITY, Float.POSITIVE_INFINITY);
		max.set(Float.NEGATIVE_INFINITY, Float.NEGATIVE_INFINITY, Float.NEGATIVE_INFINITY);
		center.set(0, 0, 0);
		dimensions.set(0, 0, 0);
		return this;
	}

	/** Sets the given minimum and maximum vector.
	 *
	 * @param minimum The minimum vector
	 * @param maximum The maximum vector
	 * @return This bounding box for chaining */
	public BoundingBox set (Vector3 minimum, Vector3 maximum) {
		// Values are sorted per axis, so swapped corners still give min <= max. For example,
		// (5,0,0) and (1,2,3) give min (1,0,0) and max (5,2,3).
		min.set((minimum.x < maximum.x ? minimum.x : maximum.x), (minimum.y < maximum.y ? minimum.y : maximum.y),
				(minimum.z < maximum.z ? minimum.z : maximum.z));
		max.set((minimum.x > maximum.x ? minimum.x : maximum.x), (minimum.y > maximum.y ? minimum.y : maximum.y),
				(minimum.z > maximum.z ? minimum.z : maximum.z));
		update();
		return this;
	}

	/** Calculates the center and the dimensions of the bounding box. Usually this is called automatically. But in case you
	 * modified the min and max vectors directly you need to call this method in order for {@link #getCenter(Vector3)} and
	 * {@link #getDimensions(Vector3)} to return the desired results. */
	public void update () {
		// Must run after any change to min or max. The center is the midpoint and the dimensions
		// are the difference, so 0 and 4 give center 2 and size 4.
		center.set(min).add(max).scl(0.5f);
		dimensions.set(max).sub(min);
	}
	@Override
	public String toString () {
		return "[" + min + "|" + max + "]";
	}
}
