/*
 * Holds the root path that ConfigStore puts, unchanged, in front of all its directories.
 */
package com.pelsanex.mpay.tools;

public final class PathConfig {
	public static String rootPath;

}
