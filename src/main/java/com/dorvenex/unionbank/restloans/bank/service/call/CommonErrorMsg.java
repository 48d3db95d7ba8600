/*
 * Declares a class that has no fields or methods of its own.
 */
package com.dorvenex.unionbank.restloans.bank.service.call;

public class CommonErrorMsg 
{
}
