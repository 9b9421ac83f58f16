/*
 * Draws a single line of text at a fixed left offset and is set up once through Builder, which
 * turns dp sizes into pixels using the system display density. setText swaps the text and asks for
 * a redraw. getHeight and getIntrinsicHeight report the line height plus the top and bottom
 * padding, taken from the paint's font metrics. Alpha and the colour filter go straight to the
 * paint.
 */
package ru.velbelix.lk.ui._global.list;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;

/**
 * One line of text drawn inside its bounds with the paddings set on the builder. Its height is
 * the paddings plus the line height, the same whatever the text is.
 */
public class SimpleTextDrawable extends Drawable {

    /**
     * LEFT is the only gravity, so draw always starts at the left padding.
     */
    public enum SimpleGravity {
        LEFT
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int paddingLeft;
    private final int paddingTop;
    private final int paddingBottom;
    private final SimpleGravity textGravity;
    private String text = "";

    private SimpleTextDrawable(Builder builder) {
        paddingLeft = builder.paddingLeft;
        paddingTop = builder.paddingTop;
        paddingBottom = builder.paddingBottom;
        textGravity = builder.textGravity;
        paint.setTypeface(builder.typeface);
        paint.setColor(builder.textColor);
        paint.setTextSize(builder.textSize);
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        // Null becomes an empty string, so draw never gets a null text.
        this.text = text == null ? "" : text;
        invalidateSelf();
    }

    public int getHeight() {
        Paint.FontMetricsInt metrics = paint.getFontMetricsInt();
        // ascent is negative, so descent minus ascent is the full line height; with ascent -30,
        // descent 8 and paddings of 8 px the height is 8 + 38 + 8 = 54.
        return paddingTop + (metrics.descent - metrics.ascent) + paddingBottom;
    }

    @Override
    public int getIntrinsicHeight() {
        // The width stays at the Drawable default, so only the height is intrinsic.
        return getHeight();
    }

    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();
        float x;
        switch (textGravity) {
            case LEFT:
            default:
                x = bounds.left + paddingLeft;
                break;
        }
        // The baseline sits one ascent below the top padding.
        float y = bounds.top + paddingTop - paint.getFontMetricsInt().ascent;
        // drawText neither wraps nor clips, so long text can run past the right edge of the
        // bounds.
        canvas.drawText(text, x, y, paint);
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        // Reported as translucent whatever the alpha, since the text leaves the rest of the bounds
        // clear.
        return PixelFormat.TRANSLUCENT;
    }

    public static class Builder {
        private int paddingLeft;
        private int paddingTop;
        private int paddingBottom;
        private Typeface typeface = Typeface.DEFAULT;
        private SimpleGravity textGravity = SimpleGravity.LEFT;
        private int textColor;
        private float textSize;

        public Builder setPaddingLeftDp(int dp) {
            paddingLeft = dpToPx(dp);
            return this;
        }

        public Builder setPaddingTopDp(int dp) {
            paddingTop = dpToPx(dp);
            return this;
        }

        public Builder setPaddingBottomDp(int dp) {
            paddingBottom = dpToPx(dp);
            return this;
        }

        public Builder setTypeface(Typeface typeface) {
            this.typeface = typeface;
            return this;
        }

        public Builder setTextGravity(SimpleGravity textGravity) {
            this.textGravity = textGravity;
            return this;
        }

        public Builder setTextColor(int textColor) {
            this.textColor = textColor;
            return this;
        }

        /**
         * Converted with density and not the font scale, so the text size ignores the user's font
         * size setting.
         */
        public Builder setTextSizeDp(int dp) {
            textSize = dpToPx(dp);
            return this;
        }

        public SimpleTextDrawable build() {
            return new SimpleTextDrawable(this);
        }

        private static int dpToPx(int dp) {
            // Rounded to whole pixels; at density 2.625, 8 dp gives round(21.0) = 21 px and 3 dp
            // gives round(7.875) = 8 px.
            return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
        }
    }
}
