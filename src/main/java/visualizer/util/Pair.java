package visualizer.util;

/**
 * An element's index together with a value, such as a neighbor and its distance.
 */
public class Pair {
	/**
	 * Public mutable fields, so a holder can change a Pair in place.
	 */
	public int index;
	public float value;

	public Pair(int index, float value) {
		this.index = index;
		this.value = value;
	}
}
