/*
 * Maps each kind name to the array set for it and returns that same array, so the caller's order
 * is kept.
 */
package dradelia.model.problemelement.service;

import dradelia.entity.problemelement.entities.ProblemElement;

import java.util.HashMap;

/**
 * In-memory elements, filed by kind.
 */
public class ProblemElementService implements IProblemElementService {
	private final HashMap<String, ProblemElement[]> elements = new HashMap<>();

	public void set(String type, ProblemElement[] ofType) {
		elements.put(type, ofType);
	}

	@Override
	public ProblemElement[] getAll(String type) {
		// An unknown kind returns null.
		return elements.get(type);
	}
}
