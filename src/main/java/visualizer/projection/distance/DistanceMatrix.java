package visualizer.projection.distance;

/**
 * The distances between the elements of a data set, element i being row i.
 */
public class DistanceMatrix {
	private float[][] distances;

	/**
	 * Takes a square matrix, distances[i][j] being the distance from element i to element j.
	 */
	public DistanceMatrix(float[][] distances) {
		// The array is kept, not copied, so later writes to it change the distances.
		this.distances = distances;
	}

	public int getElementCount() {
		// Counts rows only; squareness isn't checked.
		return distances.length;
	}

	public float getDistance(int i, int j) {
		return distances[i][j];
	}
}
