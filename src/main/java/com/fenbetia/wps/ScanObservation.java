/*
 * Holds three nullable motion flags, each with a has-method that tells whether the flag is known
 * and a getter for its value.
 */
package com.fenbetia.wps;

/**
 * The motion state seen along with a scan; each state may be unknown (null).
 */
final class ScanObservation
{
    private final Boolean moving;
    private final Boolean stationary;
    private final Boolean walking;

    ScanObservation(Boolean moving, Boolean stationary, Boolean walking)
    {
        this.moving = moving;
        this.stationary = stationary;
        this.walking = walking;
    }

    boolean hasMovingState()
    {
        return moving != null;
    }

    boolean isMoving()
    {
        // Unboxing a null flag throws NullPointerException, so call hasMovingState first; the same
        // holds for isStationary and isWalking.
        return moving;
    }

    boolean hasStationaryState()
    {
        return stationary != null;
    }

    boolean isStationary()
    {
        return stationary;
    }

    boolean hasWalkingState()
    {
        return walking != null;
    }

    boolean isWalking()
    {
        return walking;
    }
}
