package com.dorvenex.ubn.dao;

/** The campaign note shown to users after login (CAMPAIGN_NOTE, STATUS 'A'). */
public class CampaignNoteDao {

	/** The active note, or "" when there is none. */
	public static String getcampNote(String username) {
		String note = MobileBankingDao.queryValue("select NOTE from CAMPAIGN_NOTE where STATUS='A'");
		return note == null ? "" : note;
	}
}
