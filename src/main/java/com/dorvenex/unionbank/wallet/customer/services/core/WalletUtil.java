/*
 * Builds a balance-enquiry response by merging a wallet balance reply and a core banking balance
 * reply according to the customer type. buildBalnceEnqResponse picks which replies to read.
 * walletBalnceEnq reshapes each wallet balance entry into records keyed like the core reply's
 * balInfo entries (accountnumber, custAcctInfo and so on), so clients get one balInfo array. main
 * runs the core-only path on sample data and prints the result.
 */
package com.dorvenex.unionbank.wallet.customer.services.core;

import static com.dorvenex.unionbank.wallet.customer.services.constants.Constants.SUS_RESP_CODE;
import static com.dorvenex.unionbank.wallet.customer.services.constants.Constants.SUS_RESP_MSG;

import org.apache.log4j.Logger;
import org.json.JSONArray;
import org.json.JSONObject;

public class WalletUtil {


	private static Logger log = Logger.getLogger(WalletUtil.class);
	/**
	 * custtype W reads only the wallet reply, B needs both, and M or X read only the core reply,
	 * so the unread argument is never touched; main passes an empty object for M. Any other
	 * custtype returns an empty object. Any exception is caught, and whatever responseJson holds
	 * at that moment is returned, so a failure can yield an empty or partly filled object.
	 */
	public static JSONObject buildBalnceEnqResponse(JSONObject corebalResp, JSONObject waletBalResp, String custtype) {


		JSONObject responseJson= new JSONObject();
		try{
			if("W".equals(custtype)){
				String walbalrespcode= waletBalResp.getString("respcode");
				String walbalRespMsg =waletBalResp.getString("respdesc");
				//So they should have only wallet.
				if(SUS_RESP_CODE.equals(walbalrespcode)){
					responseJson.put("respcode", SUS_RESP_CODE);
					responseJson.put("respdesc", SUS_RESP_MSG);
					JSONObject walletBody=waletBalResp.getJSONObject("jbody");
					log.info("respc::"+walletBody);
					JSONArray balance=walletBody.getJSONArray("balances");
					log.info("balance: "+balance);
					responseJson.put("balInfo", walletBalnceEnq(balance));
				}
				else{
					// A wallet failure passes the wallet's own code and description through.
					responseJson.put("respcode", walbalrespcode);
					responseJson.put("respdesc", walbalRespMsg);
				}
			}else if("B".equals(custtype)){
				//They both core &wallet
				String walbalrespcode= waletBalResp.getString("respcode");
				String corebalrespcode= corebalResp.getString("respcode");
				// Both replies must report 00. Otherwise the core reply object itself is returned
				// as is, whichever side failed, so the core's code and content reach the client.
				if(SUS_RESP_CODE.equals(walbalrespcode) && SUS_RESP_CODE.equals(corebalrespcode)){
					JSONObject walletBody=waletBalResp.getJSONObject("jbody");
					log.info("respc::"+walletBody);
					JSONArray balance=walletBody.getJSONArray("balances");
					log.info("balance: "+balance);
					JSONArray walAry = walletBalnceEnq(balance);
					JSONArray corebalAr=corebalResp.getJSONArray("balInfo");
					JSONArray finalBalAr = new JSONArray();

					responseJson.put("respcode", SUS_RESP_CODE);
					responseJson.put("respdesc", SUS_RESP_MSG);

					// Wallet entries come first, then core entries. For example, one wallet
					// balance and three core accounts give a balInfo of four, with the wallet
					// record at index 0.
					for (int i = 0; i < walAry.length(); i++) {
						finalBalAr.put(walAry.getJSONObject(i));
					}
					for (int i = 0; i < corebalAr.length(); i++) {
						JSONObject actBal = corebalAr.getJSONObject(i);
						// getJSONObject returns the stored object, so this tag also lands on the
						// entries inside the caller's corebalResp, not on a copy.
						actBal.put("accounttype", "Mobilebanking");
						finalBalAr.put(actBal);
					}
					responseJson.put("balInfo", finalBalAr);
				} else {
					responseJson = corebalResp ;
				}
			}else if("M".equals(custtype) || "X".equals(custtype)){
				//They should have only core
				String corebalrespcode= corebalResp.getString("respcode");
				if(SUS_RESP_CODE.equals(corebalrespcode)){
					responseJson.put("respcode", SUS_RESP_CODE);
					responseJson.put("respdesc", SUS_RESP_MSG);
					JSONArray corebalAr=corebalResp.getJSONArray("balInfo");
					JSONArray finalBalAr = new JSONArray();
					for (int i = 0; i < corebalAr.length(); i++) {
						JSONObject actBal = corebalAr.getJSONObject(i);
						actBal.put("accounttype", "Mobilebanking");
						finalBalAr.put(actBal);
					}
					responseJson.put("balInfo", finalBalAr);
				}else{
					responseJson = corebalResp ;
				}
			}
		}catch(Exception ex){
			ex.printStackTrace();
		}

		return responseJson;
	}

