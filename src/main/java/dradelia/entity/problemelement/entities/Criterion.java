/*
 * Criterion element; Type names its kind when filing elements and preferences.
 */
package dradelia.entity.problemelement.entities;

public class Criterion extends ProblemElement {
	public static final String Type = "Criterion";

	public Criterion(String name) {
		super(name);
	}
}
