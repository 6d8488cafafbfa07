/*
 * Reads configuration strings from the meta-data entries of this app's own manifest. Each public
 * getter looks up one key in the bundle returned by getMetaDataBundle.
 */
package tr.com.pelrino.mha.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

public class Util {

    public static String getSecretKey(Context context){
        // String.valueOf turns a missing entry into the text "null" rather than null.
        return String.valueOf(getMetaDataBundle(context).get("calnevik_secret_key"));
    }

    public static String getApiKey(Context context){
        return String.valueOf(getMetaDataBundle(context).get("calnevik_api_key"));
    }

    /**
     * Returns null when the package lookup fails, since that exception is only printed.
     */
    private static Bundle getMetaDataBundle(Context context){
        Bundle bundle = null;
        try {
            try {
                PackageManager pm = context.getPackageManager();
                ApplicationInfo ai = pm.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
                bundle = ai.metaData;

            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }

        } catch (Throwable t) {
        /* ignore */
        }
        return bundle;
    }


}
