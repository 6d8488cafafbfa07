/*
 * Sends location, registration and user-location requests as XML over HTTP and turns each reply
 * into a WPSReturnCode, with a parsed location for the two location calls. Request bodies come
 * from the Protocol superclass (getIPLocationRQ, getLocationRQ, getRegistrationRQ,
 * getUserLocationRQ). Each body goes out through the ResourceLoader transport with a URL prefix
 * taken from the strings table. Replies are parsed into a DOM by the XmlParser field, and HTTP
 * status, a server error element and exceptions are all mapped to return codes. getIPLocation and
 * getLocation share requestLocation, and getLocationAsync runs the getLocation work on a new
 * thread behind a LocationFuture. The static initializer must fill the strings table before any
 * method can build a prefix, element name or log message.
 */
package com.fenbetia.wps;

import com.fenbetia.HttpResponse2;
import com.fenbetia.Log2;
import com.fenbetia.LocationResult;
import com.fenbetia.ResourceLoader;
import com.fenbetia.Scheduler;
import com.fenbetia.XmlParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InterruptedIOException;
import java.util.concurrent.Future;

import org.w3c.dom.Document;

/**
 * The implementation of XmlLocation XML over HTTP
 */
final class XmlLocationProtocol extends Protocol
{
    /**
     * Each debug message sits behind an isDebugEnabled check, so the string concatenation with the
     * status or error text runs only when debug output is on.
     */
    protected final Log2               logger        = Log2.getLogger(XmlLocationProtocol.class);
    /**
     * Transport used by every request through openPrefixed; reset() forwards to it, so resetting
     * this protocol resets the transport it sends through.
     */
    protected final ResourceLoader     httpTransport = ResourceLoader.getInstance();
    /**
     * One parser per protocol instance, used by requestLocation, register and submitUserLocation
     * to turn a 200 response body into a Document.
     */
    protected final XmlParser          parser        = new XmlParser();

