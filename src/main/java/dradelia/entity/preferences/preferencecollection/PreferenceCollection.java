/*
 * Keys are two-element lists compared with list equality, so the elements compare by identity
 * because ProblemElement does not override equals. Arrays.asList accepts the null first element.
 */
package dradelia.entity.preferences.preferencecollection;

import dradelia.entity.ahp.AHPMatrix;
import dradelia.entity.problemelement.entities.ProblemElement;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/**
 * Matrices filed under a pair of elements, in the order filed; the first element may be null.
 */
public class PreferenceCollection {
	private final HashMap<List<ProblemElement>, List<AHPMatrix>> matrixes = new HashMap<>();

	public void add(ProblemElement first, ProblemElement second, AHPMatrix matrix) {
		matrixes.computeIfAbsent(Arrays.asList(first, second), pair -> new ArrayList<>()).add(matrix);
	}

	public AHPMatrix getAHPMatrix(ProblemElement first, ProblemElement second) {
		// When nothing is filed for the pair, the empty array has no entry 0, so this throws
		// ArrayIndexOutOfBoundsException.
		return getAHPMatrixesFor(first, second)[0];
	}

	public AHPMatrix[] getAHPMatrixesFor(ProblemElement first, ProblemElement second) {
		return matrixes.getOrDefault(Arrays.asList(first, second), List.of()).toArray(new AHPMatrix[0]);
	}
}
