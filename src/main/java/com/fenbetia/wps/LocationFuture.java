package com.fenbetia.wps;

import com.fenbetia.Scheduler;

import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

/**
 * The result of a location request run on a thread of its own.
 */
final class LocationFuture<V> extends FutureTask<V>
{
    LocationFuture(Scheduler scheduler, Callable<V> task)
    {
        super(task);
    }
}