    /**
     * Generic worker for both location calls; locationClass decides the URL prefix and which
     * location object is built. Status 200 with no error element yields WPS_OK and a location.
     * Status 200 with an error element yields WPS_ERROR_LOCATION_CANNOT_BE_DETERMINED. 401 or 403
     * yields WPS_ERROR_UNAUTHORIZED, and any other status yields WPS_ERROR_SERVER_UNAVAILABLE.
     * Exceptions are mapped in the catch blocks, and every failure path returns a null location,
     * which getLocation relies on.
     */
    private <T extends Location> LocationResult<WPSReturnCode, T> requestLocation(String rq,
        WPSStreetAddressLookup lookup, Class<T> locationClass)
    {
        // This is checked only when assertions are enabled; with them off, any other class takes
        // the LocationEstimate branch, and the final locationClass.cast throws, which the
        // Throwable handler turns into WPS_ERROR.
        assert((locationClass == IPLocation.class) || (locationClass == LocationEstimate.class));

        // Stays null if openPrefixed throws, so the finally block closes only a response that was
        // actually opened.
        HttpResponse2 response = null;

        try {
            // get current time (as early as possible)
            long time = System.currentTimeMillis();

            // Hit the URL and read the response
            String prefix = (locationClass == IPLocation.class) ? strings[10] : strings[17];
            // The IP path uses prefix entry 10 and the estimate path entry 17; the request body rq
            // is passed through unchanged.
            response = httpTransport.openPrefixed(prefix, rq);
            if (logger.isDebugEnabled()) {
                logger.debug(strings[18] + response.getStatusCode());
            }

            // Only the status code picks the branch; the body is read and parsed only for 200.
            switch (response.getStatusCode()) {
            case 200:
                // A failure while reading or parsing the stream escapes into the catch blocks: an
                // IOException subclass becomes WPS_ERROR_SERVER_UNAVAILABLE, anything else
                // WPS_ERROR.
                final InputStream contentStream = response.getContentStream();
                final Document doc = parser.parse(contentStream);

                // did the server put an error in the response?
                String error = XmlParser.getElementText(doc, strings[7]);
                // Any text in the error element counts as failure even though HTTP reported 200;
                // here it becomes CANNOT_BE_DETERMINED, whereas register and submitUserLocation
                // report the same case as SERVER_UNAVAILABLE.
                if (error != null) {
                    if (logger.isDebugEnabled()) {
                        logger.debug(strings[14] + error);
                    }

                    return LocationResult.of(WPSReturnCode.WPS_ERROR_LOCATION_CANNOT_BE_DETERMINED, null);
                }

                // round latitude and longitude to 7 decimal digits
                final double latitude = ((double) (Math.round(XmlParser.getDoubleElement(doc, strings[0])
                    .doubleValue() * 10000000.0))) / 10000000.0;
                // Math.round returns a long, so the value is cast back before dividing. For
                // example, -122.123456789 times 1e7 is -1221234567.89, rounds to -1221234568 and
                // gives -122.1234568. If getDoubleElement returns null, the doubleValue call
                // throws and the Throwable handler returns WPS_ERROR.
                final double longitude = ((double) (Math.round(XmlParser.getDoubleElement(doc, strings[6])
                    .doubleValue() * 10000000.0))) / 10000000.0;
                StreetAddress streetAddress;
                // NO_STREET_ADDRESS_LOOKUP gives a null address. Every other lookup value fills
                // the six basic fields, and only FULL_STREET_ADDRESS_LOOKUP also fills unit, lines
                // and postal code.
                if (lookup == WPSStreetAddressLookup.WPS_NO_STREET_ADDRESS_LOOKUP) {
                    streetAddress = null;
                } else {
                    streetAddress = new StreetAddress();

                    streetAddress.houseNumber = XmlParser.getElementText(doc, strings[22]);
                    streetAddress.streetName = XmlParser.getElementText(doc, strings[4]);
                    // The type code is an attribute (entry 15) on the same element (entry 20)
                    // whose text becomes streetType; the direction code at the next step reads the
                    // same attribute name from a different element.
                    streetAddress.streetTypeCode = XmlParser.getAttributeValue(doc, strings[20], strings[15]);
                    streetAddress.streetType = XmlParser.getElementText(doc, strings[20]);
                    streetAddress.directionCode = XmlParser.getAttributeValue(doc, strings[21], strings[15]);
                    streetAddress.direction = XmlParser.getElementText(doc, strings[21]);
                    if (lookup == WPSStreetAddressLookup.WPS_FULL_STREET_ADDRESS_LOOKUP) {
                        streetAddress.unit = XmlParser.getElementText(doc, strings[3]);
                        // getElementTexts collects every matching element, so an address with
                        // several lines keeps all of them in document order as the parser returns
                        // them.
                        streetAddress.lines = XmlParser.getElementTexts(doc, strings[8]);
                        streetAddress.postalCode = XmlParser.getElementText(doc, strings[9]);
                    }
                }

                // Declared as the common Location type so both branches can assign it; the checked
                // cast at the return converts it back to T.
                Location loc = null;

                if (locationClass == IPLocation.class) {
                    String gatewayIP = XmlParser.getElementText(doc, strings[12]);
                    // A missing gateway element fails the whole IP request, even though
                    // coordinates and address were already parsed; that work is discarded.
                    if (gatewayIP == null) {
                        return LocationResult.of(WPSReturnCode.WPS_ERROR_LOCATION_CANNOT_BE_DETERMINED, null);
                    }

                    // The time captured before the HTTP call is stored only here; the estimate
                    // branch never uses it and instead gets its age from updateAgeBasedOn in
                    // getLocation.
                    loc = new IPLocation(latitude, longitude, time, gatewayIP, streetAddress);
                } else {
                    int HPE = XmlParser.getIntElement(doc, strings[1]);
                    int NAP = XmlParser.getIntAttribute(doc, strings[11], strings[13]);
                    // Read from the same element as NAP (entry 11) but a different attribute
                    // (entry 5); this one defaults to 0 when absent, while NAP gets no default.
                    Integer saferNAP = XmlParser.getIntAttribute(doc, strings[11], strings[5]);
                    if (saferNAP == null) {
                        saferNAP = Integer.valueOf(0);
                    }

                    LocationEstimate le = new LocationEstimate();

                    le.setLatitude(latitude);
                    le.setLongitude(longitude);
                    le.setHPE(HPE);
                    le.setNAP(NAP);
                    // The defaulted attribute value is stored through setNCell, so a reply without
                    // that attribute gives an NCell of 0 rather than a failure.
                    le.setNCell(saferNAP.intValue());
                    le.setStreetAddress(streetAddress);

                    loc = le;
                }

                // locationClass.cast checks the runtime type, so T matches the built object
                // whenever the assertion above holds.
                return LocationResult.of(WPSReturnCode.WPS_OK, locationClass.cast(loc));
            case 401:
            // Both 401 and 403 fall through to the same unauthorized result, and neither body is
            // read.
            case 403:
                return LocationResult.of(WPSReturnCode.WPS_ERROR_UNAUTHORIZED, null);
            // Every status other than 200, 401 and 403 ends here, including redirects and client
            // errors, and is reported as server unavailable after logging the status text.
            default:
                if (logger.isDebugEnabled()) {
                    logger.debug(strings[16] + response.getStatusText());
                }

                return LocationResult.of(WPSReturnCode.WPS_ERROR_SERVER_UNAVAILABLE, null);
            }
        } catch (InterruptedIOException e) {
            logger.info(strings[19]);

            return LocationResult.of(WPSReturnCode.WPS_ERROR, null);
        } catch (IOException e) {
            // Any other I/O failure, such as a failed connection or a broken read, is reported as
            // the server being unavailable.
            logger.error(strings[2], e);

            return LocationResult.of(WPSReturnCode.WPS_ERROR_SERVER_UNAVAILABLE, null);
        } catch (Throwable t) {
            // Catching Throwable also covers runtime exceptions from missing elements and any
            // Error, so this method never throws and always returns a result.
            logger.error(strings[2], t);

            return LocationResult.of(WPSReturnCode.WPS_ERROR, null);
        } finally {
            // The close runs after the return value has been chosen; a failure here is only logged
            // as a warning and never replaces that result.
            if (response != null) {
                try {
                    response.close();
                } catch (Throwable t) {
                    logger.warn(strings[23], t);
                }
            }
        }
    }

