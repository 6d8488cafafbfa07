/*
 * Shows the Calnevik SDK map for one fixed venue, optionally centred on a region passed in the
 * launch intent. onCreate stores the REGION extra and initializes the SDK. onCalnevikInitialized
 * then starts the map, and onMapStarted centres on the region and starts positioning. Listener
 * registration and positioning follow the visible lifecycle, starting in onResume and stopping in
 * onPause. Back must be pressed twice to leave.
 */
package tr.com.pelrino.mha;

import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.calnevik.sdk.CalnevikActivity;
import com.calnevik.sdk.CalnevikSDK;
import com.calnevik.sdk.pojo.Position;
import com.calnevik.sdk.pojo.Region;

import tr.com.pelrino.mha.util.Util;

public class MapActivity extends CalnevikActivity {

  private final static String TAG = "Calnevik-MapAct";
  /**
   * Venue id passed to both startMap and startPositioning.
   */
  private long venueId = 17932;

  /**
   * Static, so the value outlives the activity instance; a launch without extras keeps the region
   * from an earlier launch.
   */
  private static String REGION = "";
  /**
   * Counts back presses; being static, the count is shared by all instances of this activity.
   */
  private static Integer backRepeat = 0;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    try {
      Bundle bundle = getIntent().getExtras();
      if (bundle != null) {
        REGION = bundle.getString("REGION", "");
      }

      // The SDK reports completion through onCalnevikInitialized, which starts the map; any
      // failure here is only printed.
      CalnevikSDK.initialize(this, this, Util.getApiKey(getApplicationContext()), Util.getSecretKey(getApplicationContext()));
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  @Override
  public void onCalnevikInitialized() {
    try {
      Log.w(TAG, "Calnevik initialized.");
      CalnevikSDK.getInstance().startMap(this, venueId);
    } catch (Exception ex) {
      ex.printStackTrace();
    }
  }

  @Override
  protected void onResume() {
    super.onResume();

    try {
      CalnevikSDK.getInstance().registerListener(this);
      // Restarts positioning after onPause stopped it; onMapStarted also starts it once the map is
      // up.
      CalnevikSDK.getInstance().startPositioning(venueId);
    } catch (Exception ex) {
      ex.printStackTrace();
    }
  }

  @Override
  protected void onPause() {
    super.onPause();
    try {
      CalnevikSDK.getInstance().stopPositioning();
      // Mirrors onResume, so positioning is stopped and this activity stops listening while
      // paused.
      CalnevikSDK.getInstance().unregisterListener(this);
    } catch (Exception ex) {
      ex.printStackTrace();
    }
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
  }

  @Override
  public void onMapStarted() {
    try {
      Log.w(TAG, "Map started.");
      // An empty value and "0" both mean no region, so the map keeps its default view.
      if (!REGION.isEmpty() && !REGION.equals("0")) {
        Region region = new Region(REGION);
        CalnevikSDK.getInstance().centerOnRegion(region);
      }
      CalnevikSDK.getInstance().startPositioning(venueId);
    } catch (Exception ex) {
      ex.printStackTrace();
    }
  }

  @Override
  public void onCalnevikError(String errorMessage, String description) {
    Log.w(TAG, "Error:" + errorMessage + ":" + description);
  }

  @Override
  public void onPositioningStarted() {
    Log.w(TAG, "Positioning started.");
  }

  @Override
  public void onPositioningStopped() {
    Log.w(TAG, "Positioning stopped.");
  }

  @Override
  public void onPositionUpdate(Position position) {
    Log.w(TAG, "Position update: LevelId:" + position.getLevelId() + " X:" + position.getX() + " Y:" + position.getY() + " Orientation:" + position.getOrientation());
  }

  @Override
  public void onBackPressed() {
    // The first press only shows a toast asking for another press; the second press exits and
    // resets the counter to 0.
    if (backRepeat >= 1) {
      super.onBackPressed();
      backRepeat = 0;
    } else {
      backRepeat = backRepeat + 1;
      Toast.makeText(getApplicationContext(), "Haritadan çıkmak için tekrar geri tuşuna dokunun", Toast.LENGTH_LONG).show();
    }
  }

}
