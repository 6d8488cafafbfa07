package com.fenbetia;

/**
 * A request to a {@link com.fenbetia.wps.Connector}. The program names the type only.
 */
public class SearchRequest
{
}
