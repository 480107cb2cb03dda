/*
 * Profile element filed under Type; the enum holds the two profile kinds that the problem's type
 * key chooses between.
 */
package dradelia.entity.problemelement.entities;

public class SortingProfile extends ProblemElement {
	public static final String Type = "SortingProfile";

	public enum SortingProfileType {
		Central, Limiting
	}

	public SortingProfile(String name) {
		super(name);
	}
}
