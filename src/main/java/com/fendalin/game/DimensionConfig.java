package com.fendalin.game;

/**
 * Holds a shared dimension setting.
 */

public class DimensionConfig {

	/**
	 * Static and mutable, so a change is seen by every reader.
	 */
	public static int size = 68;

}
