/*
 * Array helpers for doubles: midpoints of neighbours, the positions of the minimum, and scaling to
 * sum 1.
 */
package dradelia.helper;

import java.util.Arrays;
import java.util.stream.IntStream;

public class DoubleHelper {

	/**
	 * Midpoints of consecutive points: n points give n-1.
	 */
	public static Double[] GetCentralPoints(Double[] points) {
		Double[] centrals = new Double[points.length - 1];
		for (int i = 0; i < centrals.length; i++) {
			// For points 1, 2, 4 this gives 1.5 and 3; a single point gives an empty result.
			centrals[i] = (points[i] + points[i + 1]) / 2;
		}
		return centrals;
	}

	/**
	 * Every index that holds the minimum, ascending.
	 */
	public static int[] FindMinIndexes(double[] values) {
		// An empty array falls back to 0 and matches no index; ties return every tied position.
		double min = Arrays.stream(values).min().orElse(0);
		return IntStream.range(0, values.length).filter(i -> values[i] == min).toArray();
	}

	public static double[] Normalize(double[] values) {
		// A zero sum divides by zero, giving NaN or infinite entries.
		double sum = Arrays.stream(values).sum();
		return Arrays.stream(values).map(value -> value / sum).toArray();
	}
}
