package com.fenbetia.wps;

/**
 * 0 in this library; {@link LruCache} takes its other branches only when it is set.
 */
final class Flags
{
    static int mode;
}
