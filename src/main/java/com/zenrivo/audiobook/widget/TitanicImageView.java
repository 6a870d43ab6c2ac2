/*
 * An ImageView that fills its whole area with a repeating wave bitmap behind the image, shifted by
 * maskX and maskY. When the view gets a size, onSizeChanged builds the shader from the wave
 * drawable and, the first time only, calls the setup callback so the caller can start animating
 * the mask position. Each mask setter invalidates the view, and onDraw moves the shader to the
 * current position before drawing the image on top. The callback has to be set before the first
 * layout for it to be called.
 */
package com.zenrivo.audiobook.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.util.Log;

import com.zenrivo.audiobook.R;

public class TitanicImageView extends AppCompatImageView {

    public AnimationSetupCallback getAnimationSetupCallback() {
        return setupCallback;
    }

    public void setAnimationSetupCallback(AnimationSetupCallback setupCallback) {
        this.setupCallback = setupCallback;
    }

    AnimationSetupCallback setupCallback;
    Matrix shaderMatrix;
    private Paint paint;
    BitmapShader waveShader;
    /**
     * Vertical shift that centers the wave bitmap inside the view's height.
     */
    int waveOffset;
    float maskX, maskY;
    Drawable waveDrawable;
    /**
     * Makes sure the setup callback runs once per instance, even if the size changes again later.
     */
    boolean animationStarted;

    public TitanicImageView(Context context) {
        this(context, null);
    }

    public TitanicImageView(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public TitanicImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }
    private void init() {
        shaderMatrix = new Matrix();
        this.paint = new Paint();
    }


    @Override
    protected void onDraw(Canvas canvas) {
        // Until the first size change there is no shader, so only the image is drawn.
        if (waveShader != null) {
            // The shader moves by the mask position plus the centering offset; with maskX 40,
            // maskY -10 and waveOffset 60, the wave is drawn 40 right and 50 down.
            shaderMatrix.setTranslate(maskX, maskY + waveOffset);
            waveShader.setLocalMatrix(shaderMatrix);
            paint.setShader(waveShader);
            // drawPaint fills the whole canvas with the shader; super.onDraw then draws the image
            // over it.
            canvas.drawPaint(paint);
        }
        super.onDraw(canvas);
    }


    public float getMaskX() {
        return maskX;
    }
    public void setMaskX(float maskX) {
        this.maskX = maskX;
        invalidate();
    }
    public float getMaskY() {
        return maskY;
    }
    public void setMaskY(float maskY) {
        this.maskY = maskY;
        invalidate();
    }
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        Log.i("TitanicImageView", "onSizeChanged: createShader ");
        // The shader is rebuilt on every size change because waveOffset depends on the view's
        // height.
        createWaveShader();

        if (!animationStarted) {
            animationStarted = true;
            if (setupCallback != null) {
                setupCallback.onSetup(this);
            }
        }
    }

    private void createWaveShader() {

        if (waveDrawable == null) {
            // The drawable is loaded once and kept for later rebuilds.
            waveDrawable = getResources().getDrawable(R.drawable.wave);
        }

        int width = waveDrawable.getIntrinsicWidth();
        int height = waveDrawable.getIntrinsicHeight();

        // The bitmap takes the drawable's intrinsic size; createBitmap throws if that width or
        // height is zero or less.
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        waveDrawable.setBounds(0, 0, width, height);
        waveDrawable.draw(canvas);

        // REPEAT tiles the wave horizontally as maskX moves, and CLAMP stretches its top and
        // bottom rows vertically.
        waveShader = new BitmapShader(bitmap, Shader.TileMode.REPEAT, Shader.TileMode.CLAMP);

        // With a view 200 pixels high and a wave 80 high, the offset is 60; a wave taller than the
        // view gives a negative offset.
        waveOffset = (getHeight() - height) / 2;
    }


    public interface AnimationSetupCallback {
        void onSetup(TitanicImageView slidingImageView);
    }
}
