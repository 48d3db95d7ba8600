package com.dorvenex.ubn.actdoc.services;

import java.io.File;

public class ImageUtil {

	/** Whether the document's file is there. */
	public static boolean fileExists(String path) {
		return new File(path).isFile();
	}
}
