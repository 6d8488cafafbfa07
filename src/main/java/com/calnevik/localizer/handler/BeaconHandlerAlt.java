package com.calnevik.localizer.handler;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;

import com.google.api.client.util.DateTime;
import com.calnevik.endpoint.indooraendpoint.model.BeaconReading;
import com.calnevik.endpoint.indooraendpoint.model.BleDevice;
import com.calnevik.endpoint.indooraendpoint.model.BleDeviceUuid;
import com.calnevik.endpoint.indooraendpoint.model.ScanLog;
import com.calnevik.endpoint.indooraendpoint.model.ScanSettings2;
import com.calnevik.localizer.Localizer;
import com.calnevik.localizer.errors.LocalizerException;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.ListIterator;
import java.util.UUID;

import org.altbeacon.beacon.Beacon;
import org.altbeacon.beacon.BeaconConsumer;
import org.altbeacon.beacon.BeaconManager;
import org.altbeacon.beacon.BeaconParser;
import org.altbeacon.beacon.Identifier;
import org.altbeacon.beacon.RangeNotifier;
import org.altbeacon.beacon.Region;

/**
 * Bound service that ranges beacons through AltBeacon, filters them by allowed address and rssi
 * limit, and pushes scan logs to the Localizer. configure must run before bindScanner, because
 * bindScanner uses the beacon manager that configure creates.
 */
public class BeaconHandlerAlt extends Service implements BeaconConsumer
{

   // binder for service intents
   private final IBinder     binder     = new LocalBinder();

   private BeaconManager     beaconManager;
   private Context           context;
   private Localizer         localizer;
   private final String      namePrefix = "Calnevik_";
   private boolean           running    = false;
   private ScanSettings2     settings   = new ScanSettings2();
   private long              lastScanTime;
   private String            status;
   private List<BleDevice>   knownBeacons = new ArrayList<BleDevice>();
   private List<String>      allowedAddresses = new ArrayList<String>();
   private Region            region;
   private List<Region>      regions = new ArrayList<Region>();

   /**
    * Recent scan logs, oldest at the head. handleBeacons appends when a signal min level is set,
    * and buildReport trims from the head, so the entries stay ordered by end time.
    */
   private LinkedList<ScanLog> scanLog        = new LinkedList<ScanLog>();
   private String            scanData;
   private boolean useIdKeys = false;
   private long deviceId;

   public BeaconHandlerAlt()
   {
   }

   public class LocalBinder extends Binder
   {
      public BeaconHandlerAlt getService()
      {
         return BeaconHandlerAlt.this;
      }
   }

   /**
    * Build the resulting scan log report by scrolling through past X seconds 
    * and adding unique entries
    * @param currentTime time of the latest reading
    * @return combined scan log
    */
   private ScanLog buildReport(long currentTime)
   {
      // the signal min level is read, but readings are kept for a fixed
      // 5000 ms; anything older than that is expired.
      settings.getSignalMinLevel().intValue();
      boolean isTimeExpired = false;
      // Drops head entries that ended more than 5000 ms before currentTime. With currentTime
      // 20000, a log ending at 14999 is removed and one ending at 15000 is kept. The loop stops at
      // the first kept entry because later ones end later.
      while (!isTimeExpired && scanLog.size() > 0)
      {
         ScanLog head = scanLog.peek();

         if (head.getEndTime() < currentTime - 5000L)
         {
            scanLog.poll();
         }
         else
         {
            // we can't go further now
            isTimeExpired = true;
         }
      }

      // let's use tail properties for start/end times since we want to report
      // as of 'now'
      ScanLog tail = scanLog.peekLast();
      // The tail is the log handleBeacons just added, with end time equal to currentTime. It is
      // never expired, so the queue is not empty here.
      ScanLog result = new ScanLog();
      result.setCreatedDate(tail.getCreatedDate());
      result.setEndTime(tail.getEndTime());
      result.setStartTime(tail.getStartTime());

      List<BeaconReading> iList = new ArrayList<BeaconReading>();
      Hashtable<String, Boolean> iTable = new Hashtable<String, Boolean>();
      // build combined list for outgoing, newest first
      // add entries which are not in the hashtable
      ListIterator<ScanLog> itr = scanLog.listIterator(scanLog.size());
      Log.w("BeaconHandlerAlt", "scanLogQueue.size():" + scanLog.size());
      // Walking from the tail means the newest reading of each address wins and older readings of
      // that address are skipped.
      while(itr.hasPrevious())
      {
         ScanLog i = itr.previous();
         List<BeaconReading> prevList = i.getBeaconData();
         for (BeaconReading r : prevList)
         {
            String deviceAddress = r.getDeviceAddress();
            if (!iTable.containsKey(deviceAddress))
            {
               iTable.put(deviceAddress, true);
               // clone relevant props
               BeaconReading b = new BeaconReading();
               b.setDeviceAddress(r.getDeviceAddress());
               b.setDeviceName(r.getDeviceName());
               b.setRssi(r.getRssi());
               b.setReadingCount(r.getReadingCount());
               b.setBleDeviceId(r.getBleDeviceId());
               b.setCreatedDate(r.getCreatedDate());
               iList.add(b);
            }
         }
      }

      result.setBeaconData(iList);

      return result;
   }// buildReport

