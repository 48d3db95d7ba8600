/*
 * Looks up a customer through the BVN port, first by account number and then by BVN, and prints
 * name, branch, phone and birth date for each match. It returns a GetCustomerDetailswithBvn
 * request carrying the BVN. A failure in either lookup is printed and does not stop the request
 * from being returned.
 */
package com.dorvenex.unionbank.ominiflow.serviceimpl;

import com.dorvenex.unionbank.ominiflow.service.OminiPSManager;
import com.dorvenex.unionbank.ominiflow.services.test.Coreconistants;
import com.unionbank.service.ClientDetails;
import com.unionbank.service.GetCustomerDetailswithBvn;

import java.util.List;

import org.json.JSONObject;

public class CustomerinfowithBVN extends OminiPSManager implements Coreconistants {

	public static GetCustomerDetailswithBvn buildRequest(JSONObject jrequest) {

		GetCustomerDetailswithBvn getcustBVN = new GetCustomerDetailswithBvn();

		String dob = null;
		try {
			getcustBVN.setBvn("22538098759");

			// A null result here throws as soon as its fields are read. The catch below then
			// prints the error, the BVN lookup never runs, and the request is still returned.
			ClientDetails cinfo = getbvnPort().getCustomerDetailsWithAcctNumber("0005534521");

			System.out.println("CustID---->" + cinfo.getCustid());
			System.out.println("CustIDName---->" + cinfo.getCustomerName());
			System.out.println("Dateofbirth---->" + cinfo.getDateOfBirth());

			List<ClientDetails> lclientDetails = getbvnPort().getCustomerDetailswithBvn("22538098759");

			if (lclientDetails != null && lclientDetails.size() > 0) {

				// When several clients match, dob ends with the last one's birth date.
				for (ClientDetails clientDetails : lclientDetails) {
					System.out.println("getBranchName-->" + clientDetails.getBranchName());
					System.out.println("getDOB-->" + clientDetails.getDateOfBirth());
					System.out.println("customerName-->" + clientDetails.getCustomerName());
					System.out.println("PhoneNumber-->" + clientDetails.getCustPhone());
					dob = clientDetails.getDateOfBirth();

				}

			} else {
				System.out.println("Client Does Not exists !!!");
			}
			System.out.println("Dateof Birth-->" + dob);

		} catch (Exception e) {
			e.printStackTrace();
		}

		return getcustBVN;
	}

	public static void main(String[] args) {

		JSONObject jrequest = new JSONObject();
		buildRequest(jrequest);
	}
}
