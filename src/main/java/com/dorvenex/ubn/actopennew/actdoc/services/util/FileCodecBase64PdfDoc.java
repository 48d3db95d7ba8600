package com.dorvenex.ubn.actopennew.actdoc.services.util;

import java.io.FileOutputStream;

import org.apache.commons.codec.binary.Base64;

public class FileCodecBase64PdfDoc {

	/** Writes the decoded Base64 content (a PDF or DOCX document) as it is to the file; true once it is written. */
	public static boolean decode(String base64Content, String filePath) {
		try (FileOutputStream out = new FileOutputStream(filePath)) {
			out.write(Base64.decodeBase64(base64Content));
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}
}
