package dradelia.model.ahppreferences.service;

import dradelia.entity.preferences.preferencecollection.PreferenceCollection;

public interface IProblemPreferencesService {

	/**
	 * The collection whose matrices are filed under (firstType, secondType) elements and compare
	 * rowType with colType elements; firstType may be null.
	 */
	PreferenceCollection get(String firstType, String secondType, String rowType, String colType);
}
