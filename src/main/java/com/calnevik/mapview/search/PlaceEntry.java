/*
 * Represents a searchable place built from a Room, Building or Floor model, tagged with a
 * PlaceType that decides which suggestion group it joins. It is Parcelable: writeToParcel and the
 * Parcel constructor must keep the same field order, which is id, name, description, subtitle,
 * then type.
 */
package com.calnevik.mapview.search;

import android.os.Parcel;
import android.os.Parcelable;

import com.calnevik.endpoint.indooraendpoint.model.Building;
import com.calnevik.endpoint.indooraendpoint.model.Floor;
import com.calnevik.endpoint.indooraendpoint.model.Room;

public class PlaceEntry implements Parcelable {
    private Long placeId;
    private final String name;
    private final PlaceType type;
    private String description;
    private String subtitle;

    /**
     * Reads the fields in exactly the order writeToParcel writes them. The type comes back as a
     * Serializable enum.
     */
    protected PlaceEntry(Parcel in) {
        placeId = in.readLong();
        name = in.readString();
        description = in.readString();
        subtitle = in.readString();
        type = (PlaceType) in.readSerializable();
    }

    /**
     * A non-empty subtitle replaces the room's description rather than filling the subtitle field,
     * which this constructor leaves null.
     */
    public PlaceEntry(Room room, String subtitle) {
        this.placeId = room.getId();
        this.name = room.getName();
        this.description = room.getDescription();
        if (subtitle != null && !subtitle.isEmpty()) {
            this.description = subtitle;
        }

        // Any region type other than "FACILITY", or none, becomes ROI.
        switch(room.getRegionType() != null ? room.getRegionType() : "") {
            case "FACILITY":
                this.type = PlaceType.FACILITY;
                break;
            case "ROI":
            default:
                this.type = PlaceType.ROI;
                break;
        }
    }

    /**
     * Description and subtitle stay null for buildings.
     */
    public PlaceEntry(Building building) {
        this.name = building.getName();
        this.type = PlaceType.BUILDING;
        this.placeId = building.getId();
    }

    /**
     * Description and subtitle stay null for floors.
     */
    public PlaceEntry(Floor floor) {
        this.name = floor.getName();
        this.type = PlaceType.FLOOR;
        this.placeId = floor.getId();
    }

    public String getName() {
        return name;
    }

    public PlaceType getType() {
        return type;
    }

    public Long getId() {
        return placeId;
    }

    public String getDescription() {
        return description;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * None of the public constructors assign this field, so it is null unless a Parcel supplied a
     * value.
     */
    public String getSubtitle() {
        return subtitle;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(placeId);
        dest.writeString(name);
        dest.writeString(description);
        dest.writeString(subtitle);
        dest.writeSerializable(type);
    }

    public static final Creator<PlaceEntry> CREATOR = new Creator<PlaceEntry>() {
        @Override
        public PlaceEntry createFromParcel(Parcel in) {
            return new PlaceEntry(in);
        }

        @Override
        public PlaceEntry[] newArray(int size) {
            return new PlaceEntry[size];
        }
    };
}
