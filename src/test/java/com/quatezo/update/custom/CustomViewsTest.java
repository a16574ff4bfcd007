/*
 * Builds CustomTextView and CustomEditText from hand-made attribute sets to check that the
 * underlined attribute sets only the underline paint flag and that each fontStyle value replaces
 * the default typeface.
 */
package com.quatezo.update.custom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;

import android.app.Activity;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;

import com.quatezo.update.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CustomViewsTest {

    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    /**
     * Values are given as strings, as a layout would hold them, for the app's fontStyle and
     * underlined attributes.
     */
    private static AttributeSet attrs(String fontStyle, String underlined) {
        return Robolectric.buildAttributeSet()
                .addAttribute(R.attr.fontStyle, fontStyle)
                .addAttribute(R.attr.underlined, underlined)
                .build();
    }

    @Test
    public void underlinedUnderlinesAndNothingElse() {
        int flags = new CustomTextView(activity, attrs("light", "true")).getPaintFlags();
        // Masking both bits proves the underline is on and strike-through is off; the other paint
        // flags are ignored.
        assertEquals(Paint.UNDERLINE_TEXT_FLAG, flags & (Paint.UNDERLINE_TEXT_FLAG | Paint.STRIKE_THRU_TEXT_FLAG));

        flags = new CustomTextView(activity, attrs("light", "false")).getPaintFlags();
        assertEquals(0, flags & (Paint.UNDERLINE_TEXT_FLAG | Paint.STRIKE_THRU_TEXT_FLAG));
    }

    @Test
    public void everyFontStyleLoadsItsAssetFont() {
        for (String style : new String[]{"light", "medium", "regular", "heavy"}) {
            // assertNotSame compares references, so this shows only that some typeface other than
            // the default object was set.
            assertNotSame(Typeface.DEFAULT, new CustomTextView(activity, attrs(style, "false")).getTypeface());
            assertNotSame(Typeface.DEFAULT, new CustomEditText(activity, attrs(style, "false")).getTypeface());
        }
    }
}