   /**
    * Each ';' entry needs at least four ',' fields with an integer fourth field. Otherwise
    * parts[3] throws ArrayIndexOutOfBoundsException or parseInt throws NumberFormatException.
    */
   private ScanLog parseScanString(String data)
   {
      // entries are separated by ';', fields by ',';
      // the first field is the device address, the fourth the rssi
      String[] readings = data.split(";");
      List<BeaconReading> bList = new ArrayList<BeaconReading>();

      for (int i = 0; i < readings.length; i++)
      {
         String[] parts = readings[i].split(",");
         BeaconReading b = new BeaconReading();
         b.setDeviceAddress(parts[0]);
         b.setRssi(Integer.parseInt(parts[3]));
         bList.add(b);
      }
      
      // let's put a current timestamp and minus the half period for a start index
      long currentTime = System.currentTimeMillis();
      // Created date is half a scan period back. With now 10000 and scan period 1000, start is
      // 9500.
      long start = currentTime - (settings.getScanPeriod() / 2);
      
      // apply this to available beacon data 
      ScanLog sLog = new ScanLog();
      sLog.setBeaconData(bList);
      sLog.setCreatedDate(new DateTime(start));
      sLog.setEndTime(currentTime);
      sLog.setStartTime(lastScanTime);
      
      return sLog;
   }
   
   private void configureScanner(ScanSettings2 scanSettings, List<BleDeviceUuid> uuids, List<BleDevice> knownDevices)
   {
      // The instance is shared across the application, so the parser and period changes below
      // affect all of its users.
      beaconManager = BeaconManager.getInstanceForApplication(context);
      
      // scan settings
      BeaconManager.setAndroidLScanningDisabled(scanSettings.getAutoLocationScanDisabled());
      // Clearing first leaves exactly one parser, so configuring again does not stack layouts.
      beaconManager.getBeaconParsers().clear();
      beaconManager.getBeaconParsers().add(new BeaconParser().setBeaconLayout(scanSettings.getBleScanPowerSetting()));
      // background setup
      beaconManager.setBackgroundBetweenScanPeriod(scanSettings.getBackgroundScanPeriod());
      beaconManager.setBackgroundScanPeriod(scanSettings.getScanPeriod());
      // foreground setup
      beaconManager.setForegroundBetweenScanPeriod(scanSettings.getForegroundBleScanPeriod());
      beaconManager.setForegroundScanPeriod(scanSettings.getScanPeriod());
      // deactivate background mode
      beaconManager.setBackgroundMode(false);
      
      // one region per configured uuid, otherwise a single region for all beacons
      if (uuids != null && !uuids.isEmpty())
      {
         regions.clear();
         // for each uuid, build and add a region to list
         for (BleDeviceUuid uuid : uuids)
         {
            // UUID.fromString throws IllegalArgumentException on a malformed uuid string. The uuid
            // string also serves as the region's unique id.
            region = new Region(uuid.getUuid(), Identifier.fromUuid(UUID.fromString(uuid.getUuid())), null, null);
            regions.add(region);
         }
      }
      else
      {
         // A region with no identifiers matches every beacon.
         region = new Region("all", null, null, null);
         regions.clear();
         regions.add(region);
      }
   }
   
