/*
 * An AppCompatEditText that reads custom XML attributes and sets its typeface from a font file in
 * the app's assets. The constructors that take attributes feed applyAttributes, which maps the
 * fontStyle number to a file name and passes it to setTextFont. The one-argument constructor skips
 * all of this and keeps the default typeface.
 */
package com.quatezo.update.custom;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;

import com.quatezo.update.R;

public class CustomEditText extends AppCompatEditText {

    private  Context context;
    /**
     * Pixel sizes read from XML; the initial 1 serves as the fallback in applyAttributes.
     */
    private int fontStyle , marginStart = 1 , cornerRadius = 1 , strokeWidth = 1;
    private String fontFile;



    public CustomEditText(Context context) {
        super(context);
        this.context = context;
    }

    public CustomEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        applyAttributes(context, attrs);
    }

    public CustomEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        applyAttributes(context, attrs);
    }
    /**
     * Size attributes fall back to 1 pixel when absent.
     */
    private void applyAttributes(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CustomEditText);
        fontStyle = typedArray.getInt(R.styleable.CustomEditText_fontStyle, 0);
        marginStart = typedArray.getDimensionPixelSize(R.styleable.CustomEditText_marginStart, marginStart);
        cornerRadius = typedArray.getDimensionPixelSize(R.styleable.CustomEditText_cornerRadius, cornerRadius);
        strokeWidth = typedArray.getDimensionPixelSize(R.styleable.CustomEditText_strokeWidth, strokeWidth);


        // In the layout editor's preview the font is not loaded.
        if(!isInEditMode()) {
            // fontStyle 1 to 4 picks a file; 0, the value when the attribute is absent, and any
            // other number fall back to the light face.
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
            typedArray.recycle();
        }
    }




    @SuppressWarnings("deprecation")
    private void setTheDrawable(GradientDrawable thedrawable) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
            setBackground(thedrawable);
        else setBackgroundDrawable(thedrawable);
    }

    public void setTextFont(String fontfile) {
        // Resolves the name under the assets "fonts/" folder, using the context stored by the
        // constructor.
        Typeface font = Typeface.createFromAsset(context.getResources().getAssets(), "fonts/" + fontfile);
        setTypeface(font);
    }

}
