/*
 * Obtains an OAuth access token and keeps it in the shared static field FIN_ACCESS_TOKEN. getToken
 * decides whether a token is needed. When none is stored yet, or the caller asks for a new one,
 * genarateTokenRecursionCall calls oAuth. oAuth posts the form-encoded credentials to OAUTH_URL
 * from the configs/loans bundle and turns the reply into a JSON result carrying a response code. A
 * success stores the trimmed token; any failure tries again with a higher count until
 * TOKEN_GEN_RECURSION_COUNT is reached. The token and the counters are public mutable statics
 * shared by all callers.
 */
package com.dorvenex.unionbank.restloans.bank.service.call;

import com.dorvenex.ubn.dao.ExceptionDao;
import com.dorvenex.uniobank.rest.service.helper.ErrorMsgConstants;
import com.dorvenex.uniobank.service.core.call.utils.CommonHelper;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.cert.X509Certificate;
import java.util.ResourceBundle;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

import org.json.JSONException;
import org.json.JSONObject;

public class TokenAuthServiceCall implements BankServiceConfig,ErrorMsgConstants
{
	
	/**
	 * The literal "NO_DATA" marks that no token has been fetched yet, and getToken compares
	 * against this same text.
	 */
	public static String FIN_ACCESS_TOKEN = "NO_DATA";
	/**
	 * Attempts run only while the count is below this value. Starting at 1 with a limit of 2 gives
	 * exactly one oAuth attempt.
	 */
	public static int TOKEN_GEN_RECURSION_COUNT = 2;
	public static int SERVICE_CALL_START_COUNT = 1;
	public static String NEW_TOKEN_REQ = "NEW_TOKEN_REQ";
	public static String OLD_TOKEN_REQ = "OLD_TOKEN_REQ";

	private static void disableSslVerification() {
		try {
			// Create a trust manager that does not validate certificate chains
			TrustManager[] trustAllCerts = new TrustManager[] { new X509TrustManager() {
				public X509Certificate[] getAcceptedIssuers() {
					return null;
				}
				public void checkClientTrusted(
						X509Certificate[] certs,
						String authType) {
				}
				public void checkServerTrusted(
						X509Certificate[] certs,
						String authType) {
				}
			} };

			// Install the all-trusting trust manager
			SSLContext sc = SSLContext.getInstance("SSL");
			sc.init(null, trustAllCerts, new SecureRandom());
			HttpsURLConnection
					.setDefaultSSLSocketFactory(sc.getSocketFactory());

			// Create all-trusting host name verifier
			HostnameVerifier allHostsValid = new HostnameVerifier() {
				public boolean verify(String hostname, SSLSession session) {
					return true;
				}
			};

			// Install the all-trusting host verifier
			HttpsURLConnection.setDefaultHostnameVerifier(allHostsValid);
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		} catch (KeyManagementException e) {
			e.printStackTrace();
			ExceptionDao.trackExceptions(e,"com.dorvenex.uniobank.rest.service.bankservicecall.TokenAuthServiceCall.disableSslVerification");
		}
	}
	
	
	/**
	 * Loaded once when the class initialises, so a missing configs/loans bundle makes the class
	 * fail to initialise.
	 */
	private static ResourceBundle bundle = ResourceBundle.getBundle("configs/loans");

	

