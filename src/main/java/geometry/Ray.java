package geometry;

import com.badlogic.gdx.math.Vector3;

import java.io.Serializable;

public class Ray implements Serializable {
	static Vector3 tmp = new Vector3();

	/** The origin of the ray **/
	public final Vector3 origin = new Vector3();

	/** The unit length direction of the ray **/
	public final Vector3 direction = new Vector3();

	/** Constructor, sets the starting position of the ray and the direction. The direction will be normalized.
	 *
	 * @param origin The starting position
	 * @param direction The direction */
	public Ray (Vector3 origin, Vector3 direction) {
		this.origin.set(origin);
		this.direction.set(direction).nor();
	}

	public Ray () {

	}

	@Override
	public boolean equals (final Object o) {
		if (o == this) return true;
		if (o == null || o.getClass() != this.getClass()) return false;
		// Both vectors must match exactly, and these are the same two fields that hashCode mixes.
		return direction.equals(((Ray)o).direction) && origin.equals(((Ray)o).origin);
	}

	@Override
	public int hashCode () {
		// Direction's hash is added to 73, then the sum is multiplied by 73 before origin's is
		// added. Because of this, swapping the two vectors usually changes the hash.
		int hash = 73;
		hash = hash + direction.hashCode();
		hash = hash * 73 + origin.hashCode();
		return hash;
	}

	@Override
	public String toString () {
		return "ray [" + origin + ":" + direction + "]";
	}
}
