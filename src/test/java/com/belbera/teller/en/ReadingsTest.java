/*
 * End-to-end Robolectric tests of each reading. A launcher position opens the screen, and the test
 * fills it in as a user would. awaitResult then waits for the server reply to start Result, whose
 * title and body are checked. Replies arrive on other threads, so waitFor drives the main looper
 * until the expected activity or adapter data appears. lateReplyOpensNothing repeats a request on
 * a screen that is destroyed right after asking and checks that the reply starts nothing.
 */
package com.belbera.teller.en;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.time.Duration;
import java.util.function.Consumer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * Each reading, from the launcher through the screen to Result, against the server stand-in.
 */
public class ReadingsTest extends AppTestBase {

    /**
     * Starts a fresh app each time, so each screen is reached from a newly started launcher.
     */
    static <T extends Activity> T openScreen(int position) {
        return openScreen(startApp(), position);
    }

    /** Waits for the server's reply to open Result and returns it. */
    static Result awaitResult(Activity screen) {
        // peek leaves the intent in place so that next can take it and open Result.
        waitFor(() -> shadowOf(screen).peekNextStartedActivity() != null);
        return next(screen);
    }

    static String title(Activity activity) {
        return ((TextView) activity.findViewById(R.id.title)).getText().toString();
    }

    static String text(Activity activity) {
        return ((TextView) activity.findViewById(R.id.result)).getText().toString();
    }

    /** Sets the screen's date picker and presses its button. */
    static void pickDate(Activity screen, int year, int month, int day) {
        ((DatePicker) screen.findViewById(R.id.dpResult)).updateDate(year, month - 1, day);
        ((Button) screen.findViewById(R.id.btnChangeDate)).performClick();
    }

    /** Asks on a screen that is then destroyed, as on rotation: the late reply opens nothing. */
    static <T extends Activity> void lateReplyOpensNothing(Class<T> type, Intent intent, Consumer<T> ask)
            throws InterruptedException {
        // setup runs the screen through create, start and resume, so the request is made from a
        // live screen.
        ActivityController<T> screen = Robolectric.buildActivity(type, intent).setup();
        ask.accept(screen.get());
        // The screen is torn down while its request is still in flight.
        screen.pause().stop().destroy();
        // 100 turns of a 20 ms idle plus a 20 ms sleep, about 4 s in all, give the reply time to
        // arrive before the check.
        for (int turn = 0; turn < 100; turn++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
        }
        assertNull(shadowOf(screen.get()).peekNextStartedActivity());
    }

    /**
     * first, middle and last go into name, surname and lastname in that order, and then the result
     * button is pressed.
     */
    static void typeNames(Activity screen, String first, String middle, String last) {
        ((EditText) screen.findViewById(R.id.name)).setText(first);
        ((EditText) screen.findViewById(R.id.surname)).setText(middle);
        ((EditText) screen.findViewById(R.id.lastname)).setText(last);
        ((Button) screen.findViewById(R.id.btnResult)).performClick();
    }

    @Test
    public void horoscopeOfASignAndType() throws Exception {
        Horoscope horoscope = openScreen(0);
        // Position 0 in the horoscope list is Aries, and position 1 in the next list is the weekly
        // reading.
        shadowOf(horoscope.getListView()).performItemClick(0);
        HoroscopeList list = next(horoscope);
        assertEquals("Horoscope for Aries", title(list));
        shadowOf(list.getListView()).performItemClick(1);
        Result result = awaitResult(list);
        assertEquals("Aries for the week", title(result));
        // The chosen list position travels to Result as the position extra.
        assertEquals(1, result.getIntent().getIntExtra("position", -1));
        assertTrue(text(result), text(result).startsWith("Aries"));
        assertTrue(text(result), text(result).contains("week"));
        // The body carries no leading or trailing whitespace.
        assertEquals(text(result).trim(), text(result));

        lateReplyOpensNothing(HoroscopeList.class, list.getIntent(),
                screen -> shadowOf(screen.getListView()).performItemClick(1));
    }

    @Test
    public void zodiacSignIsWorkedOutLocallyAndReadFromTheServer() {
        Zodiac zodiac = openScreen(1);
        // 25 March 1990 falls in Aries, which begins on 21 March. The month is 1-based here, and
        // pickDate subtracts one for DatePicker.
        pickDate(zodiac, 1990, 3, 25);
        Result result = awaitResult(zodiac);
        assertEquals(" Aries", title(result));
        assertTrue(text(result), text(result).contains("Aries"));
    }

