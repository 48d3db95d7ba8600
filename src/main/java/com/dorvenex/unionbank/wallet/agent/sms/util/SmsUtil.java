/*
 * Turns a template and "KEY-VALUE|" input data into message text and sends it through
 * ServiceManager.sendSMS. The send is logged through SmsDataDao only when respcode is "00".
 * buildSmsObject writes "message" into the caller's own JSON object, and that same object is what
 * gets sent and stored. Failures are printed, not returned.
 */
package com.dorvenex.unionbank.wallet.agent.sms.util;

import com.dorvenex.unionbank.services.core.ServiceManager;

import org.json.JSONObject;

public class SmsUtil {

	private static final String SMSACCOUNT = "";



	public static void main(String[] args) {

		test();
	}

	private static void test() {
		try {

			String template = SmsTemplateType.DUMMY.getSmsTemplate();
			
			// The trailing bar is required. Text after the last '|' is never read, so "BAL-1000"
			// without it would leave ##BAL## unfilled.
			String inputdata = "NAME-JDOE|BAL-1000|";
			
			JSONObject smsRequest = new JSONObject();
			smsRequest.put("mobileNo", "0000000003");
			smsRequest.put("source","USSD");		
			smsRequest.put("inputdata", inputdata);		
			smsRequest.put("template", template);		
			smsRequest.put("username", "test");
			smsRequest.put("transreqtype","TRANSREQ");

			processSMSReq(smsRequest);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static  void processSMSReq(JSONObject smsobj) {

		
		JSONObject finalSmsObj = new JSONObject();

		
		String respcode = "01";
		try {
		// A missing username throws here, before any SMS is sent.
		String username = smsobj.getString("username");

		finalSmsObj = buildSmsObject(smsobj);
		
		// accountNo is always sent empty, and it also ends up in the stored request JSON.
		finalSmsObj.put("accountNo", "");
		
			
			System.out.println("username|" + username + "|" + "smsRequest [" + finalSmsObj + "]");

			// The SMS goes out through the bank's SMS gateway
			JSONObject smsresp = new ServiceManager().sendSMS(finalSmsObj);
			System.out.println("smsresp [" + smsresp + "]");
			// A response without respcode throws here, so nothing is inserted.
			respcode = smsresp.getString("respcode");

			System.out.println("Sms Response Code |" + respcode);
			if("00".equals(respcode)){
				System.out.println("Sms Data is going to insert ");
				// The DAO reads source, username and mobileNo from this object, plus the message
				// added by buildSmsObject.
				SmsDataDao.smsDataInsertion(finalSmsObj,smsresp);
			}
			
		} catch (Exception e) {
			
			e.printStackTrace();
		}

	}

	private static JSONObject buildSmsObject(JSONObject smsobj) {
		try {
			// If inputdata or template is missing, the exception is swallowed and no "message" is
			// added, so the DAO later stores "".
			String inputdata = smsobj.getString("inputdata");
			String template = smsobj.getString("template");
			smsobj.put("message", buildSmsTemplate(template, inputdata));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return smsobj;
	}
	

	// messageData holds "NAME-VALUE|" pairs; each ##NAME## in the template is replaced by VALUE
	private static String buildSmsTemplate(String template, String messageData) {
		String msg = null;

		if (messageData != null && messageData.length() > 0) {
			// Each pass consumes one pair. "NAME-JDOE|BAL-1000|" yields NAME/JDOE, then leaves
			// "BAL-1000|" and yields BAL/1000, then "" ends the loop. A pair with no '-' throws
			// StringIndexOutOfBoundsException, which buildSmsObject catches.
			while (messageData.indexOf('|') != -1) {
				msg = messageData.substring(0, messageData.indexOf('|'));
				String name = msg.substring(0, msg.indexOf('-'));
				// The split is at the first '-', so a value may contain '-' but a name cannot.
				String value = msg.substring(msg.indexOf('-') + 1);
				// Both parts are trimmed, and replace changes every occurrence of the placeholder.
				template = template.replace("##" + name.trim() + "##", value.trim());
				messageData = messageData.substring(messageData.indexOf('|') + 1);

			}
			return template;
		}
		// Null or empty data returns the template unchanged.
		return template;
	}


}
