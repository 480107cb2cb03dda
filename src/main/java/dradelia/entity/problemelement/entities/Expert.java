/*
 * Expert element; Type names its kind when filing elements and preferences.
 */
package dradelia.entity.problemelement.entities;

public class Expert extends ProblemElement {
	public static final String Type = "Expert";

	public Expert(String name) {
		super(name);
	}
}