	// HTTP POST request with the credentials in the form-encoded body
	public static JSONObject oAuth() {

		String url = null;
		StringBuffer params = new StringBuffer();
		// Values are appended without URL encoding, so the body parses as intended only while the
		// constants contain no reserved characters such as & or =.
		params.append("client_secret=").append(CLIENT_SECRET).append("&client_id=").append(CLIENT_ID);
		params.append("&grant_type=").append(GRANT_TYPE).append("&username=").append(USER_NAME).append("&password=").append(PASSWORD);
		// A missing OAUTH_URL key throws MissingResourceException before the try block. It escapes
		// oAuth and is caught by genarateTokenRecursionCall as a failed attempt.
		url = bundle.getString("OAUTH_URL");
		JSONObject jresponse = new JSONObject();
		// Sets a JVM-wide system property before connecting, which limits the HTTPS protocols
		// offered by this and every later connection.
		System.setProperty("https.protocols","TLSv1,TLSv1.1,TLSv1.2");
		BufferedReader in = null;

		try {
			// The error result is built first, so any failure before a reply is parsed, or an
			// empty reply, returns this 998 response.
			jresponse = CommonHelper.buildResponseJson("01", "Something Went wrong.Please try again later", "998", "Error in oauth bank service", jresponse);
			HttpURLConnection con = (HttpURLConnection) new URL(url).openConnection();

			// optional default is GET
			con.setRequestMethod("POST");

			// add request header
			con.setRequestProperty("User-Agent", USER_AGENT);
			con.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");

			con.setDoOutput(true);
			try (OutputStream out = con.getOutputStream()) {
				out.write(params.toString().getBytes(StandardCharsets.UTF_8));
			}

			// Reading the status completes the request. For a status of 400 or more,
			// getInputStream throws below, and the body is read from the error stream instead.
			int responseCode = con.getResponseCode();
			System.out.println("\nSending 'POST' request to URL : " + bundle.getString("OAUTH_URL"));
			System.out.println("Response Code : " + responseCode);

			try {

				in = new BufferedReader(new InputStreamReader(con.getInputStream()));
			} catch (Exception e) {
				in = new BufferedReader(new InputStreamReader(con.getErrorStream()));
				e.printStackTrace();
			}

			StringBuffer response = new StringBuffer();
			String inputLine;

			// Lines are joined without separators; newlines are dropped, which JSON parsing
			// tolerates.
			while ((inputLine = in.readLine()) != null) {
				response.append(inputLine);
			}

			// print result, the token masked
			System.out.println("Bank Exact response"+response.toString().replaceAll("(\"access_token\"\\s*:\\s*\")[^\"]*", "$1****"));
			
			
			if(response.length()>0){
				
					// A body that is not JSON throws JSONException, which is caught below, so the
					// 998 error result stays in place.
					jresponse = new JSONObject(response.toString());
				
				// Only the presence of access_token decides the outcome: the parsed reply goes to
				// buildResponseJson with code 00, or with the 1005 failure code.
				if(jresponse.has("access_token")){
					jresponse = CommonHelper.buildResponseJson("00", "SUCCESS", "00", "Token Genarated successfully",jresponse);
				}else{
					jresponse = CommonHelper.buildResponseJson("01", "Something Went wrong.Please try again later", "1005", "Token Genaration fail", jresponse);
				}
			}

		} catch (JSONException | IOException e) {
			e.printStackTrace();
			ExceptionDao.trackExceptions(e,"com.dorvenex.uniobank.rest.service.bankservicecall.TokenAuthServiceCall.oAuth");
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		
		System.out.println("Token Service Response :::"+jresponse.toString().replaceAll("(\"access_token\"\\s*:\\s*\")[^\"]*", "$1****"));
		return jresponse;
	}
	
	
	/**
	 * The type matters only once a token exists. While the NO_DATA marker is present, a token is
	 * fetched whatever the type; otherwise only NEW_TOKEN_REQ forces a fetch. Nothing is returned,
	 * so callers read FIN_ACCESS_TOKEN afterwards, and it keeps its old value or NO_DATA if every
	 * attempt failed.
	 */
	public static void getToken(final String type){
		try{
			if("NO_DATA".equals(FIN_ACCESS_TOKEN)){
				System.out.println("|NO_DATA|Token is not yet genarated");
				genarateTokenRecursionCall(SERVICE_CALL_START_COUNT);
			}else if(NEW_TOKEN_REQ.equals(type)){
				System.out.println("|NEW_TOKEN_REQ|New token request");
				genarateTokenRecursionCall(SERVICE_CALL_START_COUNT);
			}else{
				System.out.println("Old token can be used");
			}
		}catch(Exception ex){
			ex.printStackTrace();
		}
		
		
	}
	
	/**
	 * Recurses instead of looping: each failed attempt calls itself with count plus one. A failure
	 * is a missing respcode, a respcode other than 00, or an exception. Example: count 1 with
	 * limit 2 makes one oAuth call, and after a failure the call with count 2 only prints and
	 * stops.
	 */
	public static void genarateTokenRecursionCall(int count){
		try{
			System.out.println("COUNT|"+count);
			if(count>=TOKEN_GEN_RECURSION_COUNT){
				System.out.println("Token Genaration fail three times");
			}else{
				JSONObject joauth = oAuth();
				if(joauth.has("respcode")){
					// On success, access_token is read from the same object that carries respcode.
					// If that key were absent, getString would throw, and the catch below would
					// count it as another failed attempt.
					if("00".equals(joauth.getString("respcode"))){
						//Token genaration success
						FIN_ACCESS_TOKEN = joauth.getString("access_token").trim();
					}else{
						count++;
						genarateTokenRecursionCall(count);
					}
				}else{
					count++;
					genarateTokenRecursionCall(count);
				}
			}
		}catch(Exception ex){
			ex.printStackTrace();
			count++;
			genarateTokenRecursionCall(count);
		}
		
	}
	
	public static void testPro(){
		System.out.println("TEST | FIN_ACCESS_TOKEN|"+FIN_ACCESS_TOKEN);
	}
	
	/**
	 * Manual run that forces a new token and prints the field before and after the fetch.
	 */
	public static void main(String[] args) {
		System.out.println("INITIAL | FIN_ACCESS_TOKEN|"+FIN_ACCESS_TOKEN);
		TokenAuthServiceCall.getToken(NEW_TOKEN_REQ);
		System.out.println("After Fill the token | FIN_ACCESS_TOKEN|"+FIN_ACCESS_TOKEN);
		testPro();
	
	}

}
