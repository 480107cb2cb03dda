package dradelia.entity.ahp;

import dradelia.entity.problemelement.entities.ProblemElement;

/**
 * Pairwise comparison matrix; row and column i belong to cols[i].
 */
public class AHPMatrix {
	private final ProblemElement[] cols;
	private final double[][] values;

	public AHPMatrix(ProblemElement[] cols, double[][] values) {
		this.cols = cols;
		this.values = values;
	}

	public ProblemElement[] getCols() {
		return cols;
	}

	public double[][] getValues() {
		return values;
	}
}
