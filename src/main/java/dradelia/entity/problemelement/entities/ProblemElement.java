package dradelia.entity.problemelement.entities;

/**
 * A named element of a problem.
 */
public class ProblemElement {
	private final String name;

	public ProblemElement(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	@Override
	public String toString() {
		return name;
	}
}
