/*
 * Checks the main list: it has nine entries, with Horoscope first and Dream Interpretation last. A
 * tap on each position must start the class at the same index of the screens array, read with
 * next(main) after each click.
 */
package com.belbera.teller.en;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ListView;

import org.junit.Test;

public class StartTest extends AppTestBase {

    @Test
    public void mainListsTheNineScreensAndEachOpens() {
        MainActivity main = startApp();
        ListView list = main.getListView();
        assertEquals(9, list.getAdapter().getCount());
        assertEquals("Horoscope", list.getAdapter().getItem(0));
        assertEquals("Dream Interpretation", list.getAdapter().getItem(8));
        Class<?>[] screens = {Horoscope.class, Zodiac.class, LifePath.class, LoveCompatibility.class, PastLife.class,
                Health.class, HeartsDesire.class, Expression.class, DreamInterpretation.class};
        for (int i = 0; i < screens.length; i++) {
            shadowOf(list).performItemClick(i);
            assertEquals(screens[i], next(main).getClass());
        }
    }
}
