package dradelia.model.ahppreferences.service;

import dradelia.entity.preferences.preferencecollection.PreferenceCollection;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/**
 * In-memory collections, one for each set of kinds; the first request for a set creates it empty.
 */
public class ProblemPreferencesService implements IProblemPreferencesService {
	private final HashMap<List<String>, PreferenceCollection> collections = new HashMap<>();

	@Override
	public PreferenceCollection get(String firstType, String secondType, String rowType, String colType) {
		return collections.computeIfAbsent(Arrays.asList(firstType, secondType, rowType, colType),
				types -> new PreferenceCollection());
	}
}
