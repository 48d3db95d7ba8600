/*
 * Reads pending document rows through ActDocPollerDao, marks each row whose file exists with
 * status "I", and hands that whole row to ActOpenImageService for upload. The inner catch contains
 * errors to their own row. Only a failure while fetching the rows reaches the outer catch and ends
 * the run.
 */
package com.dorvenex.ubn.actopennew.actdoc.services.util;

import com.dorvenex.ubn.actdoc.services.ActOpenImageService;
import com.dorvenex.ubn.actdoc.services.ImageUtil;
import com.dorvenex.ubn.actdoc.services.dao.ActDocPollerDao;

import org.json.JSONArray;
import org.json.JSONObject;

public class AccountDocProcessingPoller {

	public static void main(String[] args) {

		processData();

	}

	@SuppressWarnings("unused")
	public static void processData() {
		JSONArray totalDocData = new JSONArray();
		String txnrefno = null;
		String cevarefno = null;
		String docpath = null;
		JSONObject responseJson = new JSONObject();

		try {

			totalDocData = ActDocPollerDao.getDocData();
			System.out.println(
					new StringBuilder().append("Total Recoreds ::").append(totalDocData).toString());

			JSONObject docData = null;

			System.out.println("------------------------- Start ------------------------------ ");

			for (int i = 0; i < totalDocData.length(); i++) {

				docData = totalDocData.getJSONObject(i);
				System.out.println(
						new StringBuilder().append("Document Data :::").append(docData).toString());

				try {

					// All three keys are required. A missing one, or an upload that throws, ends
					// this row only, which is marked refused ('F').
					txnrefno = docData.getString("txnrefno");
					cevarefno = docData.getString("cevarefno");
					docpath = docData.getString("docpath");

					if (ImageUtil.fileExists(docpath)) {

						// The status update happens before the upload is attempted.
						ActDocPollerDao.updateStatus(cevarefno, txnrefno, "I");

						responseJson = ActOpenImageService.documentUploadWithencode(docData);
					} else {

						// No status update is made on this branch, so a missing file leaves the
						// row's status unchanged.
						System.out.println("File Not Exists ");
					}

				} catch (Exception e) {

					e.printStackTrace();
					// optString lets this update run even when the missing key caused the failure,
					// passing an empty string for that key instead.
					ActDocPollerDao.updateStatus(docData.optString("cevarefno"), docData.optString("txnrefno"), "F");
				}

			}

			System.out.println("------------------------- End ------------------------------ ");

		} catch (Exception e) {

			e.printStackTrace();
		}

	}

}
