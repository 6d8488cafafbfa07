/*
 * Runs as a bound Android service that ranges Kontakt.io secure-profile beacons and feeds their
 * readings to the Localizer activity. configure() stores the settings, and configureScanner then
 * creates the proximity manager, attaches listeners and connects; once the SDK service is ready,
 * scanning starts. Each onProfilesUpdated callback passes its profile list to handleProfiles,
 * which filters by known unique id and rssi limit and wraps the readings in a ScanLog. When the
 * signal min level is non-zero, that log is merged with recent logs in buildReport before stackOp
 * pushes the result. Supplied scan data text is parsed and pushed in place of live readings.
 */
package com.calnevik.localizer.handler;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.util.Log;

import com.google.api.client.util.DateTime;
import com.calnevik.endpoint.indooraendpoint.model.BeaconReading;
import com.calnevik.endpoint.indooraendpoint.model.BleDevice;
import com.calnevik.endpoint.indooraendpoint.model.ScanLog;
import com.calnevik.endpoint.indooraendpoint.model.ScanSettings2;
import com.calnevik.localizer.Localizer;
import com.calnevik.localizer.errors.LocalizerException;
import com.kontakt.sdk.android.ble.configuration.ScanMode;
import com.kontakt.sdk.android.ble.configuration.ScanPeriod;
import com.kontakt.sdk.android.ble.connection.OnServiceReadyListener;
import com.kontakt.sdk.android.ble.manager.ProximityManager;
import com.kontakt.sdk.android.ble.manager.ProximityManagerFactory;
import com.kontakt.sdk.android.ble.manager.listeners.SecureProfileListener;
import com.kontakt.sdk.android.ble.manager.listeners.simple.SimpleScanStatusListener;
import com.kontakt.sdk.android.common.KontaktSDK;
import com.kontakt.sdk.android.common.profile.ISecureProfile;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.ListIterator;

/**
 * Clients bind through LocalBinder to reach this instance and must call configure on it before
 * profile updates arrive.
 */
public class BeaconHandlerKontakt extends Service
{

   // binder for service intents
   private final IBinder     binder     = new LocalBinder();

   private Context           context;
   private final String      namePrefix = "Calnevik_";
   private boolean           running    = false;
   /**
    * Replaced by configure(); the rssi limit, scan period and signal min level are read again on
    * every profile update.
    */
   private ScanSettings2     settings   = new ScanSettings2();
   /**
    * Wall-clock time of the previous batch, used as the start time of the next ScanLog; it is set
    * when scanning starts and after each handleProfiles call, even a failed one.
    */
   private long              lastScanTime;
   /**
    * Rebuilt for each batch as a comma-joined list of name(rssi) pairs and sent with
    * setStatusNote.
    */
   private String            status;
   private ProximityManager proximityManager;
   private Localizer localizer;

   /**
    * Keys are the device names of the configured known devices, matched against each profile's
    * unique id; an empty table rejects every profile.
    */
   private Hashtable<String, Boolean> allowedUniqueIds = new Hashtable<String, Boolean>();
   /**
    * Recent logs, oldest at the head. They are appended only when the signal min level is non-zero
    * and trimmed from the head in buildReport, so the entries stay ordered by end time.
    */
   private LinkedList<ScanLog> scanLog = new LinkedList<ScanLog>();
   private String            scanData;
   private String kontaktApiKey = "YOUR_KONTAKT_API_KEY";

   public BeaconHandlerKontakt()
   {
   }

   /**
    * Returned from onBind so a client in the same process can get the service object itself.
    */
   public class LocalBinder extends Binder
   {
      public BeaconHandlerKontakt getService()
      {
         return BeaconHandlerKontakt.this;
      }
   }
   
