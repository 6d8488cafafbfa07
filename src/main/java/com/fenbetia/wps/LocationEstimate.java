package com.fenbetia.wps;

import com.fenbetia.Timestamp;

/**
 * A location estimated from scans: position, its error (HPE, metres), the numbers of access
 * points and cells it rests on, the age of its scans, and speed and bearing when known.
 */
public class LocationEstimate extends Location
{
    private int hpe;
    private int nap;
    private int nCell;
    private StreetAddress streetAddress;
    private Timestamp age;
    private Double speed;
    private Double bearing;
    private boolean burstMode;

    public double getLatitude()
    {
        return latitude;
    }

    public void setLatitude(double latitude)
    {
        this.latitude = latitude;
    }

    public double getLongitude()
    {
        return longitude;
    }

    public void setLongitude(double longitude)
    {
        this.longitude = longitude;
    }

    public int getHPE()
    {
        return hpe;
    }

    public void setHPE(int hpe)
    {
        this.hpe = hpe;
    }

    public void setNAP(int nap)
    {
        this.nap = nap;
    }

    public void setNCell(int nCell)
    {
        this.nCell = nCell;
    }

    public void setStreetAddress(StreetAddress streetAddress)
    {
        this.streetAddress = streetAddress;
    }

    /** The estimate is as old as the scans it was made from. */
    public void updateAgeBasedOn(ScanResults scanResults)
    {
        age = scanResults.time;
    }

    public Timestamp getAge()
    {
        return age;
    }

    public boolean hasTime()
    {
        return time != 0;
    }

    public void setTime(long time)
    {
        this.time = time;
    }

    public boolean hasSpeed()
    {
        return speed != null;
    }

    public double getSpeed()
    {
        return speed;
    }

    public void setSpeed(double speed)
    {
        this.speed = speed;
    }

    public boolean hasBearing()
    {
        return bearing != null;
    }

    public double getBearing()
    {
        return bearing;
    }

    public void setBearing(double bearing)
    {
        this.bearing = bearing;
    }

    public boolean isBurstMode()
    {
        return burstMode;
    }
}
