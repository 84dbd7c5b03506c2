package com.jalvonex.common.net;

/**
 * Turns a reply of the expo interface into objects.
 */
public interface GetParseDataResult {
    Object getParseData(String input) throws Exception;
}
