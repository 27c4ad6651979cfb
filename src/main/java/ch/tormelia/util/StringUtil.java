package ch.tormelia.util;

import java.util.StringTokenizer;
import java.util.Vector;

public class StringUtil {

	/**
	 * Splits a list whose items are separated by commas and/or blanks.
	 * @return The items as String elements
	 */
	public static Vector toVector(String list) {
		Vector v = new Vector();
		// A run of separators counts as one, so " zip , xml" gives two items and a blank list
		// gives none.
		StringTokenizer st = new StringTokenizer(list, ", \t");
		while (st.hasMoreTokens())
			v.addElement(st.nextToken());
		return v;
	}
}
