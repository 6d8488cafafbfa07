/*
 * Collects the string error codes of the localizer module on top of the shared core code class.
 * Each value has the form LE followed by a number. The numbered constants cover LE1 to LE23 and
 * the named ones continue from LE24 to LE35, so the values run from 1 to 35 with no gap or repeat.
 */
package com.calnevik.localizer.errors;

import com.calnevik.core.exception.CalnevikCoreExceptionCode;

public class LocalizerErrorCode extends CalnevikCoreExceptionCode {
    /**
     * Each numbered constant's value repeats its own index, so ERROR_CODE_n holds LEn.
     */
    public static String ERROR_CODE_1 = "LE1";
    public static String ERROR_CODE_2 = "LE2";
    public static String ERROR_CODE_3 = "LE3";
    public static String ERROR_CODE_4 = "LE4";
    public static String ERROR_CODE_5 = "LE5";
    public static String ERROR_CODE_6= "LE6";
    public static String ERROR_CODE_7 = "LE7";
    public static String ERROR_CODE_8 = "LE8";
    public static String ERROR_CODE_9 = "LE9";
    public static String ERROR_CODE_10 = "LE10";

    public static String ERROR_CODE_11 = "LE11";
    public static String ERROR_CODE_12 = "LE12";
    public static String ERROR_CODE_13 = "LE13";
    public static String ERROR_CODE_14 = "LE14";
    public static String ERROR_CODE_15 = "LE15";
    public static String ERROR_CODE_16 = "LE16";
    public static String ERROR_CODE_17 = "LE17";
    public static String ERROR_CODE_18 = "LE18";
    public static String ERROR_CODE_19 = "LE19";
    public static String ERROR_CODE_20 = "LE20";

    public static String ERROR_CODE_21 = "LE21";
    public static String ERROR_CODE_22 = "LE22";
    public static String ERROR_CODE_23 = "LE23";

    // Named codes continue the numbering.
    public static String NoParticles = "LE24";
    public static String FilterIsNull = "LE25";
    public static String FilterNotReady = "LE26";
    public static String MapIsNull = "LE27";
    public static String ObservedPointsIsNull = "LE28";
    public static String PoseHistoryIsNull = "LE29";
    public static String ParticleCountMismatch = "LE30";
    public static String EstimateIsNull = "LE31";
    /**
     * From here the names switch to upper-case style, but the values still count up by one, from
     * LE32 to LE35.
     */
    public static String BLE_NOT_SUPPORTED = "LE32";
    public static String BLUETOOTH_ADAPTER_MISSING = "LE33";
    public static String SENSOR_SERVICE_ERROR = "LE34";
    public static String ACCELEROMETER_MISSING = "LE35";
}
