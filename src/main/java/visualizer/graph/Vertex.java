package visualizer.graph;

import java.util.HashMap;

/**
 * A point of the graph, with its id, its (x, y) position and one value per scalar.
 */
public class Vertex {
	private long id;
	private float x;
	private float y;
	/**
	 * Every vertex starts valid, and only setValid(false) clears it.
	 */
	private boolean valid = true;
	/**
	 * Keyed by Scalar identity, so a same-named Scalar finds nothing.
	 */
	private HashMap<Scalar,Float> scalars = new HashMap<Scalar,Float>();

	public Vertex(long id, float x, float y) {
		this.id = id;
		this.x = x;
		this.y = y;
	}

	public long getId() {
		return id;
	}

	public float getX() {
		return x;
	}

	public float getY() {
		return y;
	}

	public boolean isValid() {
		return valid;
	}

	public void setValid(boolean valid) {
		this.valid = valid;
	}

	/**
	 * The value of this vertex for the scalar, 0 for a scalar never set.
	 */
	public float getScalar(Scalar scalar) {
		Float value = scalars.get(scalar);
		// An unset scalar and a stored 0 read the same.
		return value == null ? 0 : value;
	}

	public void setScalar(Scalar scalar, float value) {
		scalars.put(scalar, value);
	}
}
