/*
 * Records one debit-card PIN retrieval attempt as a row in DC_DEFAULT_PIN_GEN_TBL and reports the
 * outcome as a JSON object with respcode and respdesc. savePinRetrive borrows a connection from
 * ConnectionHelper, runs one parameterised insert, commits, and closes the statement and
 * connection in the finally block on every path.
 */
package com.dorvenex.unionbank.dcdefaultpinretrieval.client.serviceDao;

import com.dorvenex.unionbank.util.ConnectionHelper;

import java.sql.Connection;
import java.sql.PreparedStatement;

import org.apache.log4j.Logger;
import org.json.JSONObject;

public class PinRetriveServiceDAO 
{
	private static Logger logger=Logger.getLogger(PinRetriveServiceDAO.class);

	public static JSONObject savePinRetrive(String userid, String channel,String respCode,String respMsg,String lastFourNo)
	{
		Connection connection = null;
		PreparedStatement pstmt = null;
		String insertQry = null;
		int updateCount=0;
		JSONObject responseJson = new JSONObject();
		try
		{
			connection = ConnectionHelper.getConnection();
			// The database fills ID from the sequence and TXN_DATE from sysdate, so the five
			// placeholders are filled in order: channel, userid, respCode, respMsg, lastFourNo.
			insertQry = "INSERT into DC_DEFAULT_PIN_GEN_TBL(ID,CHANNEL,USERID,TXN_DATE,RESP_CODE,RESP_MESSAGE,DC_CARDNO)  VALUES(DC_DEFAULT_PIN_GEN_SEQ.NEXTVAL,?,?,sysdate,?,?,?)";
			logger.info("SAVINGS_ACCOUNT_DET_TBL Query ["+insertQry+"]");

			pstmt = connection.prepareStatement(insertQry);
			pstmt.setString(1,channel);
			pstmt.setString(2,userid);
			pstmt.setString(3,respCode);
			pstmt.setString(4,respMsg);
			pstmt.setString(5,lastFourNo);
			
			updateCount = pstmt.executeUpdate();
			// The commit runs before the update count is checked.
			connection.commit();
			
			// Exactly one inserted row gives "00"/"Success"; any other count gives "01"/"Fail".
			if(updateCount == 1) 
			{
				responseJson.put("respcode","00");
				responseJson.put("respdesc","Success");
				logger.debug(" Successfully Inserted ");
			}
			else 
			{
				responseJson.put("respcode","01");
				responseJson.put("respdesc","Fail");
				logger.debug("insertion failed due to some error ");
			}
			logger.info("userid|"+userid+"|responseJson ["+responseJson+"]");
			
		}
		catch(Exception e) 
		{
			e.printStackTrace();
			// If the insert or commit throws, no keys have been set yet, so the caller gets an
			// empty object with no respcode.
			return responseJson;
		}
		finally 
		{
			ConnectionHelper.closePreparedStatement(pstmt);
			ConnectionHelper.closeConnection(connection);
		}

		return responseJson;
	}
	public static void main(String... strings) 
    {
    	
    }
}
