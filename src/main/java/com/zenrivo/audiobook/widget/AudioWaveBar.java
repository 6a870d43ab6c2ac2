/*
 * Draws a row of vertical bars with random heights under a color gradient and keeps redrawing
 * itself on a timer, like a moving level meter. initAttributes reads bar count, spacing, delay and
 * both colors from XML; onSizeChanged derives the bar width and gradient from the view size;
 * onDraw paints every bar and schedules the next frame, so the size must be known before the first
 * draw.
 */
package com.zenrivo.audiobook.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import com.zenrivo.audiobook.R;

public  class AudioWaveBar extends View {

    private final  String defaultStartColor = "#ffffff";
    private final  String defaultEndColor = "#ffff00";

    private  int   barCount;
    private  Paint  paint;
    private  int   barWidth;
    private  int   viewWidth;
    private  int   viewHeight;
    private   int startColor;
    private   int endColor;
    private  int  animDelay;
    private  int  barSpacing;

    public AudioWaveBar(Context context) {
        this(context,null);
    }

    public AudioWaveBar(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs,0);
    }

    public AudioWaveBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

       initAttributes(context, attrs);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        viewWidth = getWidth();
        viewHeight = getHeight();

        // One gap precedes each bar and one follows the last: e.g. width 300, 10 bars, spacing 5
        // gives (300 - 55) / 10 = 24 px per bar, with integer division dropping any remainder.
        barWidth = (viewWidth - (barCount + 1) * barSpacing) / barCount;

        // The gradient spans from the origin to one bar's width and the full height; CLAMP extends
        // the edge colors beyond that span.
        LinearGradient linearGradient = new LinearGradient(0f, 0f, barWidth, viewHeight, startColor, endColor, Shader.TileMode.CLAMP);
        paint.setShader(linearGradient);

    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        for (int i = 0; i < barCount; i++) {
            // Each frame picks a new random top between 0 and the view height, so bar heights
            // follow no audio input.
            float barTop = (float) (viewHeight * Math.random());
            if (i == 0) {
                // For i = 0 both branches yield the same rectangle, from barSpacing to barSpacing
                // + barWidth.
                canvas.drawRect(barSpacing + barWidth * i, barTop, barSpacing + barWidth * (i + 1), viewHeight, paint);
            } else {
                canvas.drawRect((barWidth + barSpacing) * i + barSpacing, barTop, (barWidth + barSpacing) * i + barSpacing + barWidth, viewHeight, paint);
            }
        }
        // Schedules the next frame after animDelay ms, so a larger speed attribute means slower
        // motion.
        postInvalidateDelayed(animDelay);

    }

    private void initAttributes(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.AudioBarChart);
        paint = new Paint();
        // This plain color is replaced by the shader once onSizeChanged runs.
        paint.setColor(typedArray.getColor(R.styleable.AudioBarChart_startColor, Color.parseColor(defaultStartColor)));

        startColor = typedArray.getColor(R.styleable.AudioBarChart_startColor, Color.parseColor(defaultStartColor));
        endColor = typedArray.getColor(R.styleable.AudioBarChart_endColor, Color.parseColor(defaultEndColor));
        // Defaults are 10 bars, a 300 ms delay and 5 px spacing; spacing is read as a plain int,
        // not a dimension.
        barCount = typedArray.getInt(R.styleable.AudioBarChart_barNum,10);

        animDelay = typedArray.getInt(R.styleable.AudioBarChart_speed, 300);
        barSpacing = typedArray.getInt(R.styleable.AudioBarChart_space,5);

        typedArray.recycle();
    }
}
