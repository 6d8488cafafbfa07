/*
 * Groups the SDK's constants: enums for request results and map display states, plus nested
 * classes of plain string values for error keys, user-facing error messages, error labels and UR
 * codes. Nothing here holds logic, so changing a string changes only the text that code using it
 * sees.
 */
package com.calnevik.sdk;

public class CalnevikConstants {

    /**
     * For ActivationRequired, AppAuthenticationError and BlacklistedMobileDeviceModel, name()
     * returns the same text as the matching ExceptionNames string; BlacklistedMobileDevice has no
     * such string.
     */
    public enum ResultCode {
        Success,
        Fail,
        Exception,
        ActivationRequired,
        AppAuthenticationError,
        BlacklistedMobileDeviceModel,
        BlacklistedMobileDevice
    }

    /**
     * The semicolon after the closing brace is an empty declaration in Java and has no effect on
     * the enum.
     */
    public enum MapState {
        None,
        Localizing,
        FailedToLoad,
        LocalizerError,
        LocalizationStopped,
        NavigatorError,
        CreatingRoute,
        CustomMessage
    };

    public static class ExceptionNames{
        public static String unknownException = "UnknownException";
        public static String appAuthenticationError ="AppAuthenticationError";
        public static  String serviceNotInitialized ="CalnevikServiceNotInitialized";
        public static String activationRequired = "ActivationRequired";
        public static String blacklistedDeviceModel = "BlacklistedMobileDeviceModel";
        public static String invalidUserId = "InvalidUserId";
        public static String positioningNotEnabled = "PositioningNotEnabled";
        public static String positioningNotInitialized = "PositioningNotInitialized";
        /**
         * Holds the same text as positioningNotInitialized, so comparing a key against either
         * field gives the same result.
         */
        public static String positioningNotInitialized2 = "PositioningNotInitialized";
        public static String mapViewNotInitialized = "MapViewNotInitialized";
        public static String illegalArguments = "IllegalArguments";
        public static String navigatorNotInitialized = "NavigatorNotInitialized";
        public static String navigationFailed = "NavigationFailed";
    }

    public static class ErrorMessages{
        public static String unknownError = "Unknown error occured. Please try again later.";
        public static String invalidCredentials = "Your appName/secretKey combination is wrong. Please check your credentials.";
        /**
         * Names onCalnevikInitialized(), which CalnevikListener declares, as the point after which
         * callers may make SDK calls.
         */
        public static String serviceNotInitialized = "You should wait until the Calnevik service is initialized (onCalnevikInitialized()) before making this call.";
        public static String activationRequired = "You need to activate your app by clicking on the activation link emailed to you.";
        public static String unsupportedDevice = "This mobile device configuration is not supported by Calnevik Sdk.";
        public static String invalidUserId = "User should have a valid id.";
        public static String positioningNotAuthorized = "You are not authorized to use Positioning Module.";
        public static String positioningNotInitialized = "You should wait until the Positioning Module is initialized (onPositioningInitialized()) before making this call.";
        public static String mapViewNotInitialized = "You should wait until the MapView Module is initialized (onMapViewInitialized()) before making this call.";
        public static String illegalArguments = "Illegal argument(s) entered.";
        public static String navigatorNotInitialized = "Navigator module is not initialized.";
        public static String navigationFailed = "Navigation cannot be computed.";
    }

    public static class ErrorLabels{
        public static String errorKey = "Error";
        public static  String exceptionKey = "Exception";
    }

    public static class UrCodes{
        public static String urCode1 = "UR1";
        public static String urCode2 = "UR2";
    }

}
