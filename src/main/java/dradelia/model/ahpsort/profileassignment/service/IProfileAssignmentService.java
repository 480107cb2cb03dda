/*
 * Supplies the problem's profile kind, Central or Limiting.
 */
package dradelia.model.ahpsort.profileassignment.service;

import dradelia.entity.problemelement.entities.SortingProfile.SortingProfileType;

public interface IProfileAssignmentService {

	SortingProfileType getType();
}