    /**
     * Sends no scan data; the request body depends only on authentication and the lookup level,
     * and the result is an IPLocation from requestLocation.
     */
    LocationResult<WPSReturnCode, IPLocation> getIPLocation(WPSAuthentication authentication,
        WPSStreetAddressLookup lookup)
    {
        String XMLRequest = getIPLocationRQ(authentication, lookup);

        return requestLocation(XMLRequest, lookup, IPLocation.class);
    }

    /**
     * Returns NO_WIFI_IN_RANGE without any network call when the scan has no beacons. Otherwise it
     * sends only the latest beacons and, on success, adjusts the estimate's age using the same
     * scan results.
     */
    LocationResult<WPSReturnCode, LocationEstimate> getLocation(WPSAuthentication authentication,
        WPSStreetAddressLookup lookup, ScanResults scanResults)
    {
        if (!scanResults.hasBeacons()) {
            return LocationResult.of(WPSReturnCode.WPS_ERROR_NO_WIFI_IN_RANGE, null);
        }

        String XMLRequest = getLocationRQ(authentication, lookup, scanResults.getLatestBeacons());
        LocationResult<WPSReturnCode, LocationEstimate> result = requestLocation(XMLRequest, lookup,
                LocationEstimate.class);

        // second is null on every failure path of requestLocation, so only a successful estimate
        // has its age updated.
        if (result.second != null) {
            result.second.updateAgeBasedOn(scanResults);
        }

        return result;
    }

