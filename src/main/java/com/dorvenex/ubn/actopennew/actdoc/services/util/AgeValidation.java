package com.dorvenex.ubn.actopennew.actdoc.services.util;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class AgeValidation {

	public static void main(String[] args) {

		System.out.println(isAgeOutsideLimit("02-FEB-87", "15-40"));

	}

	/**
	 * Returns true when the age is OUTSIDE the limit, or the dob is null or does not parse. It
	 * returns false for "NA" or a malformed limit. The two-digit year "87" is resolved by SimpleDateFormat's
	 * 80-years-back/20-years-ahead rule.
	 */
	public static boolean isAgeOutsideLimit(String dob, String ageLimit) {

		boolean status = false;
		Date dobdate = null;

		int age = 0;

		try {

			if (!"NA".equals(ageLimit)) {

				DateFormat format = new SimpleDateFormat("dd-MMMM-yy", Locale.ENGLISH);
				dobdate = format.parse(dob);

				age = AgeCalculator.calculateAge(dobdate).getYears();
				System.out.println(new StringBuilder().append("age :").append(age).toString());

				status = ageValidation(age, ageLimit);
			}

		} catch (Exception e) {

			e.printStackTrace();
			status = true;
		}

		return status;

	}

	/**
	 * ageLimit is "min-max" with both ends allowed. For "15-40", ages 15 and 40 give false, and 14
	 * or 41 give true. A malformed limit is caught and gives false.
	 */
	public static boolean ageValidation(int age, String ageLimit) {

		boolean status = false;
		try {

			String[] limits = ageLimit.split("-");

			int minage = Integer.parseInt(limits[0]);
			int maxage = Integer.parseInt(limits[1]);

			// status = true ----> Age is not within Limit
			// status = false --> Age is within Limit
			if (age < minage) {

				status = true;
			} else if (age > maxage) {

				status = true;
			}

		} catch (Exception e) {

			e.printStackTrace();
		}

		return status;

	}

}
