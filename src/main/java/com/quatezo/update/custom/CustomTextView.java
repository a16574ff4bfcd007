/*
 * A text view that reads custom XML attributes for font, paddings and underlining, then applies a
 * typeface loaded from the app's assets. The two- and three-argument constructors call
 * applyAttributes. It maps fontStyle to a font file, loads it through setTextFont and, when
 * underlined is set, turns on the paint's underline flag. The one-argument constructor applies no
 * attributes. setEntireTextUnderlined offers a span-based alternative for a given string.
 */
package com.quatezo.update.custom;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.support.v7.widget.AppCompatTextView;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.util.AttributeSet;

import com.quatezo.update.R;

import java.util.HashMap;
import java.util.Map;

public class CustomTextView extends AppCompatTextView {

    private Context context;
    private int fontStyle, paddingEnd = 1, paddingTop = 1, paddingBottom = 1;
    private String fontFile;
    private boolean underlined;
    /**
     * Shared by all instances; created only by the two-argument constructor, and only when still
     * null.
     */
    private static Map<String, Typeface> fontCache;



    public CustomTextView(Context context) {
        super(context);
        this.context = context;
    }

    public CustomTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        if (fontCache == null) {
            fontCache = new HashMap<String, Typeface>();
        }
        applyAttributes(context, attrs);
    }

    public CustomTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        applyAttributes(context, attrs);
    }

    /**
     * The paddings fall back to 1 pixel when absent.
     */
    private void applyAttributes(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CustomTextView);
        fontStyle = typedArray.getInt(R.styleable.CustomTextView_fontStyle, 0);
        paddingTop = typedArray.getDimensionPixelSize(R.styleable.CustomTextView_textPaddingTop, paddingTop);
        paddingBottom = typedArray.getDimensionPixelSize(R.styleable.CustomTextView_textPaddingBottom, paddingBottom);
        paddingEnd = typedArray.getDimensionPixelSize(R.styleable.CustomTextView_textPaddingEnd, paddingEnd);
        // underlined defaults to false, so the underline flag is set only when the attribute says
        // true.
        underlined = typedArray.getBoolean(R.styleable.CustomTextView_underlined, false);

        if (!isInEditMode()) {
            // fontStyle 1 to 4 selects a file; 0 (absent) and any other number fall back to the
            // light face. The whole block is skipped in the layout editor's preview.
            switch (fontStyle) {
                case 1:
                    fontFile = "sanfranciscodisplay_light.otf";
                    break;
                case 2:
                    fontFile = "sanfranciscodisplay_medium.otf";
                    break;
                case 3:
                    fontFile = "sanfranciscodisplay_regular.otf";
                    break;
                case 4:
                    fontFile = "sanFranciscodisplay_heavy.otf";
                    break;
                default:
                    fontFile = "sanfranciscodisplay_light.otf";
            }
            setTextFont(fontFile);
            if (underlined) applyUnderline();
            typedArray.recycle();
        }
    }

    @SuppressWarnings("deprecation")
    private void setTheDrawable(GradientDrawable thedrawable) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
            setBackground(thedrawable);
        else setBackgroundDrawable(thedrawable);
    }

    public void applyUnderline() {
        // ORs the flag in so that other paint flags survive; it underlines whatever text the view
        // draws, now or later.
        setPaintFlags(getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
    }

    public void setEntireTextUnderlined(String text) {
        // Underlines characters 0 to text.length() through a span rather than the paint flag;
        // empty text gives an empty span and null throws NullPointerException.
        SpannableString content = new SpannableString(text);
        content.setSpan(new UnderlineSpan(), 0, text.length(), 0);
        setText(content);
    }


    public void setTextFont(String fontfile) {
        // Looks the name up under the assets "fonts/" folder, using the constructor's context.
        Typeface font = Typeface.createFromAsset(context.getResources().getAssets(), "fonts/" + fontfile);
        setTypeface(font);
    }


}
