/*
 * Holds a fixed profile kind given at construction. main builds it from the type key and sets it
 * in the context under the interface.
 */
package dradelia.model.ahpsort.profileassignment.service;

import dradelia.entity.problemelement.entities.SortingProfile.SortingProfileType;

/**
 * In-memory profile type, as the start reads it.
 */
public class ProfileAssignmentService implements IProfileAssignmentService {
	private final SortingProfileType type;

	public ProfileAssignmentService(SortingProfileType type) {
		this.type = type;
	}

	@Override
	public SortingProfileType getType() {
		return type;
	}
}
