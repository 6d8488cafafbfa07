/*
 * Supplies a placeholder search suggestion whose body is always the fixed text "No results". It
 * has no fields, so parceling writes nothing and CREATOR rebuilds an equivalent empty object from
 * any parcel.
 */
package com.calnevik.mapview.search;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Nullable;

import com.arlib.floatingsearchview.suggestions.model.SearchSuggestion;

public class NoResultSuggestion implements SearchSuggestion {

    public NoResultSuggestion() {

    }

    @Nullable
    @Override
    public String getBody() {
        return "No results";
    }

    /**
     * Reads nothing, which matches writeToParcel writing nothing.
     */
    private NoResultSuggestion(Parcel source) {

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

    }

    /**
     * Parcelable requires this field so instances can be rebuilt from a Parcel.
     */
    public static final Parcelable.Creator<NoResultSuggestion> CREATOR = new Parcelable.Creator<NoResultSuggestion>() {
        @Override
        public NoResultSuggestion createFromParcel(Parcel in) {
            return new NoResultSuggestion(in);
        }

        @Override
        public NoResultSuggestion[] newArray(int i) {
            return new NoResultSuggestion[i];
        }
    };
}
