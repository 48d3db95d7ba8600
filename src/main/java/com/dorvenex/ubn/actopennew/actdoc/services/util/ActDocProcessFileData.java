/*
 * Stores one uploaded Base64 document for an account-opening request and records the result.
 * processFile asks DocFolderCreation for the request's folder and picks a decoder by docformate;
 * for a JPEG passport it first runs FaceMatchWithBvnService. Whatever happens, its finally block
 * saves the outcome through AccountDocSaveDao and sets the upload status through PayStackDao. The
 * request must hold cevarefnumber, docorderno, docformate, doctype, bvn and channel. processFile
 * adds encodedbvn before the folder lookup, which reads that key.
 */
package com.dorvenex.ubn.actopennew.actdoc.services.util;

import com.dorvenex.ubn.actopennew.actbvnfaceval.services.FaceMatchWithBvnService;
import com.dorvenex.ubn.actopennew.actdoc.services.dao.AccountDocSaveDao;
import com.dorvenex.unionbank.paystack.PayStackDao;

import java.io.File;
import java.io.IOException;

import org.json.JSONObject;

public class ActDocProcessFileData {

	/**
	 * Format names are matched exactly, so lower-case values such as "pdf" fall to the
	 * invalid-format reply.
	 */
	public static final String DOCX = "DOCX";
	public static final String PDF = "PDF";
	public static final String JPEG = "JPEG";

	public static void main(String[] args) throws IOException {

		try {
			JSONObject obj = new JSONObject();
			obj.put("bvn", "bvn");
			obj.put("cevarefnumber", "12345678");
			obj.put("channel", "channel");

			obj.put("doctype", "passport");
			obj.put("docformate", "PDF");
			obj.put("docorderno", "3");

			obj.put("doctype", "SIGNATURE");
			obj.put("docformate", "DOCX");
			obj.put("docorderno", "2");

			obj.put("doctype", "PASSPORT");
			obj.put("docformate", "JPEG");
			obj.put("docorderno", "1");

			String filedata = null;

			String requestJson = "{\"doctype\":\"PASSPORT\",\"channel\":\"MOBILE\",\"docformate\":\"JPEG\",\"docorderno\":\"1\",\"bvn\":\"12345678901\",\"cevarefnumber\":\"12345\"}";
			// A second argument replaces the built-in sample request. The first argument must name
			// the file to encode, or the missing argument ends in the catch below.
			obj=new JSONObject(args.length > 1 ? args[1] : requestJson);

			System.out.println(new StringBuilder().append("Request ::").append(obj).toString());

			// args: the image file, then optionally the request JSON
			filedata = ImageCodecBAse64Util.encodeImage(args[0]);

			processFile(obj, filedata);

		} catch (Exception e) {

			e.printStackTrace();
		}

	}

