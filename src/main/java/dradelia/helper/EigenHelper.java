/*
 * Turns a pairwise comparison matrix into weights that sum to 1.
 */
package dradelia.helper;

import java.util.Arrays;

public class EigenHelper {

	/**
	 * Principal eigenvector of a positive matrix by power iteration, scaled to sum 1.
	 */
	public static double[] GetNormalizedEigenVector(double[][] matrix) {
		int n = matrix.length;
		double[] vector = new double[n];
		// The vector starts uniform and is rescaled after every multiplication.
		Arrays.fill(vector, 1d / n);
		for (int iteration = 0; iteration < 1000; iteration++) {
			double[] next = new double[n];
			for (int i = 0; i < n; i++) {
				for (int j = 0; j < n; j++) {
					next[i] += matrix[i][j] * vector[j];
				}
			}
			next = DoubleHelper.Normalize(next);
			double change = 0;
			for (int i = 0; i < n; i++) {
				change = Math.max(change, Math.abs(next[i] - vector[i]));
			}
			vector = next;
			// The loop stops once no entry moves by 1e-12, or after 1000 steps. A consistent
			// matrix of ratios i/j reaches weights i/sum after one step.
			if (change < 1e-12) {
				break;
			}
		}
		return vector;
	}
}
