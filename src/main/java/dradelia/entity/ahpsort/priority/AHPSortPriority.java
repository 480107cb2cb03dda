/*
 * Holds the two local priorities from one alternative-versus-profile comparison. profile and
 * alternative are package-visible so that AHPSortPriorityManager can filter on them.
 */
package dradelia.entity.ahpsort.priority;

import dradelia.entity.problemelement.entities.Alternative;
import dradelia.entity.problemelement.entities.SortingProfile;

/**
 * Local priorities of one alternative-vs-profile comparison: values[0] is the alternative's,
 * values[1] the profile's.
 */
public class AHPSortPriority {
	final SortingProfile profile;
	final Alternative alternative;
	private final double[] values;

	public AHPSortPriority(SortingProfile profile, Alternative alternative, double[] values) {
		this.profile = profile;
		this.alternative = alternative;
		this.values = values;
	}

	public double getAlternativePriority() {
		return values[0];
	}

	public double getProfilePriority() {
		return values[1];
	}
}