   /**
    * Runs on every ranging callback. Any exception abandons the whole batch and is reported to the
    * Localizer.
    */
   private void handleBeacons(Collection<Beacon> beacons, Region region)
   {
      try
      {
         Log.w("BeaconHandlerAlt","beacons: " + beacons.size());
         
         // predefined scan data replaces live readings when supplied
         if (hasScanData())
         {
            // add the supplied log and track
            ScanLog sLog = parseScanString(scanData);
            localizer.stackOp("Beacon", "Add", sLog);
         }
         else
         {
            // get scanlog directly
            if (!beacons.isEmpty())
            {
               // convert to beaconreading list
               List<BeaconReading> bList = new ArrayList<BeaconReading>();
               status = "Source #: " + beacons.size();

               int count = 0;
               String clearedBeacons = "";
               for (Iterator<Beacon> iterator = beacons.iterator(); iterator.hasNext();)
               {
                  Beacon beacon =  iterator.next();
                  // match up names
                  String name = beacon.getBluetoothName();
                  if (name == null)
                  {
                     name = "";
                  }
                  else
                  {
                     name = beacon.getBluetoothName();
                  }
                  // Major and minor must parse as integers. A NumberFormatException drops every
                  // beacon in this batch.
                  int major = Integer.parseInt(beacon.getId2().toString());
                  int minor = Integer.parseInt(beacon.getId3().toString());
                  int rssi = beacon.getRssi();
                  // if address filtering is set, skip all outside of list
                  // either through the standard or ID approach
                  String deviceAddress;
                  if (useIdKeys)
                  {
                     // Must match the key format in buildAllowedAddresses, e.g. major 12 and minor
                     // 345 give "12:345".
                     deviceAddress = "" + major + ":" + minor;
                  }
                  else
                  {
                     deviceAddress = beacon.getBluetoothAddress();
                  }
                  // An empty allowed list lets every beacon through.
                  if (!allowedAddresses.isEmpty() && !allowedAddresses.contains(deviceAddress))
                  {
                     Log.w("BeaconHandlerAlt","skipped deviceAddress: " + deviceAddress);
                     continue;
                  }
                  // if rssi limit is set, don't take anything lower than that.
                  // if rssi limit is 0, take everything
                  if (settings.getRssiLimit() != 0 && rssi < settings.getRssiLimit())
                  {
                     continue;
                  }
                  // build the reading object and add        
                  BeaconReading reading = new BeaconReading();
                  reading.setDeviceAddress(deviceAddress);
                  reading.setRssi(rssi);
                  reading.setReadingCount(1);
                  reading.setDeviceName(name);
                  reading.setMajor(major);
                  reading.setMinor(minor);
                  bList.add(reading);
                  count++;
                  clearedBeacons += (deviceAddress + " ");
                  status += ", " + name.replace(namePrefix, "") + "(" + rssi + ")";
               }
               Log.w("BeaconHandlerAlt","validBeacons (" + count + ") : " + clearedBeacons);
               long currentTime = System.currentTimeMillis();
               long start = currentTime - (settings.getScanPeriod() / 2);

               // apply this to available beacon data 
               ScanLog sLog = new ScanLog();
               sLog.setBeaconData(bList);
               sLog.setCreatedDate(new DateTime(start));
               sLog.setEndTime(currentTime);
               sLog.setStartTime(lastScanTime);

               // capture the item into the log
               if (settings.getSignalMinLevel() != 0)
               {
                  scanLog.add(sLog);
               }

               // combine with recent readings if configured
               ScanLog result = sLog;
               // A nonzero signal min level merges recent logs into one report. Otherwise only
               // this scan is reported.
               if (settings.getSignalMinLevel() != 0)
               {
                  result = buildReport(currentTime);
               }

               // The status is rebuilt from the report, replacing the per-beacon text gathered
               // above.
               status = "";
               int aggCount = 0;
               // now get some status out and continue
               List<BeaconReading> aggList = result.getBeaconData();
               for (BeaconReading r : aggList)
               {
                  // another signal check, let any values pass at root check but restrict further
                  if (settings.getRssiLimit() != 0 && r.getRssi() < settings.getRssiLimit())
                  {
                     continue;
                  }
                  aggCount++;
                  status += ", " + r.getDeviceName().replace(namePrefix, "") + "(" + r.getRssi() + ")";
               }
               // Nothing is pushed when every reading was filtered out, so live scanning never
               // sends an empty log.
               if (aggCount != 0)
               {
                  localizer.stackOp("Beacon", "Add", result);
                  // update status note
                  localizer.setStatusNote(status);
               }
            }
         }
      }
      catch (Exception e)
      {
         localizer.handleException(new LocalizerException(e));
      }
      finally
      {
         // Runs even after an exception, so the next log's start time is the end of this callback.
         lastScanTime = System.currentTimeMillis();
      }
   }
   
