/*
 * Robolectric tests that drive the real activity through taps and check which screen is shown, how
 * many rows its list has, and what Apply stores. The static helpers here are shared with
 * StyleScreensTest: start and every tap drain the main looper so fragment commits and posted work
 * finish before assertions, and row forces a layout so a row's views can be reached.
 */
package com.whatschatstyles.fonts.toolsforwhatsapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import app.chatstyle.adapters.StyleAdapter;
import app.chatstyle.fragments.NumberStyleFragment;
import app.chatstyle.fragments.TextStyleFragment;

/** Starts the app as its launcher does: this is also how the README starts it. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    static MainActivity start() {
        // setup runs the activity through create, start and resume, which issues the first
        // fragment commit.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // commit only schedules the transaction; idling the main looper makes it run.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    static void tap(MainActivity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Row {@code position} of the shown screen's list, laid out tall enough to hold every row. */
    static View row(MainActivity activity, int position) {
        RecyclerView list = activity.findViewById(R.id.rv_styles);
        // Without an explicit measure and layout the list has no bound rows, so
        // findViewHolderForAdapterPosition would return null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 8000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    static void tapRow(MainActivity activity, int position, int id) {
        row(activity, position).findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static Object screen(MainActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    static StyleAdapter shownAdapter(MainActivity activity) {
        return (StyleAdapter) ((RecyclerView) activity.findViewById(R.id.rv_styles)).getAdapter();
    }

    @Test
    public void startsOnLettersAndSwitchesScreens() {
        MainActivity activity = start();
        assertTrue(screen(activity) instanceof TextStyleFragment);
        // The letter screen lists both arrays, so its row count is their sum.
        int letterStyles = activity.getResources().getStringArray(R.array.text_styles_21).length
                + activity.getResources().getStringArray(R.array.text_styles).length;
        assertEquals(letterStyles, shownAdapter(activity).getItemCount());

        tap(activity, R.id.btn_numbers);
        assertTrue(screen(activity) instanceof NumberStyleFragment);
        assertEquals(activity.getResources().getStringArray(R.array.text_numbers).length,
                shownAdapter(activity).getItemCount());

        tap(activity, R.id.btn_text);
        assertTrue(screen(activity) instanceof TextStyleFragment);
        // Coming back builds a fresh TextStyleFragment, which shows the full letter list again.
        assertEquals(letterStyles, shownAdapter(activity).getItemCount());
    }

    @Test
    public void applyKeepsOneStylePerKind() {
        MainActivity activity = start();
        // Kept after the screen is replaced so its items can still be read in the assertions.
        TextStyleFragment letters = (TextStyleFragment) screen(activity);
        tapRow(activity, 1, R.id.btn_apply);
        assertEquals("Style applied", ShadowToast.getTextOfLatestToast());

        tap(activity, R.id.btn_numbers);
        NumberStyleFragment numbers = (NumberStyleFragment) screen(activity);
        // Number styles apply with kind 2, so this second apply must not overwrite the letter
        // entry stored under kind 0.
        tapRow(activity, 2, R.id.btn_apply);

        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(activity);
        assertEquals(letters.items.get(1).sourceText, preferences.getString("style_source_0", null));
        assertEquals(letters.alphabet, preferences.getString("style_key_0", null));
        assertEquals(numbers.items.get(2).sourceText, preferences.getString("style_source_2", null));
        // The number screen's key is the ten ASCII digits in order, while the letter key is the
        // fragment's own alphabet field.
        assertEquals("0123456789", preferences.getString("style_key_2", null));
    }
}
