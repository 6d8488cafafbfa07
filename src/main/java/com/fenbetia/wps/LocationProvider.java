/*
 * Works out a location estimate from wifi, cell and GPS scan results by wrapping a
 * LocationSession, which holds authentication, addresses and options, and a LocationCalculator.
 * determineLocation has the session gather the access points into a list, then passes that list,
 * the raw access points and the lowest-ordered GPS fix to the calculator. It then adjusts the
 * returned estimate and return code. The other methods forward start, stop and settings to the
 * session, or save requests and period queries to the calculator.
 */
package com.fenbetia.wps;

import com.fenbetia.Log2;
import com.fenbetia.LocationComparator;
import com.fenbetia.LocationResult;
import com.fenbetia.TimeSource;
import com.fenbetia.WifiScan;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

final class LocationProvider
{
   private final LocationSession session;
   private final Log2 logger = Log2.getLogger(LocationProvider.class);
   private final LocationCalculator locationCalculator = LocationCalculator.newInstance();


   LocationProvider(WPSAuthentication auth, List<String> addresses, LocationOptions options)
   {
      session = new LocationSession(auth, addresses, options);
   }


   LocationResult<WPSReturnCode, LocationEstimate> determineLocation(
      ScanResults scanResults,
      boolean respectGPSSetting,
      boolean allowFallbackToIP,
      long streetAddressLookupTimeout,
      List<WifiScan> wifiScans)
   {
      // Starts empty and is filled by the session, then handed to the calculator next to the
      // unsorted access points.
      List<AccessPointData> sortedAPs = new ArrayList<AccessPointData>();

      session.collectAccessPoints(scanResults, sortedAPs);

      // Stays null when there are no GPS fixes; otherwise it is the least fix under
      // LocationComparator.COMPARATOR.
      LocationEstimate minGPSLocation = scanResults.getGpsLocations().isEmpty() ? null :
         Collections.min(scanResults.getGpsLocations(), LocationComparator.COMPARATOR);

      TimeSource timeSource = TimeSource.getInstance();
      // Taken before the calculation, so a missing timestamp becomes now minus age: with now 10000
      // and an age of 2500 ms, the time is 7500.
      long now = System.currentTimeMillis();
      LocationResult<WPSReturnCode, LocationEstimate> result =
         locationCalculator.calculateLocation(
            scanResults.getAPs(),
            sortedAPs,
            minGPSLocation,
            respectGPSSetting,
            allowFallbackToIP,
            streetAddressLookupTimeout,
            wifiScans,
            timeSource);

      if (result.second != null)
      {
         if (!result.second.hasTime())
         {
            if (!assertionsEnabled && result.second.getAge() == null)
            {
               throw new AssertionError();
            }

            // set the time
            result.second.setTime(now - timeSource.ageInMillis(result.second.getAge()));
         }

         // Multiplies by 3.6, so a speed of 10 becomes 36.
         if (result.second.hasSpeed())
         {
            // turn speed to km/h
            result.second.setSpeed(result.second.getSpeed() * 3600.0 / 1000.0);
         }
      }

      // When no wifi is in range but cells are, the code changes and any estimate is dropped.
      if (result.first == WPSReturnCode.WPS_ERROR_NO_WIFI_IN_RANGE && !scanResults.getCells().isEmpty())
      {
         // at least a cell is in range
         return LocationResult.of(WPSReturnCode.WPS_ERROR_LOCATION_CANNOT_BE_DETERMINED, null);
      }

      return result;
   }


   void start()
   {
      session.start();
   }


   void setAuthentication(WPSAuthentication auth)
   {
      session.setAuthentication(auth);
   }


   void saveLocation(LocationEstimate locationEstimate)
   {
      locationCalculator.saveRemoteLocation(locationEstimate);
   }


   void setOptions(LocationOptions options)
   {
      session.setOptions(options);
   }


   void setAddresses(List<String> addresses)
   {
      session.setAddresses(addresses);
   }


   void stop()
   {
      session.stop();
   }

   
   long getWifiPeriod()
   {
      return locationCalculator.getWifiPeriod();
   }

   
   long getGpsPeriod()
   {
      return locationCalculator.getGpsPeriod();
   }


   static final boolean assertionsEnabled;
   static
   {
      assertionsEnabled = true;
   }
}
