/*
 * Groups the enum types used by the localizer: positioning technologies, result codes, task
 * outcomes, permission setup states and event kinds. PermissionState values are the outcomes
 * LocalizerActivity reports to the service when its permission flow ends.
 */
package com.calnevik.localizer;

public class LocalizerEnums {

    public enum PositioningTech { None, Wifi, Beacon, Barometer, Magnetic, Pressure, IA, Gps }

    public enum ResultCode { Success, Fail, Exception, ClusterIdNotFound, NullScan, TrainedDataNotFound, PasswordHasInvalidChars, PasswordIsTooShort, ActivationRequired, InvalidEmail, AppAuthenticationFail, Blacklisted, SensorMapSelectionIsNull, LocalizerParametersIsNull, LevelDetectionTechIsNull, PositionDetectionTechIsNull }

    public enum TaskStatus { Success, Fail, NoInternetConnection, ServerNotResponding, Exception, None, ClassifyDistributionTaskFail, OccImageDownloadFail, AsyncTaskTimeout }

    /**
     * NotAskedYet is the only value LocalizerActivity never reports.
     */
    public enum PermissionState { NotAskedYet, BleNotSupported, BlePermisionRejected, LocationPermissionRejected, Accepted }

    public enum EventType { Motion, Measurement, ScanStart, ScanEnd, IA }
}