	/**
	 * Maps each wallet entry to one account record with accounttype WALLET-ACCOUNT and a
	 * one-element custAcctInfo. That element always has currency NGN and product WALLET, with
	 * netbalance and clearedBalance both equal to the entry's balance. Keys are matched
	 * case-sensitively (lower-case names, but upper-case MOBILE_NUMBER), a missing key becomes an
	 * empty string, and accno fills both accountnumber and accountNo.
	 */
	public static JSONArray walletBalnceEnq(JSONArray walletArray) {
		JSONArray walletFinalArray = new JSONArray();
		// An exception mid-loop is caught and the records mapped so far are returned, so the
		// result may be shorter than the input.
		try{
			for (int i = 0; i < walletArray.length(); i++) {

				JSONObject reqObj = walletArray.getJSONObject(i);
				String firstName= reqObj.has("fname")?reqObj.getString("fname"):"";
				String lastName= reqObj.has("lname")?reqObj.getString("lname"):"";
				String emailID= reqObj.has("emailid")?reqObj.getString("emailid"):"";
				String actName= reqObj.has("accname")?reqObj.getString("accname"):"";
				String actNo= reqObj.has("accno")?reqObj.getString("accno"):"";
				String balance= reqObj.has("balance")?reqObj.getString("balance"):"";
				String prdType= "WALLET";
				String mobNo= reqObj.has("MOBILE_NUMBER")?reqObj.getString("MOBILE_NUMBER"):"";
				String actType= "WALLET-ACCOUNT";

				JSONObject balReqObj = new JSONObject();
				balReqObj.put("accountnumber", actNo);
				balReqObj.put("accounttype", actType);
				balReqObj.put("customeremail", emailID);
				balReqObj.put("lastname", lastName);
				balReqObj.put("firstname", firstName);
				balReqObj.put("mobilenumber", mobNo);
				JSONArray custAcctInfo = new JSONArray();
				JSONObject custAct = new JSONObject();
				custAct.put("accountname", actName);
				custAct.put("accountNo", actNo);
				custAct.put("accountcurrency", "NGN");
				custAct.put("netbalance", balance);
				custAct.put("clearedBalance", balance);
				custAct.put("accountproduct", prdType);
				custAcctInfo.put(custAct);
				balReqObj.put("custAcctInfo", custAcctInfo);
				walletFinalArray.put(balReqObj);
			}
			System.out.println(walletFinalArray);

		}catch(Exception e){
			e.printStackTrace();
		}

		return walletFinalArray;
	}

	public static void main(String[] args) {

		try{

		    // The sample replies use single-quoted JSON, which the org.json parser accepts.
		    String str= "{'respdesc':'Success','respcode':'00','jheader':{'requesttype':'WALBAL','mobilenumber':'2340000000001','nanotime':'378324837306668','channel':'MOBILE','userid':'2340000000001','flowid':'1516032039742'},'jbody':{'balances':[{'ACCT_NAME':'Sam','PRODUCT_TYPE':'Wallet Product','ACCTTYPE':'WALLET','MOBILE_NUMBER':'2340000000001','MIDDLE_NAME':'Lee','LAST_NAME':'Park','ACCT_NO':'1000000001','FIRST_NAME':'Sam','EMAILID':'EMAILID','BALANCE':'0'}]}}";
		     JSONObject walletResp = new JSONObject(str);
			String str2= "{'respcode': '00','respdesc': 'SUCCESS','balInfo': [{'customeremail': 'jane.doe@mail.example','accountcurrency': 'NGN','username': 'jdoe','accountname': 'DOE JANE A','mobilenumber': '2340000000002','custAcctInfo': [{'flgstaff': 'Y','accountname': 'DOE JANE A.','clearedBalance': '155,271.23','withdrawals': '','availabletowithdraw': '155,271.23','daue': '','accountNo': '0000000001','noofWithdrawals': '','accountstatus': 'ACCOUNT OPEN REGULAR','odlimit': '','lodgements': '','amountHold': '0.00','accountcurrency': 'NGN','hasIMAGE': '','totalbalance': '155,271.23','dateOpened': '2013-06-11','flgempacct': 'N','openingBalance': '0','noofLodgements': '','unclearedBalance': '0.00','hasCOT': '1','netbalance': '155,271.23','accountproduct': 'CURRENT ACCOUNT - STAFF','closingBalance': '180,371.23'}],'lastname': 'DOE','accountnumber': '0000000001','transferlimit': '500000','firstname': 'JANE','accountstatus': 'Authorised','accright': 'transfer'}, {'customeremail': 'jane.doe@mail.example','accountcurrency': 'NGN','username': 'jdoe','accountname': 'DOE JANE A.','mobilenumber': '2340000000002','custAcctInfo': [],'lastname': 'DOE','accountnumber': '0000000002','transferlimit': '0','firstname': 'JANE','accountstatus': 'Authorised','accright': 'view'	}, {'customeremail': 'jane.doe@mail.example','accountcurrency': 'NGN','username': 'jdoe','accountname': 'DOE JANE A.','mobilenumber': '2340000000002','custAcctInfo': [],'lastname': 'DOE','accountnumber': '0000000003','transferlimit': '0','firstname': 'JANE','accountstatus': 'Authorised','accright': 'view'}]}";
			JSONObject coreReq= new JSONObject(str2);
			// custtype M runs the core-only branch, so only the core sample is read; the wallet
			// object parsed above is not passed in.
			System.out.println(buildBalnceEnqResponse(coreReq,new JSONObject(), "M"));
		}
		catch(Exception e){
			e.printStackTrace();
		}

	}




}