    /**
     * Same request, status and error handling as requestLocation, but it returns only a code. An
     * error element in a 200 reply maps to SERVER_UNAVAILABLE, and no location is parsed.
     */
    WPSReturnCode register(WPSAuthentication defaultAuthentication,
        WPSAuthentication requestedAuthentication, String comment)
    {
        // Without a key it fails fast with UNAUTHORIZED and logs entry 28; no request is sent and
        // nothing needs closing.
        if (!ResourceLoader.hasKey()) {
            logger.warn(strings[28]);
            return WPSReturnCode.WPS_ERROR_UNAUTHORIZED;
        }

        HttpResponse2 response = null;

        try {
            // Hit the URL and read the response
            response = httpTransport.openPrefixed(strings[26],
                getRegistrationRQ(defaultAuthentication, requestedAuthentication, comment));

            if (logger.isDebugEnabled()) {
                logger.debug(strings[18] + response.getStatusCode());
            }

            switch (response.getStatusCode()) {
            case 200:
                final InputStream contentStream = response.getContentStream();
                final Document doc = parser.parse(contentStream);

                // did the server put an error in the response?
                String error = XmlParser.getElementText(doc, strings[7]);
                // Any error text in the reply makes the registration fail, even with HTTP 200.
                if (error != null) {
                    if (logger.isDebugEnabled()) {
                        logger.debug(strings[14] + error);
                    }

                    return WPSReturnCode.WPS_ERROR_SERVER_UNAVAILABLE;
                }

                return WPSReturnCode.WPS_OK;
            case 401:
            case 403:
                return WPSReturnCode.WPS_ERROR_UNAUTHORIZED;
            default:
                if (logger.isDebugEnabled()) {
                    logger.debug(strings[16] + response.getStatusText());
                }
                return WPSReturnCode.WPS_ERROR_SERVER_UNAVAILABLE;
            }
        } catch (IOException e) {
            logger.error(strings[27], e);
            return WPSReturnCode.WPS_ERROR_SERVER_UNAVAILABLE;
        } catch (Exception e) {
            logger.error(strings[27], e);
            return WPSReturnCode.WPS_ERROR;
        } finally {
            // Close failures are logged with the shared warning text (entry 23) and swallowed, so
            // they never change the code already returned.
            if (response != null) {
                try {
                    response.close();
                } catch (Exception e) {
                    logger.warn(strings[23], e);
                }
            }
        }
    }

    /**
     * Mirrors register without the key check: prefix entry 24, log text entry 25, and the same
     * mapping of status, error element and exceptions to return codes.
     */
    WPSReturnCode submitUserLocation(WPSAuthentication authentication, WPSLocation location)
    {
        HttpResponse2 response = null;

        try {
            // Hit the URL and read the response
            response = httpTransport.openPrefixed(strings[24],
                getUserLocationRQ(authentication, location));

            if (logger.isDebugEnabled()) {
                logger.debug(strings[18] + response.getStatusCode());
            }

            switch (response.getStatusCode()) {
            case 200:
                final InputStream contentStream = response.getContentStream();
                final Document doc = parser.parse(contentStream);

                // did the server put an error in the response?
                String error = XmlParser.getElementText(doc, strings[7]);
                // A 200 reply that carries an error element is reported as the server being
                // unavailable, not as success.
                if (error != null) {
                    if (logger.isDebugEnabled()) {
                        logger.debug(strings[14] + error);
                    }

                    return WPSReturnCode.WPS_ERROR_SERVER_UNAVAILABLE;
                }

                return WPSReturnCode.WPS_OK;
            case 401:
            case 403:
                return WPSReturnCode.WPS_ERROR_UNAUTHORIZED;
            default:
                if (logger.isDebugEnabled()) {
                    logger.debug(strings[16] + response.getStatusText());
                }
                return WPSReturnCode.WPS_ERROR_SERVER_UNAVAILABLE;
            }
        } catch (IOException e) {
            logger.error(strings[25], e);
            return WPSReturnCode.WPS_ERROR_SERVER_UNAVAILABLE;
        } catch (Exception e) {
            // Non-I/O exceptions, including parse failures that are not IOExceptions, map to the
            // generic WPS_ERROR.
            logger.error(strings[25], e);
            return WPSReturnCode.WPS_ERROR;
        } finally {
            if (response != null) {
                try{
                    response.close();
                } catch (Exception e) {
                    logger.warn(strings[23], e);
                }
            }
        }
    }

