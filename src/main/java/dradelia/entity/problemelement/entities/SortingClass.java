/*
 * Class element; Type names its kind in the element service.
 */
package dradelia.entity.problemelement.entities;

public class SortingClass extends ProblemElement {
	public static final String Type = "SortingClass";

	public SortingClass(String name) {
		super(name);
	}
}
