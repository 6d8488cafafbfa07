/*
 * Implements every CalnevikFair operation by constructing a new task object and calling execute()
 * on it, and inherits the rest of the SDK from CalnevikImpl. Arguments reach a task in one of two
 * ways: as execute() varargs, which AsyncTask hands to doInBackground as params, or through the
 * task's constructor, in which case execute() is called empty. A fresh task is needed for each
 * call because an AsyncTask instance can be executed only once.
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
import com.calnevik.sdk.CalnevikImpl;

public class FairSdkImpl extends CalnevikImpl implements CalnevikFair {

    @Override
    public void getFair(GetFair.GetFairListener listener, long fairId) {
        // The primitive fairId is boxed into the Long varargs and read back in GetFair as
        // params[0].
        new GetFair(listener).execute(fairId);
    }

    @Override
    public void getFairLight(GetFairLight.GetFairLightListener listener, long fairId) {
        new GetFairLight(listener).execute(fairId);
    }

    @Override
    public void insertFavorite(InsertFavorite.InsertFavoriteListener listener, Long fairId, Long id, String favoriteType, Long userId) {
        // InsertFavorite's constructor takes userId second, before fairId, so the arguments are
        // rearranged here. Its userId parameter is a primitive long, so a null userId throws
        // NullPointerException while unboxing, before any request starts.
        new InsertFavorite(listener, userId, fairId, id, favoriteType).execute();
    }

    @Override
    public void removeFavorite(RemoveFavorite.RemoveFavoriteListener listener, Long fairId, Long id, String favoriteType, Long userId) {
        new RemoveFavorite(listener, fairId, id, favoriteType, userId).execute();
    }

    @Override
    public void listNotification(ListNotification.ListNotificationListener listener, Long fairId) {
        new ListNotification(listener).execute(fairId);
    }

    @Override
    public void insertBusinessCard(InsertBusinessCard.InsertBusinessCardListener listener, Long fairId, Long userId, Long businessCardUserId) {
        new InsertBusinessCard(listener, fairId, userId, businessCardUserId).execute();
    }

    @Override
    public void updateBusinessCard(UpdateBusinessCard.UpdateBusinessCardListener listener, BusinessCard businessCard) {
        new UpdateBusinessCard(listener, businessCard).execute();
    }

    @Override
    public void listBusinessCard(ListBusinessCard.ListBusinessCardListener listener, Long fairId, Long userId) {
        // The ids go through the constructor, and execute() is called without arguments.
        new ListBusinessCard(listener, fairId, userId).execute();
    }

    @Override
    public void listFair(ListFair.ListFairListener listener) {
        new ListFair(listener).execute();
    }

    @Override
    public void getUser(GetUser.GetUserListener listener, Long userId) {
        new GetUser(listener).execute(userId);
    }

    @Override
    public void getUserFair(GetUserFair.GetUserFairListener listener, Long userId, Long fairId) {
        // Order matters here: GetUserFair reads userId as params[0] and fairId as params[1].
        new GetUserFair(listener).execute(userId, fairId);
    }

    @Override
    public void insertUser(InsertUser.InsertUserListener listener, User user) {
        new InsertUser(listener).execute(user);
    }

    @Override
    public void getFairAppInitResponse(GetFairAppInitResponse.GetFairAppInitResponseListener listener) {
        // No arguments are passed, because GetFairAppInitResponse never reads its params.
        new GetFairAppInitResponse(listener).execute();
    }

}
