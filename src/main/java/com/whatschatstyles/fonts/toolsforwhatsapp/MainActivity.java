/*
 * Swaps one fragment container between the letter and number screens, starting on letters.
 * applyStyle, reached from a screen's Apply action, stores a style's glyph source and key in
 * default shared preferences under names suffixed by its kind.
 */
package com.whatschatstyles.fonts.toolsforwhatsapp;

import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import app.chatstyle.fragments.NumberStyleFragment;
import app.chatstyle.fragments.TextStyleFragment;

/**
 * Hosts the letter-style and number-style screens and keeps the style applied for each kind.
 */
public class MainActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.chatstyle_activity_main);
        findViewById(R.id.btn_text).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showScreen(new TextStyleFragment());
            }
        });
        findViewById(R.id.btn_numbers).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showScreen(new NumberStyleFragment());
            }
        });
        // On recreation the fragment manager restores the shown screen, so adding one here would
        // stack a second fragment.
        if (savedInstanceState == null) {
            showScreen(new TextStyleFragment());
        }
    }

    public void showScreen(Fragment fragment) {
        // replace drops the current screen and nothing goes on the back stack, so Back does not
        // return to it.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fragment_container, fragment)
                .commit();
    }

    // Makes the chosen style the applied one for its kind (0 letters, 2 digits).
    public void applyStyle(String selectedText, String sourceText, String currentText, String key, int type) {
        // A kind keeps one entry: applying with type 2 writes style_source_2 and style_key_2 and
        // overwrites their earlier values, leaving the type 0 entries untouched.
        PreferenceManager.getDefaultSharedPreferences(this).edit()
                .putString("style_source_" + type, sourceText)
                .putString("style_key_" + type, key)
                .apply();
        Toast.makeText(this, "Style applied", Toast.LENGTH_SHORT).show();
    }
}
