/*
 * Checks that the generated Indooraendpoint client builds the expected HTTP requests and reads the
 * replies into model objects. Exchange stands in as the transport: it records the method and
 * request of the last call and answers with the status and body set on it beforehand. The tests
 * check the HTTP method, and the URL's path and query order. They also check the JSON body with
 * its short keys, how ids that travel as strings are read into Long getters, and that an error
 * status throws HttpResponseException.
 */
package com.calnevik.endpoint.indooraendpoint;

import com.calnevik.core.CloudEndpointUtils;
import com.calnevik.endpoint.indooraendpoint.model.FairInfo;
import com.calnevik.endpoint.indooraendpoint.model.NavigationGraph;
import com.calnevik.endpoint.indooraendpoint.model.ScanRecord;
import com.calnevik.endpoint.indooraendpoint.model.VenueSession;
import com.google.api.client.http.HttpResponseException;
import com.google.api.client.http.LowLevelHttpRequest;
import com.google.api.client.json.jackson2.JacksonFactory;
import com.google.api.client.testing.http.MockHttpTransport;
import com.google.api.client.testing.http.MockLowLevelHttpRequest;
import com.google.api.client.testing.http.MockLowLevelHttpResponse;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

/** The client's requests, built as the app's tasks build them, against a recorded HTTP exchange. */
public class IndooraendpointTest {

    /**
     * The root URL that CloudEndpointUtils.updateBuilder gives the builder, as the asserted URLs
     * show.
     */
    private static final String BASE = "https://indooraendpoint.example/_ah/api/indooraendpoint/v1/";

    /** Records the last request and answers with a fixed status and JSON body. */
    private static class Exchange extends MockHttpTransport {
        String method;
        MockLowLevelHttpRequest request;
        /**
         * buildRequest reads status and reply when each request is built, so set them before
         * execute. Each call replaces request, so only the latest one is kept.
         */
        int status = 200;
        String reply = "{}";

        @Override
        public LowLevelHttpRequest buildRequest(String method, String url) {
            this.method = method;
            request = new MockLowLevelHttpRequest(url).setResponse(new MockLowLevelHttpResponse()
                    .setStatusCode(status).setContentType("application/json; charset=UTF-8").setContent(reply));
            return request;
        }
    }

    private static Indooraendpoint client(Exchange exchange) {
        // No request initializer is given. updateBuilder sets the rest, including the root URL.
        return CloudEndpointUtils.updateBuilder(new Indooraendpoint.Builder(exchange, new JacksonFactory(), null)).build();
    }

    @Test
    public void registerSendsTheDeviceAsQueryParametersAndReadsTheSession() throws Exception {
        Exchange exchange = new Exchange();
        // The short keys rrc, sk and ai map to the return code, session key and app id. The quoted
        // "42" is read as a Long.
        exchange.reply = "{\"rrc\":\"Success\",\"sk\":\"s-1\",\"ai\":\"42\"}";
        Indooraendpoint.Api.Register register = client(exchange).register("aid", "key", "35", "board", "dev", "hw", "",
                "maker", "model", "Android", "prod", "secret", "serial", "15", "");
        // A null parameter is left out of the query. The empty strings passed for imei and
        // wifiMacAddress show up as bare names without "=".
        register.setLastSyncedTime(null);
        register.setLanguage("tr");
        VenueSession session = register.execute();

        assertEquals("POST", exchange.method);
        // The positional parameters come in alphabetical order, and language, set afterwards,
        // comes last.
        assertEquals(BASE + "register?androidId=aid&apiKey=key&apiLevel=35&board=board&device=dev&hardware=hw&imei"
                + "&manufacturer=maker&model=model&operatingSystem=Android&product=prod&secretKey=secret"
                + "&serialNumber=serial&version=15&wifiMacAddress&language=tr", exchange.request.getUrl());
        // Everything is in the query, so register sends an empty body.
        assertEquals("", exchange.request.getContentAsString());
        assertEquals("Success", session.getReturnCode());
        assertEquals("s-1", session.getSessionKey());
        assertEquals(Long.valueOf(42), session.getAppId());
    }

    @Test
    public void modelTravelsAsPlainJsonBodyWithIdsAsStrings() throws Exception {
        Exchange exchange = new Exchange();
        exchange.reply = "{\"src\":\"Success\",\"l\":{\"levelId\":\"5\",\"x\":1.5}}";
        // The Long ids are written under the short keys vi and li as JSON strings. The body is not
        // gzip-encoded, so getContentEncoding is null.
        ScanRecord record = new ScanRecord().setVendorId(17932L).setLocationId(5L);
        FairInfo info = client(exchange).classifyDistribution(record).set("sk", "k-1").execute();

        assertEquals("POST", exchange.method);
        // The sk added with set(...) becomes the only query parameter.
        assertEquals(BASE + "classifydistribution?sk=k-1", exchange.request.getUrl());
        assertNull(exchange.request.getContentEncoding());
        String body = exchange.request.getContentAsString();
        assertTrue(body, body.contains("\"vi\":\"17932\"") && body.contains("\"li\":\"5\""));
        assertEquals("Success", info.getSource());
        assertEquals(Long.valueOf(5), info.getFloor().getLevelId());
    }

    @Test
    public void pathAndQueryFollowTheRestShapeAndErrorsThrow() throws Exception {
        Exchange exchange = new Exchange();
        exchange.reply = "{\"ngVertices\":[{\"ngVertexId\":\"7\",\"x\":1,\"y\":2}]}";
        Indooraendpoint client = client(exchange);
        // The vendor id goes into the path and the other arguments into the query in declared
        // order. The sk added with set comes after them.
        NavigationGraph graph = client.getNavigation(17932L, true, 99L, 5L, 1.5f, 2.5f).set("sk", "k").execute();
        assertEquals("GET", exchange.method);
        assertEquals(BASE + "navigation/17932?accessible=true&destinationId=99&levelId=5&x=1.5&y=2.5&sk=k",
                exchange.request.getUrl());
        // The quoted vertex id "7" is read as a Long.
        assertEquals(Long.valueOf(7), graph.getNgVertices().get(0).getNgVertexId());

        client.getUserFair(3L, 4L).execute();
        // Both ids go into the path, with no query.
        assertEquals(BASE + "userfair/3/4", exchange.request.getUrl());

        // Set before the call, since buildRequest reads them when the request is made.
        exchange.status = 404;
        exchange.reply = "{\"error\":{\"code\":404,\"message\":\"no favourite\"}}";
        try {
            client.removeFavorite(4L, "Event", 8L, 3L).execute();
            // fail throws an AssertionError, which the catch below does not take, so the test
            // fails if no exception comes.
            fail("a 404 reply must throw");
        } catch (HttpResponseException e) {
            assertEquals(404, e.getStatusCode());
        }
        // The method and URL are recorded before the error reply is read, so they can still be
        // checked after the throw.
        assertEquals("DELETE", exchange.method);
        assertEquals(BASE + "favorite?fairId=4&favoriteType=Event&id=8&userId=3", exchange.request.getUrl());
    }
}