    /**
     * Returns at once with a future that gets its result from a LocationTask holding this protocol
     * and the caller's arguments. LocationFuture receives the scheduler and the task and is run as
     * the thread's Runnable. Each call starts a new thread, so concurrent calls each run on their
     * own thread.
     */
    Future<LocationResult<WPSReturnCode, LocationEstimate>> getLocationAsync(WPSAuthentication authentication,
        WPSStreetAddressLookup lookup, ScanResults scanResults, Scheduler scheduler)
    {
        // create a task to run in the background
        final LocationTask locationTask = new LocationTask(this,
            authentication,
            lookup,
            scanResults);

        // create a future to put the results into
        final LocationFuture<LocationResult<WPSReturnCode, LocationEstimate>> future = new LocationFuture<LocationResult<WPSReturnCode, LocationEstimate>>(scheduler,
            locationTask);

        // start up a thread to run the task
        final Thread thread = new Thread(future);
        // NORM_PRIORITY is 5, so the thread asks for priority 6; the JVM and OS may ignore this
        // hint.
        thread.setPriority(Thread.NORM_PRIORITY + 1);
        // The thread starts before the future is returned, so the work may already be finished
        // when the caller first checks the future.
        thread.start();

        return future;
    }

    /**
     * Holds no state of its own to clear; the transport reset is the whole effect.
     */
    void reset()
    {
        httpTransport.reset();
    }

