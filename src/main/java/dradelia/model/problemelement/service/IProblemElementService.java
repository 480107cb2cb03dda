package dradelia.model.problemelement.service;

import dradelia.entity.problemelement.entities.ProblemElement;

public interface IProblemElementService {

	/**
	 * The elements of that kind (for example Expert.Type), in order.
	 */
	ProblemElement[] getAll(String type);
}
