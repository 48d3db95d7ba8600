package com.dorvenex.ubn.dao;

public class ExceptionDao {

	/** Records an exception with the place it was caught, in the program's log. */
	public static void trackExceptions(Throwable e, String where) {
		System.out.println("EXCEPTION|" + where + "|" + e);
	}
}
