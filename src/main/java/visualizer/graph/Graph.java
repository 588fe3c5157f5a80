package visualizer.graph;

import java.util.ArrayList;

/**
 * A graph: its vertices, in order, and the scalars defined over them.
 */
public class Graph {
	/**
	 * Vertices keep the order they were added in.
	 */
	private ArrayList<Vertex> vertex = new ArrayList<Vertex>();
	private ArrayList<Scalar> scalars = new ArrayList<Scalar>();

	/**
	 * The graph's own list of vertices, so a caller adds vertices to it directly.
	 */
	public ArrayList<Vertex> getVertex() {
		return vertex;
	}

	public ArrayList<Scalar> getScalars() {
		return scalars;
	}

	/**
	 * Creates a scalar with that name, keeps it in the graph and returns it.
	 */
	public Scalar addScalar(String name) {
		// Names aren't checked, so two scalars may share one and stay separate keys.
		Scalar scalar = new Scalar(name);
		scalars.add(scalar);
		return scalar;
	}
}
