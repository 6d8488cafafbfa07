/*
 * Fills SuggestionManager's shared place list with seven Turkish room names and checks searches.
 * Letters such as ö, ç, ğ, ı and ş must match their plain forms in either case, and matches are
 * expected in a set order. Each search waits on the main looper for the callback's results.
 */
package com.calnevik.mapview.search;

import android.os.Looper;

import com.arlib.floatingsearchview.suggestions.model.SearchSuggestion;
import com.calnevik.endpoint.indooraendpoint.model.Room;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SuggestionManagerTest {

    /**
     * filterSuggestions answers through a callback; done is a one-element array so the lambda can
     * set it.
     */
    private static List<String> search(String query) throws InterruptedException {
        List<String> found = new ArrayList<>();
        boolean[] done = {false};
        SuggestionManager.filterSuggestions(query, results -> {
            for (SearchSuggestion result : results) {
                found.add(result.getBody());
            }
            done[0] = true;
        });
        // Polls up to 100 times at 20 ms, idling the main looper each round so posted results run;
        // if the callback never comes, the list is returned empty.
        for (int i = 0; i < 100 && !done[0]; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return found;
    }

    @Test
    public void queriesMatchWithTurkishLettersFoldedAndNamesStartingWithThemFirst() throws Exception {
        // The manager's state is static, so it is cleared before rooms are added.
        SuggestionManager.clear();
        long id = 1;
        for (String name : new String[]{"Göz Hastalıkları", "Çocuk Acil", "Ağız ve Diş Sağlığı", "Şeker Polikliniği", "Kadın WC", "WC", "Engelli WC"}) {
            // Rooms get ids 1 to 7 in array order, all of region type ROI.
            SuggestionManager.addPlace(new PlaceEntry(new Room().setId(id++).setName(name).setRegionType("ROI"), ""));
        }
        assertEquals(Arrays.asList("Göz Hastalıkları"), search("goz"));
        // Upper case with ö matches as well.
        assertEquals(Arrays.asList("Göz Hastalıkları"), search("GÖZ"));
        assertEquals(Arrays.asList("Çocuk Acil"), search("cocuk"));
        assertEquals(Arrays.asList("Ağız ve Diş Sağlığı"), search("agiz ve dis"));
        assertEquals(Arrays.asList("Şeker Polikliniği"), search("seker"));
        assertEquals(Arrays.asList("Kadın WC"), search("kadin"));
        // WC starts with the query and comes first; Engelli WC then precedes Kadın WC, though
        // Kadın WC was added earlier.
        assertEquals(Arrays.asList("WC", "Engelli WC", "Kadın WC"), search("wc"));
        assertEquals(Arrays.asList(), search("xyz"));
    }
}
