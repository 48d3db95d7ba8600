/*
 * Validates a customer's BVN during account opening, on top of `BvnServiceCall.bvnCall`. On a
 * successful lookup it checks the date of birth against the requested age limit. It then compares
 * the BVN phone with the phone the customer entered, after both pass through
 * `ServiceManager.getMobileNo`, and sets `pndstatus` to T or F. Each completed lookup writes an
 * audit record through `CommonDao`. When a `cevarefno` is supplied, `updateBvnResp` stores the
 * outcome on the `PAYSTACK_TBL` row keyed by that reference, even when an exception occurred.
 * Result codes are 88 for age outside the limit, 01 for no phone, and 99 for any failed lookup.
 */
package com.dorvenex.unionbank.actopennew.core.bvn.service;

import com.dorvenex.ubn.actopennew.actdoc.services.util.AgeValidation;
import com.dorvenex.ubn.dao.ExceptionDao;
import com.dorvenex.unionbank.wallet.customer.services.dao.CommonDao;
import com.dorvenex.unionbank.services.core.ServiceManager;
import com.dorvenex.unionbank.util.ConnectionHelper;

import java.sql.Connection;
import java.sql.PreparedStatement;

import org.apache.log4j.Logger;
import org.json.JSONObject;

public class BvnServiceManager {
	
	static Logger log	=	Logger.getLogger(BvnServiceManager.class);

	public static JSONObject callpaystackBVNInfoWithValidation(JSONObject request){
		
		JSONObject responseJson=new JSONObject(), bvnresponse=new JSONObject();
		// The "-" values mark fields not yet known. While `cevaRefno` stays "-", no table row is
		// updated.
		String	cevaRefno = "-", bvn = "-" , bvnRespCode = "02", bvnRespMsg = "Something Went wrong", mobNo="-", changeMobNo="-", changeCustmobno="-", bvnrespxml = "", custmobno = "", dob = "", agelimit ="";
		boolean ageOutsideLimit = false;
		
		try{
			responseJson.put("respcode", "02");
			responseJson.put("respdesc", "Something Went wrong");
		
			
			cevaRefno		=	request.has("cevarefno")?request.getString("cevarefno"):"-";
			// `getString` throws if `bvn`, `custmobno` or `agelimit` is missing. The catch then
			// records code 03, and the caller gets the 02 default.
			bvn				= 	request.getString("bvn");
			custmobno		=	request.getString("custmobno");
			agelimit		=	request.getString("agelimit");
			
			// Replaces the 02 default object entirely with the lookup's result.
			responseJson = BvnServiceCall.bvnCall(bvn);
	
			bvnRespCode = responseJson.getString("respcode");
			bvnRespMsg = responseJson.getString("respdesc");
			
			if("00".equals(bvnRespCode)){
				
				// Only a successful lookup is stored as `BVN_RESP`; every other path stores "{}".
				bvnresponse = responseJson;
				dob = responseJson.has("DateOfBirth")?responseJson.getString("DateOfBirth"):"";
				ageOutsideLimit = AgeValidation.isAgeOutsideLimit(dob,agelimit);
				
				System.out.println("Date Of Birth checked");
				if(ageOutsideLimit){
					bvnRespCode = "88";
					bvnRespMsg = "Age must be in between ["+agelimit+"] for the selected product";
					responseJson.put("respcode", bvnRespCode);
					responseJson.put("respdesc", bvnRespMsg);
				}else{
					
					mobNo = responseJson.has("PhoneNumber")?responseJson.getString("PhoneNumber"):"NO_DATA";
					if(responseJson.has("PhoneNumber")){
						bvnRespCode = "00";
						bvnRespMsg = "SUCCESS";
						
						changeMobNo = ServiceManager.getMobileNo(mobNo);
						changeCustmobno = ServiceManager.getMobileNo(custmobno);
						
						System.out.println("cevaRefno|"+cevaRefno);
						// A match after normalisation gives "T", a mismatch "F". The `respcode`
						// remains the "00" set by the lookup.
						if(changeMobNo.equals(changeCustmobno)){
							responseJson.put("pndstatus", "T");
							System.out.println("cevaRefno|"+cevaRefno+"|T");
						}else{
							responseJson.put("pndstatus", "F");
							System.out.println("cevaRefno|"+cevaRefno+"|F");
						}
						System.out.println("cevaRefno|"+cevaRefno+"|respcode|"+responseJson.optString("respcode"));
					}else{
						bvnRespCode = "01";
						bvnRespMsg = "Mobile Number does not exist for BVN";
						responseJson.put("respcode", bvnRespCode);
						responseJson.put("respdesc", bvnRespMsg);
					}
				}
			
			}else{
				// Every non-00 lookup code, including upstream failure codes, is reported to the
				// caller as 99.
				bvnRespCode = "99";
				bvnRespMsg = "Something Went wrong";
				responseJson.put("respcode", "99");
				responseJson.put("respdesc", "Something Went wrong");
			}
			
			log.debug("The BVN  response ["+bvnrespxml+"]");
			// The audit record is written on every path that reaches this point, but not when an
			// exception was thrown above.
			JSONObject json=new JSONObject();
			json.put("userid", cevaRefno);
			json.put("transCode", "PAYSTCKBVN");
			json.put("channel",request.has("channel")?request.getString("channel"):"");
			json.put("message", "The BVN ["+bvn+"] response : "+bvnRespMsg);
			json.put("ip",request.has("ip")?request.getString("ip"):"");
			json.put("det1",request.has("det1")?request.getString("det1"):"");
			json.put("det2",request.has("det2")?request.getString("det2"):"");
			json.put("det3",request.has("det3")?request.getString("det3"):"");
			JSONObject auditresp = CommonDao.auditTrailInsert(json);
			log.info("Audit responseJson ["+auditresp+"]");
			
		}catch(Exception e){
			// Code 03 and the exception message go only to the table update. The returned object
			// keeps whatever it held when the exception was thrown.
			bvnRespCode = "03";
			bvnRespMsg = e.getMessage();
			e.printStackTrace();
		}finally{
			// Runs after exceptions too, so the row records failures as well as successes.
			if(!"-".equals(cevaRefno)){
				updateBvnResp( cevaRefno, bvn , bvnresponse.toString(), bvnRespCode, bvnRespMsg, changeMobNo, bvnrespxml, changeCustmobno);
			}
			
		}
		
		return responseJson ;
	}
	
