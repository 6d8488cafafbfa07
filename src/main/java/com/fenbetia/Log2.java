/*
 * Logger bound to one tag, the owning class's simple name, with each method forwarding to
 * android.util.Log at its level.
 */
package com.fenbetia;

import android.util.Log;

/**
 * The library's logger: writes to the Android log under the class's simple name.
 */
public final class Log2
{
    private final String tag;

    private Log2(String tag)
    {
        this.tag = tag;
    }

    public static Log2 getLogger(Class<?> owner)
    {
        // A new logger per call; same-named classes share a tag.
        return new Log2(owner.getSimpleName());
    }

    public boolean isDebugEnabled()
    {
        // debug does not check this itself; callers test it to skip building messages.
        return Log.isLoggable(tag, Log.DEBUG);
    }

    public void debug(String message)
    {
        Log.d(tag, message);
    }

    public void info(String message)
    {
        Log.i(tag, message);
    }

    public void warn(String message)
    {
        Log.w(tag, message);
    }

    public void warn(String message, Throwable t)
    {
        Log.w(tag, message, t);
    }

    public void error(String message, Throwable t)
    {
        Log.e(tag, message, t);
    }
}
