/*
 * TextView whose typeface, taken from DeviceChecker.getTypeface for its context, is set once in
 * the constructor.
 */
package com.privedex.view.textview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import app.billing.DeviceChecker;

public class TvRobotoRegular extends TextView {

    public TvRobotoRegular(Context context, AttributeSet attrs) {
        super(context, attrs);

        this.setTypeface(DeviceChecker.getTypeface(context));
    }
}
