// Stand-in for PolyScope's log: the level and the message on standard output.
package com.ur.util.logging;

public class Log {
	public static void debug(String message) {
		print("DEBUG", message);
	}

	public static void info(String message) {
		print("INFO", message);
	}

	public static void warning(String message) {
		print("WARNING", message);
	}

	public static void error(String message) {
		print("ERROR", message);
	}

	public static void error(String message, Throwable throwable) {
		print("ERROR", message);
		throwable.printStackTrace(System.out);
	}

	private static void print(String level, String message) {
		System.out.println(level + ": " + message);
	}
}
