package com.dorvenex.unionbank.actopennew.services.utils;

/**
 * Fixed catalogue of account types. The initial amount is a whole int here, while ProductInfo
 * keeps it as a String.
 */
public enum AccountType {
	/**
	 * Arguments are: display name, product code, initial amount, description.
	 */
	USAVE("U-save","SA_006",1000,"Description U-save"),
    USAVE_MORE("U-save more","SA_007",1000,"Description U-save more");

    private String accountType;
    private String accountCode;
    private int initalAmount;
    private String description;

    //Constructor to initialize the instance variables
    AccountType(String accountType,String accountCode, int initalAmount, String description) {
        this.accountType = accountType;
        this.accountCode=accountCode;
        this.initalAmount = initalAmount;
        this.description = description;
    }

    //Getter method for getting account type name
    public String getAccountType() {
        return accountType;
    }

    //Getter method for getting account code
    public String getAccountCode() {
        return accountCode;
    }

    //Getter method for getting initial amount
    public int getInitalAmount() {
        return initalAmount;
    }

    //Getter method for getting account description
    public String getDescription() {
        return description;
    }
}
