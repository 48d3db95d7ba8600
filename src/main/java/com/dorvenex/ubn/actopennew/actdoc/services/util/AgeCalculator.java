package com.dorvenex.ubn.actopennew.actdoc.services.util;

import java.time.LocalDate;
import java.time.Period;
import java.time.ZoneId;
import java.util.Date;

public class AgeCalculator {

	/** The time from the date of birth to today; its years are the completed years of age. */
	public static Period calculateAge(Date dob) {
		return Period.between(dob.toInstant().atZone(ZoneId.systemDefault()).toLocalDate(), LocalDate.now());
	}
}
