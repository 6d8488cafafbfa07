package com.fenbetia;

/**
 * The key of a {@link com.fenbetia.wps.LruCache} entry; requests are equal when they are the
 * same object.
 */
public class SessionRequest
{
}
