/*
 * An exception from parse makes BaseRequest.load answer null.
 */
package com.telbenex.business.trendingwords.parser;

/**
 * Reads a request's answer into what its caller takes.
 */
public interface ResponseParser {
    Object parse(String response) throws Exception;
}
