/*
 * Writes debug text and blank lines to standard output.
 */
package dradelia.helper.debug;

/**
 * Debug trace on standard output.
 */
public class DH {

	public static void out(String line) {
		System.out.println(line);
	}

	public static void l() {
		l(1);
	}

	/**
	 * A count of zero or less prints nothing.
	 */
	public static void l(int lines) {
		for (int i = 0; i < lines; i++) {
			System.out.println();
		}
	}
}
