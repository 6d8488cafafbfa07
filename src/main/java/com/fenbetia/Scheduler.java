package com.fenbetia;

/**
 * The scheduler that an asynchronous location request is given. The program names the type only.
 */
public class Scheduler
{
}
