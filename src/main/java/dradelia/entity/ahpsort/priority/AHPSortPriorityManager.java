/*
 * Collects one criterion's comparisons in insertion order and finds them by alternative and
 * profile position. Matching uses ==, so lookups need the very instances that were added.
 */
package dradelia.entity.ahpsort.priority;

import dradelia.entity.problemelement.entities.Alternative;
import dradelia.entity.problemelement.entities.ProblemElement;
import dradelia.entity.problemelement.entities.SortingProfile;

import java.util.ArrayList;

/**
 * Local priorities under one criterion; profiles and alternatives keep the order first added.
 */
public class AHPSortPriorityManager {
	private final ArrayList<AHPSortPriority> priorities = new ArrayList<>();

	public void add(AHPSortPriority priority) {
		priorities.add(priority);
	}

	public SortingProfile[] getProfiles() {
		return priorities.stream().map(p -> p.profile).distinct().toArray(size -> new SortingProfile[size]);
	}

	public ProblemElement[] getLeftElements() {
		return priorities.stream().map(p -> p.alternative).distinct().toArray(size -> new ProblemElement[size]);
	}

	public AHPSortPriority get(Alternative alternative, int index) {
		SortingProfile profile = getProfiles()[index];
		// The index points into getProfiles, which is rebuilt on every call. A pair that was never
		// added throws NoSuchElementException.
		return priorities.stream().filter(p -> p.alternative == alternative && p.profile == profile).findFirst()
				.orElseThrow();
	}
}
