/*
 * Splits "str_123" on underscores and prints "str=====123"; any exception is printed instead.
 */
package com.dorvenex.unionbank.wallet.settlement.services.test;

public class Test {
	
	public static void main(String[] args) {
		try
		{
		String[] sub = "str_123".split("_");
		System.out.println(sub[0]+"====="+sub[1]);
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}
	}
