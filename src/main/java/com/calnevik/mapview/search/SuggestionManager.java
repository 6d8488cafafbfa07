/*
 * Keeps a static list of PlaceEntry objects, filled by addPlace and emptied by clear, and turns it
 * into ordered PlaceSuggestion lists for the search view. getSuggestions returns every named
 * entry. filterSuggestions keeps only the names that contain the query, comparing lowercase text
 * with Turkish letters folded to ASCII, and passes the list to a callback. Both methods group
 * suggestions by type in the order ROI, FACILITY, BOOKMARK, FLOOR, BUILDING and sort each group
 * with SuggestionComparator's Turkish alphabet order. The filter then moves names that start with
 * the query ahead of the rest.
 */
package com.calnevik.mapview.search;

import android.widget.Filter;

import com.arlib.floatingsearchview.suggestions.model.SearchSuggestion;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

public class SuggestionManager {
    /**
     * Shared by every method and every caller. Entries stay until clear() runs, and duplicates are
     * kept as they were added.
     */
    private static final List<PlaceEntry> entries = new ArrayList<>();

    /**
     * Builds a fresh list on each call and drops entries whose name is null or empty. The type
     * group outranks the name: a FLOOR "A" and an ROI "B" come back as [B, A].
     */
    public static List<? extends SearchSuggestion> getSuggestions(){

        List<PlaceSuggestion> places = new ArrayList<>();
        List<PlaceSuggestion> facilities = new ArrayList<>();
        List<PlaceSuggestion> bookmarks = new ArrayList<>();
        List<PlaceSuggestion> floors = new ArrayList<>();
        List<PlaceSuggestion> buildings = new ArrayList<>();

        for (PlaceEntry place : entries) {

            if (place.getName() == null || place.getName().isEmpty()) {
                continue;
            }

            switch (place.getType()) {
                case ROI:
                    places.add(new PlaceSuggestion(place));
                    break;
                case FACILITY:
                    facilities.add(new PlaceSuggestion(place));
                    break;
                case BOOKMARK:
                    bookmarks.add(new PlaceSuggestion(place));
                    break;
                case FLOOR:
                    floors.add(new PlaceSuggestion(place));
                    break;
                case BUILDING:
                    buildings.add(new PlaceSuggestion(place));
                    break;
            }
        }

        // A sort that throws is ignored, so that group keeps whatever order the sort reached and
        // the call still returns a list.
        try { Collections.sort(places, new SuggestionComparator()); } catch (Exception ex) { }
        try { Collections.sort(facilities, new SuggestionComparator()); } catch (Exception ex) { }
        try { Collections.sort(bookmarks, new SuggestionComparator()); } catch (Exception ex) { }
        try { Collections.sort(floors, new SuggestionComparator()); } catch (Exception ex) { }
        try { Collections.sort(buildings, new SuggestionComparator()); } catch (Exception ex) { }


        // The ROI list doubles as the result, and the other groups are appended behind it in this
        // fixed order.
        places.addAll(facilities);
        places.addAll(bookmarks);
        places.addAll(floors);
        places.addAll(buildings);

        return places;
    }

    /**
     * Does no duplicate check. The entry is seen by the next getSuggestions or filterSuggestions
     * call.
     */
    public static void addPlace(PlaceEntry place) {
        entries.add(place);
    }

