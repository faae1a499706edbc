package geometry;

import d1.n_2;

import java.io.Serializable;

/** Encapsulates an axis aligned bounding box represented by a minimum and a maximum Vector. Additionally you can query for the bounding box's center
 * and dimensions. */
public class BoundingBox implements Serializable {
	private static final n_2 tmp = new n_2();

	/** the minimum of the bounding box **/
	public final n_2 min = new n_2();

	/** the maximum of the bounding box **/
	public final n_2 max = new n_2();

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
		set(min.l(0f, 0f, 0f), max.l(0f, 0f, 0f));
	}

	/** Extends the bounding box by the given vector.
	 *
	 * @param vector The vector.
	 * @return This bounding box for chaining. */
	public BoundingBox extend (final n_2 vector) {
		// Each axis keeps the lesser and the greater of the current bound and the vector. After
		// invalidate, the first extend makes min and max both equal that vector, because any
		// finite value beats the infinities.
		return set(min.l(min(min.k, vector.k), min(min.l, vector.l), min(min.m, vector.m)),
			max.l(Math.max(max.k, vector.k), Math.max(max.l, vector.l), Math.max(max.m, vector.m)));
	}

	/** Returns the center of the bounding box.
	 *
	 * @param out The vector to store the result in.
	 * @return The vector specified with the out argument. */
	public n_2 getCenter (n_2 out) {
		// Returns the cached center, which is only as current as the last update.
		return out.m(center);
	}
	/** Returns the dimensions of the bounding box.
	 *
	 * @param out The vector to store the result in.
	 * @return The vector specified with the out argument. */
	public n_2 getDimensions (n_2 out) {
		return out.m(dimensions);
	}
	private final n_2 center = new n_2();

	private final n_2 dimensions = new n_2();

	/** Invalidates the bounding box by setting the min vector to (infinity, infinity, infinity) and the max vector to
	 * (-infinity, -infinity, -infinity).
	 *
	 * @return this bounding box for chaining. */
	public BoundingBox invalidate () {
		// Does not call update. Center and dimensions are zeroed directly instead of being derived
		// from the infinite bounds.
		min.l(Float.POSITIVE_INFINITY, Float.POSITIVE_INFINITY, Float.POSITIVE_INFINITY);
		max.l(Float.NEGATIVE_INFINITY, Float.NEGATIVE_INFINITY, Float.NEGATIVE_INFINITY);
		center.l(0, 0, 0);
		dimensions.l(0, 0, 0);
		return this;
	}

	/** Sets the given minimum and maximum vector.
	 *
	 * @param minimum The minimum vector
	 * @param maximum The maximum vector
	 * @return This bounding box for chaining */
	public BoundingBox set (n_2 minimum, n_2 maximum) {
		// Values are sorted per axis, so swapped corners still give min <= max. For example,
		// (5,0,0) and (1,2,3) give min (1,0,0) and max (5,2,3).
		min.l((minimum.k < maximum.k ? minimum.k : maximum.k), (minimum.l < maximum.l ? minimum.l : maximum.l),
				(minimum.m < maximum.m ? minimum.m : maximum.m));
		max.l((minimum.k > maximum.k ? minimum.k : maximum.k), (minimum.l > maximum.l ? minimum.l : maximum.l),
				(minimum.m > maximum.m ? minimum.m : maximum.m));
		update();
		return this;
	}

	/** Calculates the center and the dimensions of the bounding box. Usually this is called automatically. But in case you
	 * modified the min and max vectors directly you need to call this method in order for {@link #getCenter(n_2)} and
	 * {@link #getDimensions(n_2)} to return the desired results. */
	public void update () {
		// Must run after any change to min or max. The center is the midpoint and the dimensions
		// are the difference, so 0 and 4 give center 2 and size 4.
		center.m(min).b(max).k(0.5f);
		dimensions.m(max).o(min);
	}
	@Override
	public String toString () {
		return "[" + min + "|" + max + "]";
	}
}
