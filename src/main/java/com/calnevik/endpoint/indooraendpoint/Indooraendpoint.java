/*
 * Typed client for a Cloud Endpoints REST API: each factory method on the client makes an Api
 * request object, whose shared base constructor stores the arguments as named parameters and then
 * runs the client's request initializer. Callers chain optional setters and then call execute,
 * which the Google client library turns into an HTTP call, parsing the JSON reply into the
 * request's response class. Parameters named in a uriTemplate are expanded into the path and the
 * rest go into the query string. Clients are made only through Builder, which fixes the root URL
 * and service path.
 */
package com.calnevik.endpoint.indooraendpoint;

import com.calnevik.endpoint.indooraendpoint.model.AppVenueList;
import com.calnevik.endpoint.indooraendpoint.model.BooleanResponse;
import com.calnevik.endpoint.indooraendpoint.model.BusinessCard;
import com.calnevik.endpoint.indooraendpoint.model.BusinessCardList;
import com.calnevik.endpoint.indooraendpoint.model.ErrorReport;
import com.calnevik.endpoint.indooraendpoint.model.Fair;
import com.calnevik.endpoint.indooraendpoint.model.FairAppInitResponse;
import com.calnevik.endpoint.indooraendpoint.model.FairCollection;
import com.calnevik.endpoint.indooraendpoint.model.FairConfig;
import com.calnevik.endpoint.indooraendpoint.model.FairInfo;
import com.calnevik.endpoint.indooraendpoint.model.Level;
import com.calnevik.endpoint.indooraendpoint.model.MapViewData;
import com.calnevik.endpoint.indooraendpoint.model.NavigationGraph;
import com.calnevik.endpoint.indooraendpoint.model.NotificationMessageList;
import com.calnevik.endpoint.indooraendpoint.model.ScanRecord;
import com.calnevik.endpoint.indooraendpoint.model.User;
import com.calnevik.endpoint.indooraendpoint.model.UserFair;
import com.calnevik.endpoint.indooraendpoint.model.UserProfile;
import com.calnevik.endpoint.indooraendpoint.model.Venue2;
import com.calnevik.endpoint.indooraendpoint.model.VenueSession;
import com.google.api.client.googleapis.services.json.AbstractGoogleJsonClient;
import com.google.api.client.googleapis.services.json.AbstractGoogleJsonClientRequest;
import com.google.api.client.http.HttpRequestInitializer;
import com.google.api.client.http.HttpTransport;
import com.google.api.client.json.JsonFactory;

/**
 * Client of the indooraendpoint API (Cloud Endpoints, REST over JSON). Each method builds a request
 * under {@link Api}; a model argument is the JSON body, the id that names the resource is a path
 * parameter and the other arguments are query parameters. Extra parameters such as the session key
 * are added with {@code set("sk", value)}.
 */
public class Indooraendpoint extends AbstractGoogleJsonClient {

  /**
   * Passed by Builder as the root URL; request paths are resolved against it plus
   * DEFAULT_SERVICE_PATH.
   */
  public static final String DEFAULT_ROOT_URL = "https://indooraendpoint.example/_ah/api/";

  /**
   * Prefix for every uriTemplate, so GetFair with fairId 7 addresses indooraendpoint/v1/fair/7
   * under the root URL.
   */
  public static final String DEFAULT_SERVICE_PATH = "indooraendpoint/v1/";

  /**
   * Package-private: instances come only from Builder.build, which hands over the transport, JSON
   * factory and initializers.
   */
  Indooraendpoint(Builder builder) {
    super(builder);
  }

  /**
   * Returns an unexecuted request; all fifteen device and key arguments become query parameters of
   * a POST with no body, and the reply parses as VenueSession.
   */
  public Api.Register register(String androidId, String apiKey, String apiLevel, String board, String device,
      String hardware, String imei, String manufacturer, String model, String operatingSystem, String product,
      String secretKey, String serialNumber, String version, String wifiMacAddress) {
    return new Api.Register(this, androidId, apiKey, apiLevel, board, device, hardware, imei, manufacturer, model,
        operatingSystem, product, secretKey, serialNumber, version, wifiMacAddress);
  }

