/*
 * Wraps a SpannableString and colors ranges of its characters. setColor returns the builder, so
 * calls chain.
 */
package app.base.core.util;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

public class SpannableBuilder {
    public final SpannableString spanned;

    public SpannableBuilder(String text) {
        spanned = new SpannableString(text);
    }

    public static SpannableBuilder of(String text) {
        return new SpannableBuilder(text);
    }

    public SpannableBuilder setColor(int color, int start, int end) {
        // start is inclusive and end exclusive, so setColor(c, 0, 3) colors the first three
        // characters; EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge uncolored.
        spanned.setSpan(new ForegroundColorSpan(color), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return this;
    }
}
