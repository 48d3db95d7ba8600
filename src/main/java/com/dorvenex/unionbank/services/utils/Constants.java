package com.dorvenex.unionbank.services.utils;

/** Values shared by the bank service callers that implement it. */
public interface Constants {
}
