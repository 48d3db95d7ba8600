package com.dorvenex.uniobank.rest.service.helper;

/** The bank REST services' error messages; the loans calls use none of their own yet. */
public interface ErrorMsgConstants {
}
