package com.dorvenex.unionbank.wallet.settlement.services.utils;

import org.json.JSONObject;

public class CommonUtil {

	public static void main(String[] args) {
		String headers="userid#userid|channel#channel|account#account|amount#amount|transdate#transdate|corerefno#externalrefno|respcode#respcode|respdesc#respdesc|";
		JSONObject result = buildRequestheaderJsonObj(headers);
		System.out.println(result);

	}
	
	
	// Builds a JSON object from "key#value" pairs separated by '|'
	public static JSONObject buildRequestheaderJsonObj(String data) {
		JSONObject jsonHeader=new JSONObject();
		// A null input throws inside this block and is caught, so an empty object is returned.
		try {
			String[] Chunk=null;
			String[] headers=data.split("\\|");
			
			for(String e:headers) {
				Chunk= e.split("\\#");
				// Entries like "key#" or "a#b#c" fail this check and are only logged; a repeated
				// key keeps its last value.
				if(Chunk.length==2) {
					jsonHeader.put(Chunk[0], Chunk[1]);
				}else {
					System.out.println("Invalied Config |"+e);
				}
			}
			
		}catch(Exception e) {
			e.printStackTrace();
		}
		return jsonHeader;
	}
	

}