    /**
     * Holds 29 entries, indices 0 to 28, all used above as URL prefixes, XML element and attribute
     * names, or log messages; it is assigned once, at the end of the static initializer.
     */
    private static final String[] strings;
    static {
        // each string is XOR-ed with a five-character key
        String[] decodedStrings = new String[29];
        // These scratch variables are reused by each of the 29 blocks below, and each block resets
        // them before use.
        String str;
        char[] chars;
        int n;
        int i;
        char c;

        str = "";
        // toCharArray returns a fresh array, so the XOR below rewrites a private copy and never
        // the literal.
        chars = str.toCharArray();
        n = chars.length;
        i = 0;
        do {
            // The key character depends only on the position modulo 5; for example position 7 uses
            // the same key character as position 2.
            switch (i % 5) {
            case 0:
                c = '(';
                break;
            case 1:
                c = 'x';
                break;
            case 2:
                c = 'p';
                break;
            case 3:
                c = 'B';
                break;
            default:
                c = 'r';
                break;
            }
            // The cast is needed because ^ on two chars yields an int; XOR with the same key twice
            // gives back the input.
            chars[i] = (char) (chars[i] ^ c);
            i++;
        } while (n > i);
        // Interning makes the stored entry the canonical instance of that string.
        decodedStrings[0] = new String(chars).intern();

        str = "";
        chars = str.toCharArray();
        n = chars.length;
        i = 0;
        do {
            switch (i % 5) {
            case 0:
                c = '(';
                break;
            case 1:
                c = 'x';
                break;
            case 2:
                c = 'p';
                break;
            case 3:
                c = 'B';
                break;
            default:
                c = 'r';
                break;
            }
            chars[i] = (char) (chars[i] ^ c);
            i++;
        } while (n > i);
        // Entry 1 names the element read as the integer HPE in the estimate branch.
        decodedStrings[1] = new String(chars).intern();

        str = "";
        chars = str.toCharArray();
        n = chars.length;
        i = 0;
        do {
            switch (i % 5) {
            case 0:
                c = '(';
                break;
            case 1:
                c = 'x';
                break;
            case 2:
                c = 'p';
                break;
            case 3:
                c = 'B';
                break;
            default:
                c = 'r';
                break;
            }
            chars[i] = (char) (chars[i] ^ c);
            i++;
        } while (n > i);
        // Entry 2 is the error message logged with the exception when a location request fails.
        decodedStrings[2] = new String(chars).intern();

        str = "";
        chars = str.toCharArray();
        n = chars.length;
        i = 0;
        do {
            switch (i % 5) {
            case 0:
                c = '(';
                break;
            case 1:
                c = 'x';
                break;
            case 2:
                c = 'p';
                break;
            case 3:
                c = 'B';
                break;
            default:
                c = 'r';
                break;
            }
            chars[i] = (char) (chars[i] ^ c);
            i++;
        } while (n > i);
        decodedStrings[3] = new String(chars).intern();

        str = "";
        chars = str.toCharArray();
        n = chars.length;
        i = 0;
        do {
            switch (i % 5) {
            case 0:
                c = '(';
                break;
            case 1:
                c = 'x';
                break;
            case 2:
                c = 'p';
                break;
            case 3:
                c = 'B';
                break;
            default:
                c = 'r';
                break;
            }
            chars[i] = (char) (chars[i] ^ c);
            i++;
        } while (n > i);
        decodedStrings[4] = new String(chars).intern();

        str = "";
        chars = str.toCharArray();
        n = chars.length;
        i = 0;
        do {
            switch (i % 5) {
            case 0:
                c = '(';
                break;
            case 1:
                c = 'x';
                break;
            case 2:
                c = 'p';
                break;
            case 3:
                c = 'B';
                break;
            default:
                c = 'r';
                break;
            }
            chars[i] = (char) (chars[i] ^ c);
            i++;
        } while (n > i);
        decodedStrings[5] = new String(chars).intern();

        str = "";
        chars = str.toCharArray();
        n = chars.length;
        i = 0;
        do {
            switch (i % 5) {
            case 0:
                c = '(';
                break;
            case 1:
                c = 'x';
                break;
            case 2:
                c = 'p';
                break;
            case 3:
                c = 'B';
                break;
            default:
                c = 'r';
                break;
            }
            chars[i] = (char) (chars[i] ^ c);
            i++;
        } while (n > i);
        decodedStrings[6] = new String(chars).intern();

        str = "";
        chars = str.toCharArray();
        n = chars.length;
        i = 0;
        do {
            switch (i % 5) {
            case 0:
                c = '(';
                break;
            case 1:
                c = 'x';
                break;
            case 2:
                c = 'p';
                break;
            case 3:
                c = 'B';
                break;
            default:
                c = 'r';
                break;
            }
            chars[i] = (char) (chars[i] ^ c);
            i++;
        } while (n > i);
        // Entry 7 is the error element looked up in every 200 reply by all three request methods.
        decodedStrings[7] = new String(chars).intern();

        str = "";
        chars = str.toCharArray();
        n = chars.length;
        i = 0;
        do {
            switch (i % 5) {
            case 0:
                c = '(';
                break;
            case 1:
                c = 'x';
                break;
            case 2:
                c = 'p';
                break;
            case 3:
                c = 'B';
                break;
            default:
                c = 'r';
                break;
            }
            chars[i] = (char) (chars[i] ^ c);
            i++;
        } while (n > i);
        decodedStrings[8] = new String(chars).intern();

        str = "";
        chars = str.toCharArray();
        n = chars.length;
        i = 0;
        do {
            switch (i % 5) {
            case 0:
                c = '(';
                break;
            case 1:
                c = 'x';
                break;
            case 2:
                c = 'p';
                break;
            case 3:
                c = 'B';
                break;
            default:
                c = 'r';
                break;
            }
            chars[i] = (char) (chars[i] ^ c);
            i++;
        } while (n > i);
        decodedStrings[9] = new String(chars).intern();

        str = "";
        chars = str.toCharArray();
        n = chars.length;
        i = 0;
        do {
            switch (i % 5) {
            case 0:
                c = '(';
                break;
            case 1:
                c = 'x';
                break;
            case 2:
                c = 'p';
                break;
            case 3:
                c = 'B';
                break;
            default:
                c = 'r';
                break;
            }
            chars[i] = (char) (chars[i] ^ c);
            i++;
        } while (n > i);
        // Entry 10 is the URL prefix for IP location requests.
        decodedStrings[10] = new String(chars).intern();

        str = "";
        chars = str.toCharArray();
        n = chars.length;
        i = 0;
        do {
            switch (i % 5) {
            case 0:
                c = '(';
                break;
            case 1:
                c = 'x';
                break;
            case 2:
                c = 'p';
                break;
            case 3:
                c = 'B';
                break;
            default:
                c = 'r';
                break;
            }
            chars[i] = (char) (chars[i] ^ c);
            i++;
        } while (n > i);
        decodedStrings[11] = new String(chars).intern();

        str = "";
        chars = str.toCharArray();
        n = chars.length;
        i = 0;
        do {
            switch (i % 5) {
            case 0:
                c = '(';
                break;
            case 1:
                c = 'x';
                break;
            case 2:
                c = 'p';
                break;
            case 3:
                c = 'B';
                break;
            default:
                c = 'r';
                break;
            }
            chars[i] = (char) (chars[i] ^ c);
            i++;
        } while (n > i);
        decodedStrings[12] = new String(chars).intern();

        str = "";
        chars = str.toCharArray();
        n = chars.length;
        i = 0;
        do {
            switch (i % 5) {
            case 0:
                c = '(';
                break;
            case 1:
                c = 'x';
                break;
            case 2:
                c = 'p';
                break;
            case 3:
                c = 'B';
                break;
            default:
                c = 'r';
                break;
            }
            chars[i] = (char) (chars[i] ^ c);
            i++;
        } while (n > i);
        decodedStrings[13] = new String(chars).intern();

        str = "";
        chars = str.toCharArray();
        n = chars.length;
        i = 0;
        do {
            switch (i % 5) {
            case 0:
                c = '(';
                break;
            case 1:
                c = 'x';
                break;
            case 2:
                c = 'p';
                break;
            case 3:
                c = 'B';
                break;
            default:
                c = 'r';
                break;
            }
            chars[i] = (char) (chars[i] ^ c);
            i++;
        } while (n > i);
        decodedStrings[14] = new String(chars).intern();

        str = "";
        chars = str.toCharArray();
        n = chars.length;
        i = 0;
        do {
            switch (i % 5) {
            case 0:
                c = '(';
                break;
            case 1:
                c = 'x';
                break;
            case 2:
                c = 'p';
                break;
            case 3:
                c = 'B';
                break;
            default:
                c = 'r';
                break;
            }
            chars[i] = (char) (chars[i] ^ c);
            i++;
        } while (n > i);
        decodedStrings[15] = new String(chars).intern();

        str = "";
        chars = str.toCharArray();
        n = chars.length;
        i = 0;
        do {
            switch (i % 5) {
            case 0:
                c = '(';
                break;
            case 1:
                c = 'x';
                break;
            case 2:
                c = 'p';
                break;
            case 3:
                c = 'B';
                break;
            default:
                c = 'r';
                break;
            }
            chars[i] = (char) (chars[i] ^ c);
            i++;
        } while (n > i);
        decodedStrings[16] = new String(chars).intern();

        str = "";
        chars = str.toCharArray();
        n = chars.length;
        i = 0;
        do {
            switch (i % 5) {
            case 0:
                c = '(';
                break;
            case 1:
                c = 'x';
                break;
            case 2:
                c = 'p';
                break;
            case 3:
                c = 'B';
                break;
            default:
                c = 'r';
                break;
            }
            chars[i] = (char) (chars[i] ^ c);
            i++;
        } while (n > i);
        // Entry 17 is the URL prefix for location estimate requests.
        decodedStrings[17] = new String(chars).intern();

        str = "";
        chars = str.toCharArray();
        n = chars.length;
        i = 0;
        do {
            switch (i % 5) {
            case 0:
                c = '(';
                break;
            case 1:
                c = 'x';
                break;
            case 2:
                c = 'p';
                break;
            case 3:
                c = 'B';
                break;
            default:
                c = 'r';
                break;
            }
            chars[i] = (char) (chars[i] ^ c);
            i++;
        } while (n > i);
        // Entry 18 is the text that every request method logs before the HTTP status code.
        decodedStrings[18] = new String(chars).intern();

        str = "";
        chars = str.toCharArray();
        n = chars.length;
        i = 0;
        do {
            switch (i % 5) {
            case 0:
                c = '(';
                break;
            case 1:
                c = 'x';
                break;
            case 2:
                c = 'p';
                break;
            case 3:
                c = 'B';
                break;
            default:
                c = 'r';
                break;
            }
            chars[i] = (char) (chars[i] ^ c);
            i++;
        } while (n > i);
        decodedStrings[19] = new String(chars).intern();

        str = "";
        chars = str.toCharArray();
        n = chars.length;
        i = 0;
        do {
            switch (i % 5) {
            case 0:
                c = '(';
                break;
            case 1:
                c = 'x';
                break;
            case 2:
                c = 'p';
                break;
            case 3:
                c = 'B';
                break;
            default:
                c = 'r';
                break;
            }
            chars[i] = (char) (chars[i] ^ c);
            i++;
        } while (n > i);
        decodedStrings[20] = new String(chars).intern();

        str = "";
        chars = str.toCharArray();
        n = chars.length;
        i = 0;
        do {
            switch (i % 5) {
            case 0:
                c = '(';
                break;
            case 1:
                c = 'x';
                break;
            case 2:
                c = 'p';
                break;
            case 3:
                c = 'B';
                break;
            default:
                c = 'r';
                break;
            }
            chars[i] = (char) (chars[i] ^ c);
            i++;
        } while (n > i);
        decodedStrings[21] = new String(chars).intern();

        str = "";
        chars = str.toCharArray();
        n = chars.length;
        i = 0;
        do {
            switch (i % 5) {
            case 0:
                c = '(';
                break;
            case 1:
                c = 'x';
                break;
            case 2:
                c = 'p';
                break;
            case 3:
                c = 'B';
                break;
            default:
                c = 'r';
                break;
            }
            chars[i] = (char) (chars[i] ^ c);
            i++;
        } while (n > i);
        decodedStrings[22] = new String(chars).intern();

        str = "";
        chars = str.toCharArray();
        n = chars.length;
        i = 0;
        do {
            switch (i % 5) {
            case 0:
                c = '(';
                break;
            case 1:
                c = 'x';
                break;
            case 2:
                c = 'p';
                break;
            case 3:
                c = 'B';
                break;
            default:
                c = 'r';
                break;
            }
            chars[i] = (char) (chars[i] ^ c);
            i++;
        } while (n > i);
        // Entry 23 is the warning logged whenever closing a response fails.
        decodedStrings[23] = new String(chars).intern();

        str = "";
        chars = str.toCharArray();
        n = chars.length;
        i = 0;
        do {
            switch (i % 5) {
            case 0:
                c = '(';
                break;
            case 1:
                c = 'x';
                break;
            case 2:
                c = 'p';
                break;
            case 3:
                c = 'B';
                break;
            default:
                c = 'r';
                break;
            }
            chars[i] = (char) (chars[i] ^ c);
            i++;
        } while (n > i);
        // Entry 24 is the URL prefix used by submitUserLocation.
        decodedStrings[24] = new String(chars).intern();

        str = "";
        chars = str.toCharArray();
        n = chars.length;
        i = 0;
        do {
            switch (i % 5) {
            case 0:
                c = '(';
                break;
            case 1:
                c = 'x';
                break;
            case 2:
                c = 'p';
                break;
            case 3:
                c = 'B';
                break;
            default:
                c = 'r';
                break;
            }
            chars[i] = (char) (chars[i] ^ c);
            i++;
        } while (n > i);
        decodedStrings[25] = new String(chars).intern();

        str = "";
        chars = str.toCharArray();
        n = chars.length;
        i = 0;
        do {
            switch (i % 5) {
            case 0:
                c = '(';
                break;
            case 1:
                c = 'x';
                break;
            case 2:
                c = 'p';
                break;
            case 3:
                c = 'B';
                break;
            default:
                c = 'r';
                break;
            }
            chars[i] = (char) (chars[i] ^ c);
            i++;
        } while (n > i);
        // Entry 26 is the URL prefix used by register.
        decodedStrings[26] = new String(chars).intern();

        str = "";
        chars = str.toCharArray();
        n = chars.length;
        i = 0;
        do {
            switch (i % 5) {
            case 0:
                c = '(';
                break;
            case 1:
                c = 'x';
                break;
            case 2:
                c = 'p';
                break;
            case 3:
                c = 'B';
                break;
            default:
                c = 'r';
                break;
            }
            chars[i] = (char) (chars[i] ^ c);
            i++;
        } while (n > i);
        decodedStrings[27] = new String(chars).intern();

        str = "";
        chars = str.toCharArray();
        n = chars.length;
        i = 0;
        do {
            switch (i % 5) {
            case 0:
                c = '(';
                break;
            case 1:
                c = 'x';
                break;
            case 2:
                c = 'p';
                break;
            case 3:
                c = 'B';
                break;
            default:
                c = 'r';
                break;
            }
            chars[i] = (char) (chars[i] ^ c);
            i++;
        } while (n > i);
        // Entry 28 is the warning register logs when no key is present.
        decodedStrings[28] = new String(chars).intern();

        // All 29 entries are filled before this assignment, so any class initialization that
        // completes leaves the table full.
        strings = decodedStrings;
    }
}