    /**
     * Runs through android.widget.Filter: performFiltering executes on a worker thread and
     * publishResults is posted back through the Filter's handler. A new Filter is built for each
     * call, and with a null callback the results are dropped.
     */
    public static void filterSuggestions(String query, final SuggestionCallback callback) {
        Filter filter = new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                List<PlaceSuggestion> places = new ArrayList<>();
                List<PlaceSuggestion> facilities = new ArrayList<>();
                List<PlaceSuggestion> bookmarks = new ArrayList<>();
                List<PlaceSuggestion> floors = new ArrayList<>();
                List<PlaceSuggestion> buildings = new ArrayList<>();

                // The query and the names both go through default-locale toLowerCase and then
                // normalizeTurkish, so "ÇAY" and "cay" both become "cay" and match.
                String queryStr = normalizeTurkish(constraint.toString().toLowerCase());
                for (PlaceEntry place : entries) {

                    if (place.getName() == null || place.getName().isEmpty()) {
                        continue;
                    }

                    // This is a substring match, so an empty query matches every named entry.
                    if (normalizeTurkish(place.getName().toLowerCase()).contains(queryStr)) {
                        switch (place.getType()) {
                            case ROI:
                                places.add(new PlaceSuggestion(place));
                                break;
                            case FACILITY:
                                facilities.add(new PlaceSuggestion(place));
                                break;
                            case BOOKMARK:
                                bookmarks.add(new PlaceSuggestion(place));
                                break;
                            case FLOOR:
                                floors.add(new PlaceSuggestion(place));
                                break;
                            case BUILDING:
                                buildings.add(new PlaceSuggestion(place));
                                break;
                        }

                    }
                }

                try { Collections.sort(places, new SuggestionComparator()); } catch (Exception ex) { }
                try { Collections.sort(facilities, new SuggestionComparator()); } catch (Exception ex) { }
                try { Collections.sort(bookmarks, new SuggestionComparator()); } catch (Exception ex) { }
                try { Collections.sort(floors, new SuggestionComparator()); } catch (Exception ex) { }
                try { Collections.sort(buildings, new SuggestionComparator()); } catch (Exception ex) { }

                places.addAll(facilities);
                places.addAll(bookmarks);
                places.addAll(floors);
                places.addAll(buildings);

                // Move suggestions that start with the query to the front
                List<PlaceSuggestion> startsWithQuery2 = new ArrayList<>();
                // Iterator.remove takes the prefix matches out while scanning. When they are
                // reinserted at index 0 they keep their group-and-name order. For example, the
                // query "caf" over [Main Cafe, Cafe Bar] yields [Cafe Bar, Main Cafe]. With an
                // empty query every name matches, so the order is unchanged.
                Iterator<PlaceSuggestion> it = places.iterator();
                while(it.hasNext()) {
                    PlaceSuggestion suggestion = it.next();
                    if (normalizeTurkish(suggestion.getBody().toLowerCase()).startsWith(queryStr)) {
                        startsWithQuery2.add(suggestion);
                        it.remove();
                    }
                }

                places.addAll(0, startsWithQuery2);

                FilterResults results = new FilterResults();
                results.values = places;
                results.count = places.size();
                return results;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                if (callback != null) {
                    // The cast is unchecked, but the list only holds PlaceSuggestion, which
                    // implements SearchSuggestion.
                    callback.onSuggestions((List<SearchSuggestion>)results.values);
                }
            }
        };

        filter.filter(query);
    }

    /**
     * This raw Comparator casts both arguments to PlaceSuggestion in compare, so it works only on
     * PlaceSuggestion lists.
     */
    static class SuggestionComparator implements Comparator {

        /**
         * Sets the rank of each character: digits first, then each Latin letter in uppercase and
         * then lowercase form, with every Turkish letter placed right after its base letter (ı
         * before i). Characters that are not listed rank after listed ones. No character appears
         * twice.
         */
        final String alphabet = "0123456789AaBbCcÇçDdEeFfGgĞğHhIıİiJjKkLlMmNnOoÖöPpQqRrSsŞşTtUuÜüVvWwXxYyZz";

        /**
         * Lowercases both names with the Turkish locale and finds the first position where they
         * differ. It ranks the two characters there by their index in alphabet, and uses raw char
         * order when neither character is listed. For example, "ça" against "cz" differs at index
         * 0, and 'c' ranks before 'ç', so "cz" sorts first.
         */
        public int compareSuggestions(PlaceSuggestion lhs, PlaceSuggestion rhs) {
            // alphabet compare for turkish language
            try {
                String left = lhs.getBody();
                String right = rhs.getBody();

                // Null or empty names sort after the others. If left is null or empty, 1 is
                // returned without looking at right.
                if (left == null) { return 1; }
                if (left.isEmpty()) { return 1; }
                if (right == null) { return -1; }
                if (right.isEmpty()) { return -1; }

                left = left.toLowerCase(new Locale("tr", "TR"));
                right = right.toLowerCase(new Locale("tr", "TR"));

                int minLength = Math.min(left.length(), right.length());
                int compareAtIndex = 0;
                for(; compareAtIndex < minLength; compareAtIndex++) {
                    if (left.charAt(compareAtIndex) != right.charAt(compareAtIndex)) { break; }
                }

                // The names are equal up to the shorter length. Equal lengths return 0; otherwise
                // the longer name sorts first, so "Cafe Bar" comes before "Cafe".
                if (compareAtIndex == minLength) {
                    if (left.length() == right.length()) { return 0; }
                    return (left.length() < right.length()) ? 1 : -1;
                }

                int leftCharIndex = alphabet.indexOf(left.charAt(compareAtIndex));
                int rightCharIndex = alphabet.indexOf(right.charAt(compareAtIndex));

                // The characters here differ and each listed character appears once in alphabet,
                // so two listed characters never have the same index.
                if (leftCharIndex > -1 && rightCharIndex > -1) {
                    return (leftCharIndex < rightCharIndex) ? -1 : 1;
                } else if (leftCharIndex == -1 && rightCharIndex > -1) {
                    return 1;
                } else if (leftCharIndex > -1 && rightCharIndex == -1) {
                    return -1;
                } else {
                    return (left.charAt(compareAtIndex) < right.charAt(compareAtIndex)) ? -1 : 1;
                }
            } catch (Exception ex) { ex.printStackTrace(); }
            // After any exception has been printed, left is treated as coming before right.
            return -1;
        }

        @Override
        public int compare(Object o1, Object o2) {
            return compareSuggestions((PlaceSuggestion)o1, (PlaceSuggestion)o2);
        }
    }

    /**
     * Folds lowercase Turkish letters to ASCII for matching only. Uppercase forms are left as they
     * are, so both callers lowercase the text first.
     */
    private static String normalizeTurkish(String str) {
        return str
                .replace("ı", "i")
                .replace("ü", "u")
                .replace("ö", "o")
                .replace("ş", "s")
                .replace("ğ", "g")
                .replace("ç", "c");
    }

    /**
     * Empties the shared list; later calls see no entries until addPlace runs again.
     */
    public static void clear() {
        entries.clear();
    }

    /**
     * publishResults calls this with the list that performFiltering built.
     */
    public interface SuggestionCallback {
        void onSuggestions(List<SearchSuggestion> suggestions);
    }
}
