/*
 * Holds how a badge looks: text, color, shape, typeface and alignment, each with a default set at
 * construction. text, color and shape are public and can be changed after creation, while typeface
 * and alignment are fixed once the object is built.
 */
package app.style;

import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.shapes.RectShape;

public final class BadgeStyle {

    public final int alignment;

    public String text = "";

    public int color = Color.GRAY;

    public RectShape shape = new RectShape();

    public final Typeface typeface;

    public BadgeStyle() {
        // Uses the platform's sans-serif-light family, so every badge shares that light face
        // unless the class is changed.
        typeface = Typeface.create("sans-serif-light", Typeface.NORMAL);
        // The default alignment.
        alignment = -1;
    }

    public final int getColor() {
        return color;
    }

    public final Typeface getTypeface() {
        return typeface;
    }

    public final int getAlignment() {
        return alignment;
    }

    public final RectShape getShape() {
        return shape;
    }


    public final String getText() {
        return text;
    }
}
