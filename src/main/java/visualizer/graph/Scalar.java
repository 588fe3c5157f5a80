package visualizer.graph;

/**
 * A named value defined over the vertices of a graph, with the range it is shown in.
 */
public class Scalar {
	/**
	 * No equals or hashCode, so vertices tell scalars apart by identity.
	 */
	private String name;
	private float min;
	private float max;

	public Scalar(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public void setMin(float min) {
		this.min = min;
	}

	public void setMax(float max) {
		this.max = max;
	}
}
