package com.dorvenex.wallet.core.service;

/** The wallet core's error codes, for the classes that answer with them (none is named yet). */
public interface ErrorConstants {
}