   /**
    * Devices with one of these ids match beacons by bluetooth address;
    * all other devices match them by major:minor ids.
    * @param id device id
    * @return true if the id is in the list
    */
   private boolean isKnownDevice(long id)
   {
      long[] knownBeacons = new long[]{2,354,527,605,2266,2490,2501,6559,6560,617};
      for (long k : knownBeacons)
      {
         if (id == k)
         {
            return true;
         }
      }
      return false;
   }

   /**
    * Appends without clearing, so a second configure keeps the earlier entries. The key format
    * depends on useIdKeys, which must already be decided.
    */
   private void buildAllowedAddresses()
   {
      // populate quick lookup table for devices that we will allow
      if (knownBeacons != null)
      {
         for (BleDevice bleDevice : knownBeacons)
         {
            if (useIdKeys)
            {
               allowedAddresses.add(bleDevice.getMajor() + ":" + bleDevice.getMinor());
            }
            else
            {
               allowedAddresses.add(bleDevice.getDeviceAddress());
            }
         }         
      }
   }

   private boolean hasScanData()
   {
      if (scanData != null && !scanData.isEmpty())
         return true;
      
      return false;
   }
   
   public void bindScanner()
   {
      beaconManager.bind(this);
   }
   
   public void configure(Context c, ScanSettings2 scanSettings, List<BleDeviceUuid> uuids, List<BleDevice> knownDevices, String scanData,
         long deviceId) throws LocalizerException
   {
      context = c;
      // The context must be a Localizer, or this cast throws ClassCastException.
      localizer = (Localizer) context;
      settings = scanSettings;
      knownBeacons = knownDevices;
      this.scanData = scanData;
      this.deviceId = deviceId;
      
      // useIdKeys is only ever set to true, never reset, on this instance.
      if (!isKnownDevice(deviceId))
      {
         useIdKeys = true;
      }

      // pre-build list for device addresses so we can check incoming coverage
      buildAllowedAddresses();
      
      // setup scanner, according to configured settings
      configureScanner(scanSettings, uuids, knownDevices);
   }

   public void startRanging()
   {
      try
      {
         // Resets the start time of the first scan log to the moment ranging begins.
         lastScanTime = System.currentTimeMillis();
         for(Region r : regions)
         {
            beaconManager.startRangingBeaconsInRegion(r);
         }
      }
      catch (RemoteException e)
      {
         localizer.handleException(new LocalizerException(e));
      }
   }
   
   public void stopRanging()
   {
      try
      {
         for(Region r : regions)
         {
            beaconManager.stopRangingBeaconsInRegion(r);
         }
      }
      catch (RemoteException e)
      {
         localizer.handleException(new LocalizerException(e));
      }
   }
   
   @Override
   public void onBeaconServiceConnect()
   {
      // The notifier is set before startRanging, so the first ranging results already reach
      // handleBeacons.
      beaconManager.setRangeNotifier(new RangeNotifier()
      {
         @Override
         public void didRangeBeaconsInRegion(Collection<Beacon> beacons, Region region)
         {
            handleBeacons(beacons, region);
         }
      });  
      
      startRanging();
   }

   @Override
   public IBinder onBind(Intent arg0)
   {
      return binder;
   }

   @Override
   public void onCreate()
   {
      try
      {
         super.onCreate();
      }
      catch (Exception e1)
      {
         e1.printStackTrace();
         // handle any exception by bubbling it to handler activity
         localizer.handleException(new LocalizerException(e1));
      }
   }

   @Override
   public void onDestroy()
   {
      try
      {
         super.onDestroy();
         // beaconManager stays null if configure was never called.
         if (beaconManager != null)
         {
            beaconManager.unbind(this);
         }
      }
      catch (Exception e)
      {
         localizer.handleException(new LocalizerException(e));
      }
   }

}