	/**
	 * Returns respcode "00" when the file was written, "88" for an unknown format and "77" when no
	 * folder was made. When the face check does not return "00", it returns the face-match reply.
	 * In every other case it returns the starting "99".
	 */
	public static JSONObject processFile(JSONObject reqObj, String content) {

		JSONObject responseJson = new JSONObject();

		File dirpath = null;
		String path = null;
		boolean status = false;
		String format = null;
		String doctype = null;
		String cevaRefno = null;
		String docid = null;
		String docorder = null;

		String docRespCode = "99";
		String docRespMsg = "Something Went wrong";
		String bvn = null;
		String channel = null;

		String encodedBvn = null;
		String docuploadStatus = "DOCUPLOADSUCCESS";

		try {

			responseJson.put("respcode", "99");
			responseJson.put("respdesc", "Something Went wrong");

			cevaRefno = reqObj.getString("cevarefnumber");
			docorder = reqObj.getString("docorderno");
			format = reqObj.getString("docformate");
			doctype = reqObj.getString("doctype");
			bvn = reqObj.getString("bvn");
			channel = reqObj.getString("channel");

			encodedBvn = DocFolderCreation.encodeStringToHex(bvn);

			reqObj.put("encodedbvn", encodedBvn);

			System.out.println(new StringBuilder().append("cevaRefno|").append(cevaRefno)
					.append("| Request |").append(reqObj).toString());

			// <ACT_OPEN_DIR_PATH>\encodedbvn\cevarefno\DOCUMENT<docorderno>

			System.out.println("Before Creating Folder.......");

			dirpath = DocFolderCreation.actFolderCreateProcess(reqObj);

			System.out.println("After Creating Folder.......");

			final String randomNo = createRandomNumber(8);

			if (dirpath != null) {

				path = dirpath.getAbsolutePath();

				if (PDF.equals(format)) {

					path = buildFilePath(path, doctype, randomNo, PDF);

					System.out.println(new StringBuilder().append("Path :::").append(path).toString());

					status = FileCodecBase64PdfDoc.decode(content, path);

					System.out.println("Afetr decode the file");

				} else if (DOCX.equals(format)) {

					path = buildFilePath(path, doctype, randomNo, DOCX);

					System.out.println(new StringBuilder().append("Path :::").append(path).toString());

					status = FileCodecBase64PdfDoc.decode(content, path);

					System.out.println("Afetr decode the file");

				} else if (JPEG.equals(format)) {

					if ("PASSPORT".equals(doctype)) {

						System.out.println("Passport photo Call");
						
						JSONObject faceMatchRespObj = FaceMatchWithBvnService.faceMatch(reqObj,
								content);
						
						// Returning here still runs the finally block, which at this point still
						// holds "99". The upload is therefore saved and marked
						// DOCUPLOADFAIL<docorderno>, while the caller gets the face-match reply.
						if(!"00".equals(faceMatchRespObj.getString("respcode")))
						{
							
							return faceMatchRespObj;
						}

					} else {

						System.out.println("other than passport");
					}

					path = buildFilePath(path, doctype, randomNo, JPEG);

					System.out.println(new StringBuilder().append("Path :::").append(path).toString());

					status = ImageCodecBAse64Util
							.decodeToImage(content, path);

					System.out.println(
							new StringBuilder().append("Afetr decode the image |").append(doctype).toString());

				} else {

					System.out.println("invalid Formate");
					responseJson.put("respcode", "88");
					responseJson.put("respdesc", "Invalid Formate");

				}

				if (status) {
					responseJson.put("respcode", "00");
					responseJson.put("respdesc", "SUCCESS");
				}

				// The saved code is read back from responseJson so the finally block records the
				// same code the caller receives.
				docRespCode = responseJson.getString("respcode");
				docRespMsg = responseJson.getString("respdesc");

				docid = responseJson.has("id") ? responseJson.getString("id") : "-";

				System.out.println(new StringBuilder().append("Final Status :::").append(status).toString());

			} else {

				docRespCode = "77";
				docRespMsg = "Upload Failed";

				System.out.println("Folder Creation Filed. Upload got FAIL");

				responseJson.put("respcode", "77");
				responseJson.put("respdesc", "Upload Failed");
			}

		} catch (Exception e) {

			e.printStackTrace();
		} finally {

			AccountDocSaveDao.saveDocInfo(cevaRefno, docid, docorder, doctype, format, path,
					reqObj.toString(), responseJson.toString(), "", docRespCode, docRespMsg,
					encodedBvn, bvn, channel);

			// Only a "00" outcome marks success, and the order number is appended: order 2 gives
			// DOCUPLOADSUCCESS2 or DOCUPLOADFAIL2.
			if ("00".equals(docRespCode)) {
				docuploadStatus = new StringBuilder().append("DOCUPLOADSUCCESS").append(docorder).toString();

			} else {

				docuploadStatus = new StringBuilder().append("DOCUPLOADFAIL").append(docorder).toString();

			}

			PayStackDao.updatedocStatus(docuploadStatus, cevaRefno);

		}
		return responseJson;
	}

	/**
	 * Builds dir/doctype_randomNo.ext, e.g. dir/PASSPORT_48213390.JPEG. It throws when the
	 * canonical parent is not dir itself, so a doctype holding separators or ".." cannot place the
	 * file elsewhere, and processFile then keeps its "99" reply.
	 */
	private static String buildFilePath(String dir, String doctype, String randomNo, String ext) throws IOException {
		String filePath = dir.concat(File.separator).concat(doctype).concat("_").concat(randomNo).concat(".")
				.concat(ext);
		File parent = new File(filePath).getCanonicalFile().getParentFile();
		if (parent == null || !parent.equals(new File(dir).getCanonicalFile())) {
			throw new IOException("Invalid document type");
		}
		return filePath;
	}

	/**
	 * Yields a number with exactly len digits. For len 8, tLen is 9 × 10^7 = 90,000,000 and the
	 * offset is 10^7, so results fall in 10,000,000 to 99,999,999. A len of zero or less gives 0,
	 * whose one digit fails the length check and throws.
	 */
	public final static String createRandomNumber(final long len) {
		if (len > 18) {
			throw new IllegalStateException("To many digits");
		}
		// size of the range: 10^(len-1) * 9
		final long tLen = (long) Math.pow(10, (len - 1)) * 9;
		// shift by the lower bound 10^(len-1) so the number has len digits
		final long number = (long) (Math.random() * tLen) + (((long) Math.pow(10, len - 1)) * 1);

		final String tVal = "" + number;
		// sanity check...
		if (tVal.length() != len) {
			throw new IllegalStateException("The random number '" + tVal + "' is not '" + len + "' digits");
		}
		return tVal;
	}

}
