/*
 * Tests whether a point lies inside a polygon given by parallel vertex arrays, using even-odd ray
 * casting.
 */
package com.talralia.elegantlocker.utils;

public class Polygon {

	private int polySides;
	private int[] polyX;
	private int[] polyY;

	// Constructor to create the polygon
	public Polygon(int[] px, int[] py, int ps) {
		polyX = px;
		polyY = py;
		polySides = ps;
	}

	public boolean contains(int x, int y) {
		int i, j = polySides - 1;
		boolean oddNodes = false;

		for (i = 0; i < polySides; i++) {
			// An edge counts when it straddles the horizontal line through y and crosses it to the
			// right of x; straddling also keeps the divisor nonzero.
			if ((polyY[i] > y) != (polyY[j] > y)
					&& x < (float) (polyX[j] - polyX[i]) * (y - polyY[i])
							/ (polyY[j] - polyY[i]) + polyX[i]) {

				if (oddNodes == true) {
					oddNodes = false;
				} else {
					oddNodes = true;
				}
			}
			j = i;
		}
		return oddNodes;

	}

}
