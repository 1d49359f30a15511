package com.android.base.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

/**
 * A Button drawn in the theme's highlight colour.
 */
public class ColorfulButton extends Button {
    public ColorfulButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(app.main.config.ThemeColors.highlightColor);
    }
}
