/*
 * Builds a six-point, two-class graph whose class values sit in the cdata scalar, then runs
 * KAssociatedNetwork with k = 2 twice, once on the vertex coordinates and once on a distance
 * matrix computed from them, and prints each result. print finds the purity scalars by the run's
 * name, so each run needs its own name.
 */
import visualizer.graph.Graph;
import visualizer.graph.Scalar;
import visualizer.graph.Vertex;
import visualizer.projection.distance.DistanceMatrix;
import visualizer.util.KAssociatedNetwork;
import visualizer.util.Pair;

/**
 * Builds the k-associated network of a small graph of two classes, from the vertex coordinates
 * and from a distance matrix, and prints each vertex's neighbors and its two purity values.
 * Run after the build: java -cp target/classes examples/KAssociatedNetworkExample.java
 */
public class KAssociatedNetworkExample {
	public static void main(String[] args) throws Exception {
		float[][] points = {{0, 0}, {1, 0}, {0, 2}, {4, 0}, {5, 1}, {2, 1}};
		float[] classes = {0, 0, 0, 1, 1, 1};

		Graph graph = new Graph();
		Scalar cdata = graph.addScalar("cdata");
		for(int i = 0; i < points.length; i++) {
			// The id equals the list position i, which print relies on when it indexes the
			// neighbor arrays by id.
			Vertex v = new Vertex(i, points[i][0], points[i][1]);
			v.setScalar(cdata, classes[i]);
			graph.getVertex().add(v);
		}
		print(graph, new KAssociatedNetwork(graph, cdata, 2, "coordinates").execute(), "coordinates");

		float[][] distances = new float[points.length][points.length];
		for(int i = 0; i < points.length; i++) {
			for(int j = 0; j < points.length; j++) {
				// Euclidean distance, the same one the coordinates give: vertex 2 at (0, 2) is 2
				// from vertex 0 and sqrt(5) ≈ 2.236 from vertex 1.
				distances[i][j] = (float) Math.hypot(points[i][0] - points[j][0], points[i][1] - points[j][1]);
			}
		}
		DistanceMatrix dmat = new DistanceMatrix(distances);
		print(graph, new KAssociatedNetwork(graph, cdata, 2, "matrix").execute(dmat), "matrix");
	}

	private static void print(Graph graph, Pair[][] neighbors, String name) {
		Scalar vertexPurity = null, componentPurity = null;
		for(Scalar s: graph.getScalars()) {
			// There is no break, so a later scalar with the same name wins. A name that is not
			// found leaves null, which Vertex.getScalar turns into 0.
			if(s.getName().equals(name + " vertex purity")) vertexPurity = s;
			if(s.getName().equals(name + " component purity")) componentPurity = s;
		}
		System.out.println("k-associated network from the " + name + ", k = 2:");
		for(Vertex v: graph.getVertex()) {
			StringBuilder line = new StringBuilder("  vertex " + v.getId() + " neighbors:");
			for(Pair p: neighbors[(int) v.getId()]) {
				line.append(" " + p.index + " (" + p.value + ")");
			}
			line.append("; vertex purity " + v.getScalar(vertexPurity));
			line.append(", component purity " + v.getScalar(componentPurity));
			System.out.println(line);
		}
	}
}
