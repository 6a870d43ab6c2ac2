/*
 * Custom view that paints a grey full ring, a coloured arc over it whose sweep follows progress,
 * and the value as a centred percentage label. setProgress stores the value and invalidates the
 * view, so the next onDraw repaints all three layers from that one field.
 */
package com.zenrivo.audiobook.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;

import com.zenrivo.audiobook.R;

/**
 * A ring whose coloured arc grows clockwise from the top with the progress (0 to 100), with the
 * percentage in its centre.
 */
public class CircleProgressBar extends View {
    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private int progress;

    public CircleProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        ringPaint.setStyle(Paint.Style.STROKE);
        // The 6 dp stroke is converted to pixels with the screen density. The text size below uses
        // scaledDensity, so it follows the user's font-size setting.
        ringPaint.setStrokeWidth(6 * getResources().getDisplayMetrics().density);
        textPaint.setColor(ContextCompat.getColor(context, R.color.text_black));
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(16 * getResources().getDisplayMetrics().scaledDensity);
    }

    public void setProgress(int progress) {
        this.progress = progress;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // A stroke is centred on the oval's edge, so insetting the oval by half the stroke keeps
        // the whole ring inside the view's bounds.
        float half = ringPaint.getStrokeWidth() / 2;
        oval.set(half, half, getWidth() - half, getHeight() - half);
        ringPaint.setColor(ContextCompat.getColor(getContext(), R.color.divide_line_gray));
        canvas.drawArc(oval, 0, 360, false, ringPaint);
        ringPaint.setColor(ContextCompat.getColor(getContext(), R.color.app_main_color));
        // The arc starts at -90 degrees (twelve o'clock) and sweeps 3.6 degrees per unit of
        // progress. For example, progress 25 gives 360 * 25 / 100 = 90 degrees, ending at three
        // o'clock.
        canvas.drawArc(oval, -90, 360 * progress / 100f, false, ringPaint);
        // ascent is negative, so subtracting ascent plus descent from the height and halving puts
        // the baseline where the glyphs sit centred vertically.
        canvas.drawText(progress + "%", getWidth() / 2f,
                (getHeight() - textPaint.ascent() - textPaint.descent()) / 2, textPaint);
    }
}
