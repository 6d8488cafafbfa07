/*
 * Declares the fair requests the SDK offers, each taking a listener that receives the outcome,
 * since implementations start the work and hand the result back later instead of returning it.
 * Identifiers are boxed Long values except in getFair and getFairLight, which take a primitive
 * long and so cannot receive null.
 */
package com.calnevik.fairsdk;

import com.calnevik.endpoint.indooraendpoint.model.BusinessCard;
import com.calnevik.endpoint.indooraendpoint.model.User;
import com.calnevik.fairsdk.asynctask.GetFair;
import com.calnevik.fairsdk.asynctask.GetFairAppInitResponse;
import com.calnevik.fairsdk.asynctask.GetFairLight;
import com.calnevik.fairsdk.asynctask.GetUser;
import com.calnevik.fairsdk.asynctask.GetUserFair;
import com.calnevik.fairsdk.asynctask.InsertBusinessCard;
import com.calnevik.fairsdk.asynctask.InsertFavorite;
import com.calnevik.fairsdk.asynctask.InsertUser;
import com.calnevik.fairsdk.asynctask.ListBusinessCard;
import com.calnevik.fairsdk.asynctask.ListFair;
import com.calnevik.fairsdk.asynctask.ListNotification;
import com.calnevik.fairsdk.asynctask.RemoveFavorite;
import com.calnevik.fairsdk.asynctask.UpdateBusinessCard;
import com.calnevik.sdk.Calnevik;

/**
 * Fair operations on top of Calnevik. Every call returns at once. The result arrives later through
 * the listener, and is null when the request failed.
 */
public interface CalnevikFair extends Calnevik {
    void getFair(GetFair.GetFairListener listener, long fairId);
    void getFairLight(GetFairLight.GetFairLightListener listener, long fairId);
    /**
     * The parameter order is fairId, target id, favoriteType, then userId; FairSdkImpl reorders
     * these for the task it builds.
     */
    void insertFavorite(InsertFavorite.InsertFavoriteListener listener, Long fairId, Long id, String favoriteType, Long userId);
    void removeFavorite(RemoveFavorite.RemoveFavoriteListener listener, Long fairId, Long id, String favoriteType, Long userId);
    void listNotification(ListNotification.ListNotificationListener listener, Long fairId);
    void insertBusinessCard(InsertBusinessCard.InsertBusinessCardListener listener, Long fairId, Long userId, Long businessCardUserId);
    void updateBusinessCard(UpdateBusinessCard.UpdateBusinessCardListener listener, BusinessCard businessCard);
    void listBusinessCard(ListBusinessCard.ListBusinessCardListener listener, Long fairId, Long userId);
    void listFair(ListFair.ListFairListener listener);
    void getUser(GetUser.GetUserListener listener, Long userId);
    /**
     * userId comes before fairId, and the implementation keeps that order when it hands them to
     * the task.
     */
    void getUserFair(GetUserFair.GetUserFairListener listener, Long userId, Long fairId);
    void insertUser(InsertUser.InsertUserListener listener, User user);
    /**
     * Takes only the listener; the request carries no other arguments.
     */
    void getFairAppInitResponse(GetFairAppInitResponse.GetFairAppInitResponseListener listener);
}
