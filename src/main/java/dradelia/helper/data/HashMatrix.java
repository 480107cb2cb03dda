/*
 * A nested map keyed by row and then column, keeping insertion order at both levels.
 */
package dradelia.helper.data;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/**
 * Two-level map (row, column) that keeps insertion order.
 */
public class HashMatrix<R, C, V> {
	private final LinkedHashMap<R, Map<C, V>> rows = new LinkedHashMap<>();

	public void put(R row, C col, V value) {
		// A row's inner map is created on its first put; writing the same cell again replaces the
		// value.
		rows.computeIfAbsent(row, r -> new LinkedHashMap<>()).put(col, value);
	}

	public Map<C, V> get(R row) {
		// A row that was never put returns null.
		return rows.get(row);
	}

	public Set<Map.Entry<R, Map<C, V>>> entrySet() {
		return rows.entrySet();
	}

	@Override
	public String toString() {
		return rows.toString();
	}
}
