/*
 * Alternative element; Type names its kind when filing elements and preferences.
 */
package dradelia.entity.problemelement.entities;

public class Alternative extends ProblemElement {
	public static final String Type = "Alternative";

	public Alternative(String name) {
		super(name);
	}
}