  /**
   * The profile is serialized as the JSON body; nothing goes in the query.
   */
  public Api.RegisterUser registerUser(UserProfile content) {
    return new Api.RegisterUser(this, content);
  }

  public Api.ListAppVenue listAppVenue(String apiKey, String secretKey) {
    return new Api.ListAppVenue(this, apiKey, secretKey);
  }

  public Api.InsertErrorReport insertErrorReport(ErrorReport content) {
    return new Api.InsertErrorReport(this, content);
  }

  /**
   * Example: appId 3 and venueId 12 give mapviewdata/12?appId=3, since only venueId appears in the
   * template.
   */
  public Api.GetMapViewData getMapViewData(Long appId, Long venueId) {
    return new Api.GetMapViewData(this, appId, venueId);
  }

  public Api.GetVenue getVenue(Long appId, Long levelId, Integer levelType, Long venueId) {
    return new Api.GetVenue(this, appId, levelId, levelType, venueId);
  }

  public Api.GetLevel getLevel(Long levelId) {
    return new Api.GetLevel(this, levelId);
  }

  public Api.GetLocalizerInitResponse getLocalizerInitResponse(Double latitude, Long levelId, Double longitude,
      Long venueId) {
    return new Api.GetLocalizerInitResponse(this, latitude, levelId, longitude, venueId);
  }

  /**
   * Only venueId fills the path; accessible, destinationId, levelId, x and y are query parameters.
   */
  public Api.GetNavigation getNavigation(Long venueId, Boolean accessible, Long destinationId, Long levelId, Float x,
      Float y) {
    return new Api.GetNavigation(this, venueId, accessible, destinationId, levelId, x, y);
  }

  public Api.ClassifyDistribution classifyDistribution(ScanRecord content) {
    return new Api.ClassifyDistribution(this, content);
  }

  public Api.GetFair getFair(Long fairId) {
    return new Api.GetFair(this, fairId);
  }

  public Api.GetFairLight getFairLight(Long fairId) {
    return new Api.GetFairLight(this, fairId);
  }

  public Api.ListFair listFair() {
    return new Api.ListFair(this);
  }

  public Api.GetFairAppInitResponse getFairAppInitResponse() {
    return new Api.GetFairAppInitResponse(this);
  }

  public Api.GetUser getUser(Long userId) {
    return new Api.GetUser(this, userId);
  }

  public Api.InsertUser insertUser(User content) {
    return new Api.InsertUser(this, content);
  }

  public Api.GetUserFair getUserFair(Long userId, Long fairId) {
    return new Api.GetUserFair(this, userId, fairId);
  }

  /**
   * Takes no body: the favorite is named entirely by the four query parameters, the same ones
   * RemoveFavorite sends with DELETE.
   */
  public Api.InsertFavorite insertFavorite(Long fairId, String favoriteType, Long id, Long userId) {
    return new Api.InsertFavorite(this, fairId, favoriteType, id, userId);
  }

  public Api.RemoveFavorite removeFavorite(Long fairId, String favoriteType, Long id, Long userId) {
    return new Api.RemoveFavorite(this, fairId, favoriteType, id, userId);
  }

  public Api.InsertBusinessCard insertBusinessCard(Long fairId, Long userId, Long cardUserId) {
    return new Api.InsertBusinessCard(this, fairId, userId, cardUserId);
  }

  public Api.UpdateBusinessCard updateBusinessCard(BusinessCard content) {
    return new Api.UpdateBusinessCard(this, content);
  }

  public Api.ListBusinessCard listBusinessCard(Long fairId, Long userId) {
    return new Api.ListBusinessCard(this, fairId, userId);
  }

  public Api.ListNotification listNotification(Long fairId) {
    return new Api.ListNotification(this, fairId);
  }

