/*
 * Robolectric tests for what each screen's rows do with typed text: letter rows rewrite only
 * letters, number rows only digits, and an empty field falls back to a fixed preview. Further
 * tests tap a row's Copy, Share and WhatsApp buttons and read back the clipboard, the started
 * intent or the toast. Rows are picked by position, so the expected strings depend on the order of
 * the style arrays.
 */
package com.whatschatstyles.fonts.toolsforwhatsapp;

import static com.whatschatstyles.fonts.toolsforwhatsapp.MainActivityTest.row;
import static com.whatschatstyles.fonts.toolsforwhatsapp.MainActivityTest.screen;
import static com.whatschatstyles.fonts.toolsforwhatsapp.MainActivityTest.start;
import static com.whatschatstyles.fonts.toolsforwhatsapp.MainActivityTest.tap;
import static com.whatschatstyles.fonts.toolsforwhatsapp.MainActivityTest.tapRow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import app.chatstyle.fragments.NumberStyleFragment;
import app.chatstyle.fragments.TextStyleFragment;
import app.chatstyle.models.StyleItem;

@RunWith(RobolectricTestRunner.class)
public class StyleScreensTest {
    // rows 0 and 3 of the letter screen: mathematical bold (text_styles_21) and circled (text_styles)
    // rows 0 and 3 of the number screen: fullwidth and keycap

    static void type(MainActivity activity, String text) {
        ((EditText) activity.findViewById(R.id.edt_text)).setText(text);
    }

    @Test
    public void lettersRewriteEveryLetterInEveryStyle() {
        MainActivity activity = start();
        TextStyleFragment letters = (TextStyleFragment) screen(activity);
        // With an empty field the rows style a fixed preview phrase instead.
        assertEquals("𝐏𝐫𝐞𝐯𝐢𝐞𝐰 𝐓𝐞𝐱𝐭", letters.items.get(0).styledText);

        type(activity, "Hi 5!");
        // Only letters change: the space, digit and punctuation pass through unchanged.
        assertEquals("𝐇𝐢 5!", letters.items.get(0).styledText);
        assertEquals("Ⓗⓘ 5!", letters.items.get(3).styledText);
        // Every letter row must keep the untouched tail and drop the plain capital H.
        for (StyleItem item : letters.items) {
            assertTrue(item.styledText, item.styledText.endsWith(" 5!") && !item.styledText.contains("H"));
        }
        // Reads the bound text view, so this also checks that the adapter was told to rebind after
        // the rebuild.
        assertEquals("𝐇𝐢 5!", ((TextView) row(activity, 0).findViewById(R.id.tv_styled)).getText().toString());

        type(activity, "");
        assertEquals("Ⓟⓡⓔⓥⓘⓔⓦ Ⓣⓔⓧⓣ", letters.items.get(3).styledText);
    }

    @Test
    public void numbersRewriteEveryDigitInEveryStyle() {
        MainActivity activity = start();
        tap(activity, R.id.btn_numbers);
        NumberStyleFragment numbers = (NumberStyleFragment) screen(activity);
        // An empty field previews the ten digits themselves in each number style.
        assertEquals("０１２３４５６７８９", numbers.items.get(0).styledText);

        type(activity, "Room 42");
        // Letters and the space pass through; only the digits change.
        assertEquals("Room ４２", numbers.items.get(0).styledText);
        assertEquals("Room 4\uFE0F\u20E32\uFE0F\u20E3", numbers.items.get(3).styledText);
        for (StyleItem item : numbers.items) {
            // The contains check fails for any row that left both digits plain and adjacent.
            assertTrue(item.styledText, item.styledText.startsWith("Room ") && !item.styledText.contains("42"));
        }
    }

    @Test
    public void clearEmptiesTheFieldOnBothScreens() {
        MainActivity activity = start();
        TextStyleFragment letters = (TextStyleFragment) screen(activity);
        type(activity, "abc");
        // The clear control has the same id on both screens, so one tap helper works on whichever
        // is shown.
        tap(activity, R.id.img_backtext);
        assertEquals("", letters.inputField.getText().toString());
        // Clearing also rebuilds the previews, not just the field.
        assertEquals("𝐏𝐫𝐞𝐯𝐢𝐞𝐰 𝐓𝐞𝐱𝐭", letters.items.get(0).styledText);

        tap(activity, R.id.btn_numbers);
        NumberStyleFragment numbers = (NumberStyleFragment) screen(activity);
        type(activity, "7");
        tap(activity, R.id.img_backtext);
        assertEquals("", numbers.inputField.getText().toString());
        assertEquals("０１２３４５６７８９", numbers.items.get(0).styledText);
    }

    @Test
    public void copyPutsTheRowOnTheClipboard() {
        MainActivity activity = start();
        type(activity, "Hi");
        tapRow(activity, 3, R.id.btn_copy);
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        // The clip's first item holds the styled row text, not the typed input.
        assertEquals("Ⓗⓘ", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("Copied to clipboard", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void shareSendsTheRowAsPlainText() {
        MainActivity activity = start();
        tap(activity, R.id.btn_numbers);
        type(activity, "42");
        tapRow(activity, 0, R.id.btn_share);
        Intent sent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertEquals("text/plain", sent.getType());
        // The extra carries only the row's styled text.
        assertEquals("４２", sent.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void whatsAppShareNeedsWhatsApp() {
        MainActivity activity = start();
        tapRow(activity, 0, R.id.btn_whatsapp);
        // Without a com.whatsapp package the action only shows a toast and starts nothing.
        assertEquals("WhatsApp not Installed", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());

        PackageInfo whatsApp = new PackageInfo();
        whatsApp.packageName = "com.whatsapp";
        // Registering the package in the shadow package manager is enough for the installed check
        // to pass.
        shadowOf(activity.getPackageManager()).installPackage(whatsApp);
        type(activity, "Hi");
        tapRow(activity, 0, R.id.btn_whatsapp);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        // The send intent is wrapped in a chooser, so the inner intent is read from EXTRA_INTENT.
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("com.whatsapp", send.getPackage());
        assertEquals("𝐇𝐢", send.getStringExtra(Intent.EXTRA_TEXT));
    }
}