    @Test
    public void lifePathNumberOfABirthDate() {
        LifePath lifePath = openScreen(2);
        pickDate(lifePath, 1990, 3, 25);
        Result result = awaitResult(lifePath);
        assertEquals(" Life Path Number", title(result));
        // 1+9+9+0+3+2+5 = 29, 2+9 = 11, a master number that is kept
        assertTrue(text(result), text(result).contains("life path number is 11"));
    }

    @Test
    public void loveCompatibilityTakesTwoPresses() {
        LoveCompatibility love = openScreen(3);
        pickDate(love, 1990, 3, 25);
        // The first date only asks for the partner's birthday: a dialog appears, the description
        // changes, and nothing is started yet.
        assertEquals(love.getString(R.string.text_partner_birthday),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertEquals(love.getString(R.string.text_enter_partner_birthday),
                ((TextView) love.findViewById(R.id.description)).getText().toString());
        assertTrue(shadowOf(love).peekNextStartedActivity() == null);

        // The second date, 10 August 1992, is in Leo. This press sends the request, and the screen
        // finishes once Result opens.
        pickDate(love, 1992, 8, 10);
        Result result = awaitResult(love);
        assertTrue(love.isFinishing());
        assertEquals(" Love Compatibility", title(result));
        assertTrue(text(result), text(result).contains("Aries") && text(result).contains("Leo"));
    }

    @Test
    public void pastLifeOfADate() throws Exception {
        PastLife pastLife = openScreen(4);
        pickDate(pastLife, 1985, 11, 2);
        Result result = awaitResult(pastLife);
        assertEquals(" Past Life", title(result));
        assertTrue(text(result).length() > 20);

        lateReplyOpensNothing(PastLife.class, pastLife.getIntent(), screen -> pickDate(screen, 1985, 11, 2));
    }

    @Test
    public void healthOfADate() {
        Health health = openScreen(5);
        pickDate(health, 1985, 11, 2);
        Result result = awaitResult(health);
        assertEquals(" Health", title(result));
        // 2 November falls in Scorpio, so the body is expected to name it.
        assertTrue(text(result), text(result).contains("Scorpio"));
    }

    @Test
    public void heartsDesireOfThreeNames() {
        HeartsDesire heartsDesire = openScreen(6);
        // An empty middle name adds nothing to the sum.
        typeNames(heartsDesire, "John", "", "Smith");
        Result result = awaitResult(heartsDesire);
        assertEquals(" Heart's Desire", title(result));
        // vowels o (6) and i (9): 15, 1+5 = 6
        assertTrue(text(result), text(result).contains("heart's desire number is 6"));
    }

    @Test
    public void expressionOfNamesWithASpaceAndAnAccent() {
        Expression expression = openScreen(7);
        typeNames(expression, "José", "Anna Maria", "Li");
        Result result = awaitResult(expression);
        assertEquals(" Expression Number", title(result));
        // jose 1+6+1+5 = 13, anna maria 1+5+5+1+4+1+9+9+1 = 36, li 3+9 = 12: 61, 7
        assertTrue(text(result), text(result).contains("expression number is 7"));
    }

    @Test
    public void dreamKeywordsComeFromTheServerAndAPickedOneShowsItsMeaning() throws Exception {
        DreamInterpretation dreams = openScreen(8);
        AutoCompleteTextView field = dreams.findViewById(R.id.autoComplete);
        // After two letters are typed, the adapter fills only once the server's keywords for that
        // prefix arrive.
        field.setText("ca");
        ListAdapter adapter = field.getAdapter();
        waitFor(() -> adapter.getCount() > 0);
        DreamKeyword first = (DreamKeyword) adapter.getItem(0);
        assertTrue(first.getKeyword(), first.getKeyword().startsWith("ca"));
        // What the drop-down list does when a row is picked
        ListView dropDown = new ListView(dreams);
        dropDown.setAdapter(adapter);
        // Calls the field's own click listener with a real adapter row, which must put the
        // description in the result view and the keyword in the field.
        field.getOnItemClickListener().onItemClick(dropDown, adapter.getView(0, null, dropDown), 0, 0);
        assertEquals(first.getDescription(), text(dreams));
        assertEquals(first.getKeyword(), field.getText().toString());

        // typing on while a reply is coming: only the latest prefix's keywords, each once
        field.setText("fl");
        // The pause lets the request for fl go out before flo is typed, so two replies can
        // overlap.
        Thread.sleep(1000);
        field.setText("flo");
        waitFor(() -> adapter.getCount() > 0);
        // A single entry, flower, shows that the reply for fl was dropped and no keyword was added
        // twice.
        assertEquals(1, adapter.getCount());
        assertEquals("flower", ((DreamKeyword) adapter.getItem(0)).getKeyword());
    }
}