  /**
   * A request of this API. The names and values given after the response type are its path and query
   * parameters; a null value is left out. {@code set} returns the request's own type, so calls chain.
   */
  public abstract static class IndooraendpointRequest<T, R extends IndooraendpointRequest<T, R>>
      extends AbstractGoogleJsonClientRequest<T> {

    /**
     * content is null for requests whose data all travel as parameters; namesAndValues must
     * alternate a String name and its value.
     */
    IndooraendpointRequest(Indooraendpoint client, String method, String uriTemplate, Object content,
        Class<T> responseClass, Object... namesAndValues) {
      super(client, method, uriTemplate, content, responseClass);
      // Reads two entries per pass, so ("fairId", 7L) sets fairId to 7; an odd length throws
      // ArrayIndexOutOfBoundsException and a non-String name throws ClassCastException.
      for (int i = 0; i < namesAndValues.length; i += 2) {
        set((String) namesAndValues[i], namesAndValues[i + 1]);
      }
      // Runs after the parameters are set, so an initializer can see them, as CloudEndpointUtils
      // does before adding sk; it runs only here, so a session key changed later does not reach
      // requests already built.
      try {
        // The client's request initializer (CloudEndpointUtils: bodies unzipped) applies to each request.
        client.initialize(this);
      } catch (java.io.IOException e) {
        // initialize declares IOException; rethrowing it unchecked keeps the factory methods free
        // of throws clauses.
        throw new IllegalStateException(e);
      }
    }

    @SuppressWarnings("unchecked")
    @Override
    public R set(String parameterName, Object value) {
      // The unchecked cast holds because each subclass names itself as R, which lets setters such
      // as Register.setLanguage return Register for chaining.
      return (R) super.set(parameterName, value);
    }
  }

  /** The API's requests. */
  public static class Api {

    /**
     * The template has no placeholders, so every parameter goes into the query string of the POST.
     */
    public static class Register extends IndooraendpointRequest<VenueSession, Register> {
      Register(Indooraendpoint client, String androidId, String apiKey, String apiLevel, String board, String device,
          String hardware, String imei, String manufacturer, String model, String operatingSystem, String product,
          String secretKey, String serialNumber, String version, String wifiMacAddress) {
        super(client, "POST", "register", null, VenueSession.class, "androidId", androidId, "apiKey", apiKey,
            "apiLevel", apiLevel, "board", board, "device", device, "hardware", hardware, "imei", imei,
            "manufacturer", manufacturer, "model", model, "operatingSystem", operatingSystem, "product", product,
            "secretKey", secretKey, "serialNumber", serialNumber, "version", version, "wifiMacAddress",
            wifiMacAddress);
      }

      /**
       * Optional; adds lastSyncedTime to the query only when called.
       */
      public Register setLastSyncedTime(String lastSyncedTime) {
        return set("lastSyncedTime", lastSyncedTime);
      }

      public Register setLanguage(String language) {
        return set("language", language);
      }
    }

    /**
     * Sends the UserProfile as JSON and parses the reply into the same type.
     */
    public static class RegisterUser extends IndooraendpointRequest<UserProfile, RegisterUser> {
      RegisterUser(Indooraendpoint client, UserProfile content) {
        super(client, "POST", "userprofile", content, UserProfile.class);
      }
    }

    /**
     * The key and secret travel as query parameters of a GET; AppVenueList holds the reply.
     */
    public static class ListAppVenue extends IndooraendpointRequest<AppVenueList, ListAppVenue> {
      ListAppVenue(Indooraendpoint client, String apiKey, String secretKey) {
        super(client, "GET", "appvenue", null, AppVenueList.class, "apiKey", apiKey, "secretKey", secretKey);
      }
    }

    /**
     * Posts the report as the JSON body and parses the stored report back.
     */
    public static class InsertErrorReport extends IndooraendpointRequest<ErrorReport, InsertErrorReport> {
      InsertErrorReport(Indooraendpoint client, ErrorReport content) {
        super(client, "POST", "errorreport", content, ErrorReport.class);
      }
    }

    public static class GetMapViewData extends IndooraendpointRequest<MapViewData, GetMapViewData> {
      GetMapViewData(Indooraendpoint client, Long appId, Long venueId) {
        super(client, "GET", "mapviewdata/{venueId}", null, MapViewData.class, "appId", appId, "venueId", venueId);
      }
    }

