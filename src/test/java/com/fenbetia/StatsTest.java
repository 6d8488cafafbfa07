/*
 * Checks Stats on small inputs against hand-worked results, including the empty and zero-weight
 * cases that give null.
 */
package com.fenbetia;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

public class StatsTest {
    @Test
    public void medianWeightedAverageVarianceAndClamp() {
        // With an even count the values are sorted to 1,2,3,4 and the two middle ones averaged:
        // (2+3)/2 = 2.5.
        assertEquals(2.5, Stats.median(new ArrayList<>(Arrays.asList(4.0, 1.0, 3.0, 2.0))), 0);
        assertEquals(3.0, Stats.median(new ArrayList<>(Arrays.asList(5.0, 3.0, 1.0))), 0);
        // (1·1 + 3·3)/(1+3) = 10/4 = 2.5.
        assertEquals(2.5, Stats.weightedAverage(Arrays.asList(1.0, 3.0), Arrays.asList(1.0, 3.0)), 0);
        assertNull("no weight, no average", Stats.weightedAverage(Arrays.asList(1.0, 3.0), Arrays.asList(0.0, 0.0)));
        // Population variance: the mean is 2.5, the squared deviations 2.25+0.25+0.25+2.25 = 5,
        // and 5 divided by 4 gives 1.25.
        assertEquals(1.25, Stats.variance(Arrays.asList(1, 2, 3, 4)), 1e-12);
        assertNull(Stats.variance(Collections.<Integer>emptyList()));
        assertEquals(8.0, Stats.clamp(9.5, 0.1, 8.0), 0);
        assertEquals(0.1, Stats.clamp(0.0, 0.1, 8.0), 0);
    }
}
