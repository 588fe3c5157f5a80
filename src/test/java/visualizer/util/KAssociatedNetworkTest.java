/*
 * Builds small graphs in the graph field and runs KAssociatedNetwork on the coordinates or on a
 * DistanceMatrix. It checks the neighbor lists, the neighbor distances and the purity scalars,
 * found by name. The expected numbers give vertex purity as degree over 2k, with edges counted in
 * both directions, and component purity as the component's mean degree. In the first test vertex 1
 * has degree 3, so its vertex purity is 3 / 4 = 0.75.
 */
package visualizer.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import visualizer.graph.Graph;
import visualizer.graph.Scalar;
import visualizer.graph.Vertex;
import visualizer.projection.distance.DistanceMatrix;

public class KAssociatedNetworkTest {
	/**
	 * JUnit makes a new instance for each test, so every test starts from an empty graph.
	 */
	private Graph graph = new Graph();
	private Scalar cdata = graph.addScalar("cdata");

	private void vertex(float x, float y, float cls) {
		Vertex v = new Vertex(graph.getVertex().size(), x, y);
		v.setScalar(cdata, cls);
		graph.getVertex().add(v);
	}

	private float value(int vertex, String scalarName) {
		for(Scalar s: graph.getScalars()) {
			if(s.getName().equals(scalarName)) return graph.getVertex().get(vertex).getScalar(s);
		}
		throw new AssertionError("no scalar " + scalarName);
	}

	private static String neighbors(Pair[] pairs) {
		StringBuilder text = new StringBuilder();
		// Only indices are kept, separated by spaces; trim drops the last space, and an empty
		// array gives "".
		for(Pair p: pairs) text.append(p.index).append(' ');
		return text.toString().trim();
	}

	@Test
	public void fromCoordinatesKeepsNearestOfSameClassAndStoresPurities() throws Exception {
		// Vertex 5 of class 1 lies closer to 1 than 2 does, so 1 loses it as a neighbor.
		vertex(0, 0, 0); vertex(1, 0, 0); vertex(0, 2, 0);
		vertex(4, 0, 1); vertex(5, 1, 1); vertex(2, 1, 1);

		Pair[][] result = new KAssociatedNetwork(graph, cdata, 2, "k2").execute();

		assertEquals("1 2", neighbors(result[0]));
		assertEquals("0", neighbors(result[1]));
		assertEquals("0 1", neighbors(result[2]));
		assertEquals("4 5", neighbors(result[3]));
		// Vertex 5's nearest is 1 at sqrt(2), then 0, 2 and 3 tie at sqrt(5). The tie keeps 0, and
		// since 1 and 0 are both class 0, nothing remains.
		assertEquals("", neighbors(result[5]));
		// Vertex 2's second neighbor is 1 at sqrt(5), which ties with vertex 5; the tie keeps 1.
		assertEquals(2.236068f, result[2][1].value, 1e-5f);
		// degrees: 4, 3, 3 in class 0; 3, 3, 2 in class 1
		assertEquals(1f, value(0, "k2 vertex purity"), 1e-6f);
		assertEquals(0.75f, value(1, "k2 vertex purity"), 1e-6f);
		assertEquals(0.5f, value(5, "k2 vertex purity"), 1e-6f);
		assertEquals(10f / 3, value(2, "k2 component purity"), 1e-5f);
		assertEquals(8f / 3, value(5, "k2 component purity"), 1e-5f);
	}

	@Test
	public void fromDistanceMatrixUsesRowsNotCoordinates() throws Exception {
		vertex(0, 0, 0); vertex(0, 0, 0); vertex(0, 0, 0); vertex(0, 0, 1);
		DistanceMatrix dmat = new DistanceMatrix(new float[][] {
			{0, 5, 1, 2},
			{5, 0, 3, 1},
			{1, 3, 0, 4},
			{2, 1, 4, 0}});

		Pair[][] result = new KAssociatedNetwork(graph, cdata, 2, "m").execute(dmat);

		assertEquals("2", neighbors(result[0]));
		assertEquals("2", neighbors(result[1]));
		assertEquals("0 1", neighbors(result[2]));
		// Row 3's two nearest, 1 and 0, are both class 0, so vertex 3 has no neighbors and its
		// component purity is 0.
		assertEquals("", neighbors(result[3]));
		assertEquals(3f, result[1][0].value, 0f);
		// degrees 2, 2, 4 and 0
		assertEquals(0.5f, value(0, "m vertex purity"), 1e-6f);
		assertEquals(8f / 3, value(1, "m component purity"), 1e-5f);
		assertEquals(0f, value(3, "m component purity"), 0f);
	}

	@Test
	public void invalidVertexIsLeftOut() throws Exception {
		vertex(0, 0, 0); vertex(3, 0, 0); vertex(1, 0, 0);
		graph.getVertex().get(2).setValid(false);

		Pair[][] result = new KAssociatedNetwork(graph, cdata, 1, "v").execute();

		// With k = 1 and vertex 2 left out, 0 and 1 are each other's nearest, even though 2 lies
		// closer to both.
		assertEquals(2, result.length);
		assertEquals("1", neighbors(result[0]));
		assertEquals("0", neighbors(result[1]));
		assertEquals(0f, value(2, "v vertex purity"), 0f);
	}

	@Test
	public void tieKeepsEarlierVertexFirst() throws Exception {
		vertex(0, 0, 0); vertex(0, 1, 0); vertex(1, 0, 0); vertex(-1, 0, 0);

		Pair[][] result = new KAssociatedNetwork(graph, cdata, 2, "t").execute();

		// Vertices 1, 2 and 3 all lie at distance 1, and the two lowest indices are kept.
		assertEquals("1 2", neighbors(result[0]));
	}

	@Test
	public void edgeIntoEarlierComponentJoinsIt() throws Exception {
		// 0 and 1 are each other's nearest; 2 points at 1 and nothing points at 2.
		vertex(0, 0, 0); vertex(1, 0, 0); vertex(3, 0, 0);

		new KAssociatedNetwork(graph, cdata, 1, "c").execute();

		// degrees 2, 3 and 1: one component of mean 2
		assertEquals(1.5f, value(1, "c vertex purity"), 1e-6f);
		// Vertex 2 has no incoming edge, yet its edge into 1 puts it in the component of 0 and 1.
		assertEquals(2f, value(0, "c component purity"), 1e-6f);
		assertEquals(2f, value(2, "c component purity"), 1e-6f);
	}
}