	/**
	 * Binds the eight values in placeholder order, keyed by `txnRef`, and has the database set
	 * `TXNDATE` to `sysdate` and `STATUS` to 'BVN'. It returns 00 only when exactly one row
	 * changed; zero rows, for an unknown `txnRef`, give 01. On an exception it returns an empty
	 * object with no `respcode`.
	 */
	public static JSONObject updateBvnResp(String txnRef, String bvn ,String bvnTransResp,String bvnRespCode, String bvnRespMsg,String mobNo, String bvnrespxml, String custinputMobNo){
		
		Connection connection = null;
		PreparedStatement pstmt = null;
		String	paystackQry = null;
		int rowsUpdated = 0;
		JSONObject responseJson	=	new JSONObject();
		
		try{
		
			connection = ConnectionHelper.getConnection();
			
				paystackQry = "UPDATE PAYSTACK_TBL SET BVN=?,BVN_RESP=?,BVN_RESPCODE=?,BVN_RESPMSG=?,TXNDATE=sysdate,STATUS='BVN',MOBILE_NO=?,BVNRESPXML=?,CUST_INPUT_MOBNO=?  WHERE  TXNREF=?";
			
			
			
			log.info("txnRef|"+txnRef+"|bvn|"+bvn+"|"+"bvnTransResp|"+bvnTransResp+"|bvnRespCode|"+bvnRespCode+"|bvnRespMsg|"+bvnRespMsg+"|mobNo|"+mobNo);
			
			log.info("updateBvnResp Query ["+paystackQry+"]");
			pstmt = connection.prepareStatement(paystackQry);
			pstmt.setString(1, bvn );
			pstmt.setString(2, bvnTransResp );
			pstmt.setString(3, bvnRespCode );
			pstmt.setString(4, bvnRespMsg );
			pstmt.setString(5, mobNo );
			pstmt.setString(6, bvnrespxml );
			pstmt.setString(7, custinputMobNo );
			pstmt.setString(8, txnRef );
			rowsUpdated = pstmt.executeUpdate();
			// The commit happens before the row count is checked, so a change to several rows is
			// still kept even though 01 is returned.
			connection.commit();
			if(rowsUpdated == 1){
				responseJson.put("respcode", "00");
				responseJson.put("respdesc", "Success");
				log.debug(" Successfully Inserted ");
			} else {
				responseJson.put("respcode", "01");
				responseJson.put("respdesc", "Fail");
				log.debug("insertion failed due to some error ");
			}
		
			log.info("responseJson ["+responseJson+"]");
			
		}catch(Exception e){
			
			e.printStackTrace();
			ExceptionDao.trackExceptions(e,"com.dorvenex.unionbank.paystack.PayStackDao.updateBvnResp");
			
		}
		finally{
			// The statement is closed before its connection, on every path.
			ConnectionHelper.closePreparedStatement(pstmt);
			ConnectionHelper.closeConnection(connection);
			pstmt = null;
			connection = null;
			
		}
		
		return responseJson;
	}
}