    /**
     * venueId fills the path; appId, levelId and levelType go in the query.
     */
    public static class GetVenue extends IndooraendpointRequest<Venue2, GetVenue> {
      GetVenue(Indooraendpoint client, Long appId, Long levelId, Integer levelType, Long venueId) {
        super(client, "GET", "venue/{venueId}", null, Venue2.class, "appId", appId, "levelId", levelId,
            "levelType", levelType, "venueId", venueId);
      }
    }

    /**
     * levelId fills the path, so level 4 is read from level/4.
     */
    public static class GetLevel extends IndooraendpointRequest<Level, GetLevel> {
      GetLevel(Indooraendpoint client, Long levelId) {
        super(client, "GET", "level/{levelId}", null, Level.class, "levelId", levelId);
      }
    }

    /**
     * venueId fills the path, while the coordinates and levelId go in the query; the reply parses
     * as FairConfig.
     */
    public static class GetLocalizerInitResponse extends IndooraendpointRequest<FairConfig, GetLocalizerInitResponse> {
      GetLocalizerInitResponse(Indooraendpoint client, Double latitude, Long levelId, Double longitude, Long venueId) {
        super(client, "GET", "localizerinit/{venueId}", null, FairConfig.class, "latitude", latitude, "levelId",
            levelId, "longitude", longitude, "venueId", venueId);
      }
    }

    /**
     * x and y are sent as query values, so venue 5 at x 1.5 asks navigation/5 with x=1.5 among the
     * query parameters.
     */
    public static class GetNavigation extends IndooraendpointRequest<NavigationGraph, GetNavigation> {
      GetNavigation(Indooraendpoint client, Long venueId, Boolean accessible, Long destinationId, Long levelId,
          Float x, Float y) {
        super(client, "GET", "navigation/{venueId}", null, NavigationGraph.class, "venueId", venueId, "accessible",
            accessible, "destinationId", destinationId, "levelId", levelId, "x", x, "y", y);
      }
    }

    /**
     * Posts the ScanRecord as JSON; the classification comes back as FairInfo.
     */
    public static class ClassifyDistribution extends IndooraendpointRequest<FairInfo, ClassifyDistribution> {
      ClassifyDistribution(Indooraendpoint client, ScanRecord content) {
        super(client, "POST", "classifydistribution", content, FairInfo.class);
      }
    }

    /**
     * GetFair and GetFairLight both parse into Fair and differ only in the path segment, fair or
     * fairlight.
     */
    public static class GetFair extends IndooraendpointRequest<Fair, GetFair> {
      GetFair(Indooraendpoint client, Long fairId) {
        super(client, "GET", "fair/{fairId}", null, Fair.class, "fairId", fairId);
      }
    }

    public static class GetFairLight extends IndooraendpointRequest<Fair, GetFairLight> {
      GetFairLight(Indooraendpoint client, Long fairId) {
        super(client, "GET", "fairlight/{fairId}", null, Fair.class, "fairId", fairId);
      }
    }

    /**
     * No parameters: a plain GET of fair, parsed as FairCollection.
     */
    public static class ListFair extends IndooraendpointRequest<FairCollection, ListFair> {
      ListFair(Indooraendpoint client) {
        super(client, "GET", "fair", null, FairCollection.class);
      }
    }

    /**
     * No parameters; fairappinitresponse is fetched with a GET.
     */
    public static class GetFairAppInitResponse extends IndooraendpointRequest<FairAppInitResponse, GetFairAppInitResponse> {
      GetFairAppInitResponse(Indooraendpoint client) {
        super(client, "GET", "fairappinitresponse", null, FairAppInitResponse.class);
      }
    }

    /**
     * userId fills the path segment; there is no query.
     */
    public static class GetUser extends IndooraendpointRequest<User, GetUser> {
      GetUser(Indooraendpoint client, Long userId) {
        super(client, "GET", "user/{userId}", null, User.class, "userId", userId);
      }
    }

