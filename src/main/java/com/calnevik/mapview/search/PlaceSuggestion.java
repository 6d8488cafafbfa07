/*
 * Wraps a PlaceEntry as a suggestion for the floating search view. It copies the entry's name and
 * description at construction, so later reads do not go back to the entry. The body shown in the
 * list is the name, and getPlace returns the wrapped entry.
 */
package com.calnevik.mapview.search;

import android.os.Parcel;
import android.os.Parcelable;

import com.arlib.floatingsearchview.suggestions.model.SearchSuggestion;

public class PlaceSuggestion implements SearchSuggestion {

    private PlaceEntry place;
    private final String name;
    private String description;

    @Override
    public String getBody() {
        return name;
    }

    public PlaceSuggestion(PlaceEntry place) {
        this.place = place;
        this.name = place.getName();
        this.description = place.getDescription();
    }

    public PlaceEntry getPlace() {
        return place;
    }

    public String getDescription() {
        return description;
    }

    /**
     * Reads the nested PlaceEntry with its own class loader, then the name and the description, in
     * the order writeToParcel writes them.
     */
    private PlaceSuggestion(Parcel source) {
        place = source.readParcelable(PlaceEntry.class.getClassLoader());
        name = source.readString();
        description = source.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(place, flags);
        dest.writeString(name);
        dest.writeString(description);
    }

    public static final Parcelable.Creator<PlaceSuggestion> CREATOR = new Parcelable.Creator<PlaceSuggestion>() {
        @Override
        public PlaceSuggestion createFromParcel(Parcel in) {
            return new PlaceSuggestion(in);
        }

        @Override
        public PlaceSuggestion[] newArray(int i) {
            return new PlaceSuggestion[i];
        }
    };
}
