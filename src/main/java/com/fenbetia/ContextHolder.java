package com.fenbetia;

import android.content.Context;

/**
 * Holds the Context that the library's providers use.
 */
final class ContextHolder
{
    private final Context context;

    ContextHolder(Context context)
    {
        this.context = context;
    }

    static Context getContext(ContextHolder holder)
    {
        return holder.context;
    }
}