    /**
     * POSTs the User as JSON to user.
     */
    public static class InsertUser extends IndooraendpointRequest<User, InsertUser> {
      InsertUser(Indooraendpoint client, User content) {
        super(client, "POST", "user", content, User.class);
      }
    }

    /**
     * Both ids fill the path in template order, so user 2 and fair 9 give userfair/2/9.
     */
    public static class GetUserFair extends IndooraendpointRequest<UserFair, GetUserFair> {
      GetUserFair(Indooraendpoint client, Long userId, Long fairId) {
        super(client, "GET", "userfair/{userId}/{fairId}", null, UserFair.class, "userId", userId, "fairId", fairId);
      }
    }

    public static class InsertFavorite extends IndooraendpointRequest<BooleanResponse, InsertFavorite> {
      InsertFavorite(Indooraendpoint client, Long fairId, String favoriteType, Long id, Long userId) {
        super(client, "POST", "favorite", null, BooleanResponse.class, "fairId", fairId, "favoriteType",
            favoriteType, "id", id, "userId", userId);
      }
    }

    /**
     * Same parameters as InsertFavorite, sent with DELETE and no body; BooleanResponse carries the
     * outcome.
     */
    public static class RemoveFavorite extends IndooraendpointRequest<BooleanResponse, RemoveFavorite> {
      RemoveFavorite(Indooraendpoint client, Long fairId, String favoriteType, Long id, Long userId) {
        super(client, "DELETE", "favorite", null, BooleanResponse.class, "fairId", fairId, "favoriteType",
            favoriteType, "id", id, "userId", userId);
      }
    }

    /**
     * Creates a card from three query parameters alone; the body is empty and the created
     * BusinessCard is the reply.
     */
    public static class InsertBusinessCard extends IndooraendpointRequest<BusinessCard, InsertBusinessCard> {
      InsertBusinessCard(Indooraendpoint client, Long fairId, Long userId, Long cardUserId) {
        super(client, "POST", "businesscard", null, BusinessCard.class, "fairId", fairId, "userId", userId,
            "cardUserId", cardUserId);
      }
    }

    /**
     * PUT with the card as the JSON body to the same path that InsertBusinessCard posts to.
     */
    public static class UpdateBusinessCard extends IndooraendpointRequest<BusinessCard, UpdateBusinessCard> {
      UpdateBusinessCard(Indooraendpoint client, BusinessCard content) {
        super(client, "PUT", "businesscard", content, BusinessCard.class);
      }
    }

    /**
     * GET on businesscard with fairId and userId in the query; it shares its path with the insert
     * and update requests and is told apart by method.
     */
    public static class ListBusinessCard extends IndooraendpointRequest<BusinessCardList, ListBusinessCard> {
      ListBusinessCard(Indooraendpoint client, Long fairId, Long userId) {
        super(client, "GET", "businesscard", null, BusinessCardList.class, "fairId", fairId, "userId", userId);
      }
    }

    /**
     * fairId is a query parameter, not a path segment, since notification has no placeholder.
     */
    public static class ListNotification extends IndooraendpointRequest<NotificationMessageList, ListNotification> {
      ListNotification(Indooraendpoint client, Long fairId) {
        super(client, "GET", "notification", null, NotificationMessageList.class, "fairId", fairId);
      }
    }
  }

  /** Builds the client; the root URL and service path are the API's defaults. */
  public static final class Builder extends AbstractGoogleJsonClient.Builder {

    /**
     * The last argument false turns off the legacy data wrapper, so JSON bodies are read and
     * written without an enclosing data object.
     */
    public Builder(HttpTransport transport, JsonFactory jsonFactory, HttpRequestInitializer httpRequestInitializer) {
      super(transport, jsonFactory, DEFAULT_ROOT_URL, DEFAULT_SERVICE_PATH, httpRequestInitializer, false);
    }

    @Override
    public Indooraendpoint build() {
      // Settings made on the builder before this call, such as those of
      // CloudEndpointUtils.updateBuilder, are fixed into the client.
      return new Indooraendpoint(this);
    }
  }
}