   /**
    * Build the resulting scan log report by scrolling through past readings and adding unique entries
    * 
    * @param currentTime time of the latest reading
    * @return combined scan log
    */
   private ScanLog buildReport(long currentTime)
   {
      // signal min level is used as the time span (ms) to keep readings;
      // anything past that much time is expired.
      long signalMinLevel = settings.getSignalMinLevel();
      // Drops logs from the head while their end time is older than the window. For example, with
      // a span of 3000 and currentTime 10000, a log ending at 6999 is removed, and one ending at
      // 7000 stops the loop because every later log ends later.
      boolean isTimeExpired = false;
      while (!isTimeExpired && scanLog.size() > 0)
      {
         ScanLog head = scanLog.peek();
         
         if (head.getEndTime() < currentTime - signalMinLevel)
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
      // handleProfiles appends the newest log just before calling here, so with a span of zero or
      // more its end time equals currentTime, it survives the trim, and the tail is not null.
      ScanLog result = new ScanLog();
      result.setCreatedDate(tail.getCreatedDate());
      result.setEndTime(tail.getEndTime());
      result.setStartTime(tail.getStartTime());
      
      List<BeaconReading> iList = new ArrayList<BeaconReading>();
      // Records the addresses already taken, so only the newest reading for each address reaches
      // the report.
      Hashtable<String, Boolean> iTable = new Hashtable<String, Boolean>();
      // build combined list for outgoing, newest first
      // add entries which are not in the hashtable
      ListIterator<ScanLog> itr = scanLog.listIterator(scanLog.size());
      
      // Walks from tail to head. If address A reads -60 in an older log and -70 in the newest, the
      // report keeps -70.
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
               // Only these fields are carried into the new reading; the report holds its own
               // reading objects.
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
   
   private ScanLog parseScanString(String data)
   {
      // entries are separated by ';', fields by ',';
      // the first field is the device address, the fourth the rssi
      String[] readings = data.split(";");
      List<BeaconReading> bList = new ArrayList<BeaconReading>();
   
      for (int i = 0; i < readings.length; i++)
      {
         // For example, "A1,x,y,-65;B2,x,y,-80" gives two readings with rssi -65 and -80. An entry
         // with fewer than four fields or a non-numeric rssi throws, and handleProfiles catches
         // and reports it.
         String[] parts = readings[i].split(",");
         BeaconReading b = new BeaconReading();
         b.setDeviceAddress(parts[0]);
         b.setRssi(Integer.parseInt(parts[3]));
         bList.add(b);
      }
      
      // let's put a current timestamp and minus the half period for a start index
      long currentTime = System.currentTimeMillis();
      // The created date is half a scan period before now; a 1000 ms period at a current time of
      // 50000 gives 49500. The start time is the previous batch time.
      long start = currentTime - (settings.getScanPeriod() / 2);
      
      // apply this to available beacon data 
      ScanLog sLog = new ScanLog();
      sLog.setBeaconData(bList);
      sLog.setCreatedDate(new DateTime(start));
      sLog.setEndTime(currentTime);
      sLog.setStartTime(lastScanTime);
      
      return sLog;
   }
      
   private void configureScanner(ScanSettings2 scanSettings, List<BleDevice> knownDevices)
   {
      KontaktSDK.initialize(kontaktApiKey);
      // A previous manager is disconnected before a new one is created, so calling configure again
      // does not leave the old one connected.
      if (proximityManager != null)
      {
         proximityManager.disconnect();
      }
      proximityManager = ProximityManagerFactory.create(this);
      
      // Uses the configured scan period as the device update callback interval, the same period
      // that sets the created dates.
      proximityManager.configuration().scanPeriod(ScanPeriod.RANGING).scanMode(ScanMode.LOW_LATENCY)
                                      .deviceUpdateCallbackInterval(scanSettings.getScanPeriod());
      
      proximityManager.setSecureProfileListener(createProfileListener());
      proximityManager.setScanStatusListener(createScanStatusListener());
      // The connection completes asynchronously; scanning begins in onServiceReady.
      connectProximityManager();
      
      // Rebuilt on every configure so devices from an earlier call do not stay allowed. A null or
      // empty list leaves the table empty.
      allowedUniqueIds.clear();
      if(knownDevices != null && !knownDevices.isEmpty())
      {
         for (BleDevice device : knownDevices)
         {
            allowedUniqueIds.put(device.getDeviceName(), true);
         }
      }
   }

   private void handleProfiles(List<ISecureProfile> profiles)
   {
      try
      {
         // predefined scan data replaces live readings when supplied
         if (hasScanData())
         {
            // add the supplied log and track
            ScanLog sLog = parseScanString(scanData);
            // Parsed logs skip the scanLog history, the id filter and the rssi check.
            localizer.stackOp("Beacon", "Add", sLog);
         }
         else
         {
            // get scanlog directly
            if (!profiles.isEmpty())
            {
               // convert to beaconreading list
               List<BeaconReading> bList = new ArrayList<BeaconReading>();
               // The status starts with the raw profile count, before any filtering.
               status = "Source #: " + profiles.size();
   
               int count = 0;
               for (Iterator<ISecureProfile> iterator = profiles.iterator(); iterator.hasNext();)
               {
                  ISecureProfile iSecureProfile = iterator.next();
                  // match up names
                  String name = iSecureProfile.getName();
                  
                  String deviceAddress = iSecureProfile.getUniqueId();
                  if (!allowedUniqueIds.containsKey(deviceAddress))
                  {
                     continue;
                  }
                  int rssi = iSecureProfile.getRssi();
                  // if rssi limit is set, don't take anything lower than that.
                  // if rssi limit is 0, take everything
                  if (settings.getRssiLimit() != 0 && rssi < settings.getRssiLimit())
                  {
                     // The comparison is strict: with a limit of -80, a reading of -80 passes and
                     // -81 is skipped. A limit of 0 turns the check off.
                     continue;
                  }
                  // build the reading object and add        
                  BeaconReading reading = new BeaconReading();
                  reading.setDeviceAddress(deviceAddress);
                  reading.setRssi(rssi);
                  // Each live reading counts once; a merged report keeps the count of the newest
                  // reading for each address.
                  reading.setReadingCount(1);
                  reading.setDeviceName(name);
                  bList.add(reading);
                  count++;
                  status += ", " + name.replace(namePrefix, "") + "(" + rssi + ")";
               }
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
                  // Stored only when aggregation is on, so buildReport sees the current batch at
                  // the tail.
                  scanLog.add(sLog);
               }
   
               // combine with recent readings if configured
               ScanLog result = sLog;
               if (settings.getSignalMinLevel() != 0)
               {
                  result = buildReport(currentTime);
                  
                  // Status and count are rebuilt from the merged report, because it can include
                  // devices from earlier batches that are still inside the window.
                  status = "";
                  count = 0;
                  // now get some status out and continue
                  List<BeaconReading> aggList = result.getBeaconData();
                  for (BeaconReading r : aggList)
                  {
                     // another signal check, let any values pass at root check but restrict further
                     if (settings.getRssiLimit() != 0 && r.getRssi() < settings.getRssiLimit())
                     {
                        continue;
                     }
                     count++;
                     status += ", " + r.getDeviceName().replace(namePrefix, "") + "(" + r.getRssi() + ")";
                  }
               }
               // With aggregation off, count comes from the live loop; with it on, count comes
               // from the merged list. Nothing is pushed when no reading passes, for example when
               // every profile is unknown.
               if (count != 0)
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
         // Any failure, including a malformed scan data entry, goes to the Localizer instead of
         // escaping into the SDK callback.
         localizer.handleException(new LocalizerException(e));
      }
      finally
      {
         // Runs even after a failure, so the next log's start time is the end of this batch.
         lastScanTime = System.currentTimeMillis();
      }
   }
   
   private SimpleScanStatusListener createScanStatusListener()
      {
         return new SimpleScanStatusListener() {
            @Override public void onScanStart() {
               Log.i("BeaconHandlerKontaktIo", "onScanStart: ");
            }

            @Override public void onScanStop() {
               Log.i("BeaconHandlerKontaktIo", "onScanStop: ");
            }
         };
      }

   private SecureProfileListener createProfileListener()
      {
         return new SecureProfileListener()
            {
               @Override
               public void onProfileDiscovered(ISecureProfile profile)
               {
                  Log.i("BeaconHandlerKontaktIo", "onProfileDiscovered: " + profile.toString());
               }

               @Override
               public void onProfileLost(ISecureProfile profile)
               {
                  Log.e("BeaconHandlerKontaktIo", "onProfileLost: " + profile.toString());
               }

               @Override
               public void onProfilesUpdated(List<ISecureProfile> profiles)
               {
                  Log.i("BeaconHandlerKontaktIo", "onProfilesUpdated: " + profiles.size());
                  // Only profile updates produce readings; discovery and loss are logged and
                  // nothing more.
                  handleProfiles(profiles);
               }
            };
      }

   private void connectProximityManager()
      {
         proximityManager.connect(new OnServiceReadyListener()
         {
            @Override
            public void onServiceReady()
            {
               // Avoids a second startScanning call if the service reports ready while already
               // scanning.
               if (proximityManager.isScanning())
               {
                  return;
               }
               // Reset here so the first batch's start time is the moment scanning began.
               lastScanTime = System.currentTimeMillis();
               proximityManager.startScanning();
            }
         });
      }
   
   private boolean hasScanData()
   {
      if (scanData != null && !scanData.isEmpty())
         return true;
      
      return false;
   }
   
   public void startScanner()
   {
   }
   
   /**
    * The context must be the Localizer activity; otherwise the cast throws a ClassCastException.
    * The fields are set before configureScanner, because the callbacks it enables read them.
    */
   public void configure(Context c, ScanSettings2 scanSettings, List<BleDevice> knownDevices, String scanData) throws LocalizerException
   {
      context = c;
      localizer = (Localizer) context;
      settings = scanSettings;
      this.scanData = scanData;
      
      // setup scanner, according to configured settings
      configureScanner(scanSettings, knownDevices);
   }

   public void stopScanner()
   {
      // Stops only when a manager exists and is scanning, so it is harmless before configure or
      // after onDestroy.
      if(proximityManager != null && proximityManager.isScanning()){
         proximityManager.stopScanning();
         }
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
      // Disconnects and clears the manager before super.onDestroy, so a later stopScanner call
      // finds it null.
      if (proximityManager != null)
         {
            proximityManager.disconnect();
            proximityManager = null;
         }
         super.onDestroy();
      }
      catch (Exception e)
      {
         localizer.handleException(new LocalizerException(e));
      }
   }

}
