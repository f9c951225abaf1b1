/*
 * TextView that sets the font asset fonts/RobotoCondensed-Light.ttf during construction.
 */
package com.privedex.view.textview;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

public class TvRobotoCond extends TextView {

    public TvRobotoCond(Context context, AttributeSet attrs) {
        super(context, attrs);

        // init text font
        Typeface font;
        // An exception or a null result falls back to Typeface.DEFAULT, so a missing asset never
        // stops inflation; each instance loads the asset anew.
        try {
            font = Typeface.createFromAsset(context.getAssets(), "fonts/RobotoCondensed-Light.ttf");
            if (font == null) font = Typeface.DEFAULT;
        } catch (Exception e) {
            font = Typeface.DEFAULT;
        }
        this.setTypeface(font);
    }
}
