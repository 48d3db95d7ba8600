/*
 * Turns a stored batch posting request into its reversal by flipping each line's debit/credit
 * side. buildRevRequest reserves a block of consecutive transaction ids and rewrites each item of
 * "gefuBatchItemsDataList" in place through buildRevCrdrObj. It then gives the batch a new
 * "batchId", leaving amounts and accounts as they were.
 */
package com.dorvenex.unionbank.core.successreversal.services.core;

import java.util.Random;
import java.util.concurrent.atomic.AtomicLong;

import org.json.JSONArray;
import org.json.JSONObject;

public class BuildReversalRequest {

	// The next transaction id no batch built here has used yet.
	private static final AtomicLong NEXT_TRANSID = new AtomicLong();

	public static void main(String[] args) {
		try {
			
			String sampleRequest = "{'gefuBatchItemsDataList':[{'branchCode':'000','debitCreditIndicator':'D','amount':'550','narration':'DR-Transfer :Pay ref:115770281429/USA /115770281429 /5942145125 / 08000000000','paymentReference':'115770281429','mnemonic':'','glCasaIndicator':'CASA','acccountNumber':'210210062','transactionId':'4360034924'},{'branchCode':'000','debitCreditIndicator':'C','amount':'550','narration':'CR-Transfer :Pay ref:115770281429/USA /115770281429 /5942145125 / 08000000000','paymentReference':'115770281429','mnemonic':'','glCasaIndicator':'GL','acccountNumber':'0041833798','transactionId':'4360034926'}],'transactionCurrency':'NGN','moduleCredentials':'MODULE_CREDENTIALS_PLACEHOLDER','requestModule':'CEVAUSER','batchId':'CEVA7045164712111727041_4360034924','initiatingBranch':'000'}";
			JSONObject request = new JSONObject(sampleRequest);
			System.out.println("Request ::"+request);
			System.out.println(buildRevRequest(request));
		
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * The returned object is the instance passed in, changed in place. If the item list is
	 * missing, the exception is printed and the object comes back unchanged.
	 */
	public static  JSONObject buildRevRequest(JSONObject reqObj) {
		JSONObject revReqObj=reqObj;
		try {
			
			JSONArray gefuBatchItemsDataList = revReqObj
					.getJSONArray("gefuBatchItemsDataList");

			// Dropping the first three digits of the millisecond clock keeps the last ten, e.g.
			// 1727041234567 becomes 7041234567.
			String id = String.valueOf(System.currentTimeMillis()).substring(3);
			int lines = gefuBatchItemsDataList.length();
			// Reserves one id per line atomically: the counter becomes max(counter, clock id) plus
			// lines, and the block starts lines below that. With clock id 7041234567 and two
			// items, the items get 7041234567 and 7041234568 and the counter becomes 7041234569. A
			// second call in the same millisecond therefore starts at 7041234569 instead of
			// reusing ids.
			long transid = NEXT_TRANSID.accumulateAndGet(Long.parseLong(id), (next, now) -> Math.max(next, now) + lines) - lines;
			JSONObject crdrObj = null;

			for (int i = 0; i < gefuBatchItemsDataList.length(); i++) {
				crdrObj = gefuBatchItemsDataList.getJSONObject(i);
				System.out.println("cr dr Object ::: " + crdrObj);
				crdrObj = buildRevCrdrObj(crdrObj, String.valueOf(transid
								+ i));
				System.out.println("after change cr dr Object ::: " + crdrObj);
				gefuBatchItemsDataList.put(i, crdrObj);
			}

			revReqObj.put("batchId", "CEVA"+String.valueOf(Math.abs((new Random()).nextLong()))+"_"+id);

		} catch (Exception e) {
			e.printStackTrace();
		}
		return revReqObj;
	}

	public static JSONObject buildRevCrdrObj(JSONObject crdrObj, String transid) {
		try {
			String debitCreditIndicator = crdrObj.getString("debitCreditIndicator");
			String narration = crdrObj.getString("narration");
			String paymentReference = "R"+crdrObj.getString("paymentReference");
			
			// replaceAll swaps every occurrence of the letters, so "CR-Transfer" becomes
			// "DR-Transfer". Any indicator other than "C" is treated as a debit and turned into
			// "C".
			if ("C".equals(debitCreditIndicator)) {
				crdrObj.put("debitCreditIndicator", "D");
				narration=narration.replaceAll("CR", "DR");
				crdrObj.put("narration", narration);
			       
			} else {
				crdrObj.put("debitCreditIndicator", "C");
				narration=narration.replaceAll("DR", "CR");
				crdrObj.put("narration", narration);
			}
			
			 crdrObj.put("paymentReference", paymentReference);
			 crdrObj.put("transactionId", transid);
		     
		} catch (Exception e) {
			e.printStackTrace();
		}
		return crdrObj;
	}

}
