/*
 * Kinds of searchable place; SuggestionManager groups suggestions by this type.
 */
package com.calnevik.mapview.search;

public enum PlaceType {
    FACILITY,
    ROI,
    BOOKMARK,
    FLOOR,
    BUILDING
}
