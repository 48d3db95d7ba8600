/*
 * Builds and creates the folder chain for one uploaded document. The chain sits under the
 * directory named by ACT_OPEN_DIR_PATH in configs/common, which is read once when the class loads.
 * actFolderCreateProcess passes encodedbvn, cevarefnumber and DOCUMENT<docorderno> to
 * createActOpenFolders, which creates each level in turn and rejects any that resolves outside the
 * base.
 */
package com.dorvenex.ubn.actopennew.actdoc.services.util;

import java.io.File;
import java.io.IOException;
import java.nio.file.Path;
import java.util.ResourceBundle;

import org.json.JSONObject;

public class DocFolderCreation {

	private static ResourceBundle bundle = ResourceBundle.getBundle("configs/common");
	/**
	 * A missing bundle or key throws during class initialisation, after which no method of this
	 * class can be used.
	 */
	private  static String directoryName = bundle.getString("ACT_OPEN_DIR_PATH").trim();

	public static void main(String[] args) throws IOException {

		try {

			JSONObject obj = new JSONObject();

			obj.put("bvn", "bvn");
			obj.put("cevarefnumber", "cevarefnumber");
			obj.put("Channel", "Channel1");
			obj.put("doctype", "doctype");
			obj.put("docformate", "docformate");
			obj.put("docorderno", "3");
			obj.put("encodedbvn", encodeStringToHex("bvn"));

			actFolderCreateProcess(obj);

		} catch (Exception e) {

			e.printStackTrace();
		}

	}

	// Folder path: DIR path + encoded BVN + CEVAREF + DOCUMENT<docorderno>

	public static File actFolderCreateProcess(JSONObject reqObj) {

		String bvn = null;
		String cevaRef = null;
		String docName = null;
		String docOrderNo = null;
		String encodedBvn = null;
		String docFolderName = null;
		File docFolder = null;

		try {

			bvn = reqObj.getString("bvn");
			cevaRef = reqObj.getString("cevarefnumber");
			docName = reqObj.getString("doctype");
			docOrderNo = reqObj.getString("docorderno");

			System.out.println(new StringBuilder().append("bvn|").append(bvn).append("|cevaRef|")
					.append(cevaRef).append("|docName|").append(docName).append("|docOrderNo|")
					.append(docOrderNo).toString());

			// encodedbvn is not derived here; a request without it throws into the catch and the
			// method returns null.
			encodedBvn = reqObj.getString("encodedbvn");
			docFolderName = new StringBuilder().append("DOCUMENT").append(docOrderNo).toString();

			docFolder = createActOpenFolders(encodedBvn, cevaRef, docFolderName);

		} catch (Exception e) {

			e.printStackTrace();

		}

		return docFolder;
	}

	private static String buildPath(String extpath, String folderName) {
		return new StringBuilder().append(extpath).append(File.separator).append(folderName).toString();
	}

	/**
	 * mkdir makes a single level, which is why createActOpenFolders builds the chain outermost
	 * first.
	 */
	private static void createDirectory(File dir) {

		dir.mkdir();
	}

	/**
	 * Requires dir to resolve strictly below base after canonicalisation. base itself, any path
	 * that climbs out through "..", and an IOException all give false.
	 */
	private static boolean isInsideBase(File base, File dir) {
		try {
			Path basePath = base.getCanonicalFile().toPath();
			Path dirPath = dir.getCanonicalFile().toPath();
			return dirPath.startsWith(basePath) && !dirPath.equals(basePath);
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		}
	}

	/**
	 * Creates the given folders one inside the other under the configured
	 * directory and returns the innermost one.
	 */

	private static File createActOpenFolders(String... foldernames) {

		System.out.println(new StringBuilder().append("Number Of Folders ::::")
				.append(foldernames.length).toString());

		File directory = null;

		// check the directory exists, or else create a folder
		String finalpath = directoryName;
		directory = new File(finalpath);
		// base folder as the built paths see it (root when no directory is configured)
		File baseDirectory = new File(buildPath(directoryName, ""));

		try {

			for (String folderName : foldernames) {

				System.out.println(new StringBuilder().append("Folder Name ::").append(folderName)
						.toString());

				// Each name extends the previous path, giving
				// base/encodedbvn/cevarefnumber/DOCUMENTn for the three names
				// actFolderCreateProcess passes.
				finalpath = buildPath(finalpath, folderName);
				directory = new File(finalpath);

				if (!isInsideBase(baseDirectory, directory)) {

					System.out.println(new StringBuilder().append("Invalid Folder Name ::").append(folderName)
							.toString());
					// Returning null stops at the first escaping name; levels made in earlier
					// passes stay on disk.
					return null;
				}

				System.out.println(new StringBuilder().append("encoded Directory Folder >> ")
						.append(finalpath).toString());

				if (directory.exists() == false) {

					createDirectory(directory);

				} else {

					System.out.println(new StringBuilder().append("Folder allready there")
							.append(finalpath).toString());
				}

			}
			return directory;

		} catch (Exception e) {
			e.printStackTrace();

		}

		return directory;
	}

	/**
	 * Appends each character's code in hex, adding 128 first when its binary form has an odd count
	 * of ones. For example, "12" gives b1b2, as 0x31 and 0x32 each have three ones. Codes below
	 * 0x10 with an even count yield one hex digit, so the output has no fixed width.
	 */
	public static String encodeStringToHex(String base) {

		StringBuffer buffer = new StringBuffer();

		for (int x = 0; x < base.length(); x++) {
			int setBits = 0;
			int intValue = base.charAt(x);
			String binaryChar = Integer.toBinaryString(base.charAt(x));

			for (int i = 0; i < binaryChar.length(); i++) {
				if (binaryChar.charAt(i) == '1') {
					setBits++;

				}

			}
			// odd number of set bits: set the high bit
			if ((setBits % 2) > 0) {
				intValue += 128;
			}
			buffer.append(Integer.toHexString(intValue));

		}

		return buffer.toString();
	}

}
