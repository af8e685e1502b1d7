/*
 * Draws the disc, the grooves and the cover label in onDraw. The spin comes from animating the
 * view's own ROTATION property, so the whole drawing turns together. Glide loads covers into one
 * reusable target, which turns each bitmap into a shader on the label paint and redraws; a failed
 * or cleared load removes it. The animator repeats forever at one turn per TURN_MILLIS, and is
 * cancelled when the view leaves its window.
 */
package com.example.yanasar_androidx.widget;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

/**
 * A record: a black disc with grooves and the song cover as its round label. setPlaying turns it;
 * stopping keeps the angle, so the next start goes on from there.
 */
public class GramophoneView extends View {

    private static final long TURN_MILLIS = 20000;
    /**
     * The pixel size requested from Glide, independent of the view's size; onDraw scales the
     * bitmap to fit the label.
     */
    private static final int COVER_SIZE = 512;

    private final Paint discPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint groovePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint coverPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Matrix shaderMatrix = new Matrix();
    private final ObjectAnimator rotation;
    private Bitmap cover;

    /**
     * Only cover loads end here. onLoadCleared runs when Glide takes the bitmap back, so the view
     * drops its reference there and does not keep drawing it.
     */
    private final CustomTarget<Bitmap> coverTarget = new CustomTarget<Bitmap>(COVER_SIZE, COVER_SIZE) {
        @Override
        public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
            setCover(resource);
        }

        @Override
        public void onLoadFailed(@Nullable Drawable errorDrawable) {
            setCover(null);
        }

        @Override
        public void onLoadCleared(@Nullable Drawable placeholder) {
            setCover(null);
        }
    };

    public GramophoneView(Context context) {
        this(context, null);
    }

    public GramophoneView(Context context, AttributeSet attrs) {
        super(context, attrs);
        discPaint.setColor(0xFF111111);
        groovePaint.setColor(0xFF2C2C2C);
        groovePaint.setStyle(Paint.Style.STROKE);
        groovePaint.setStrokeWidth(getResources().getDisplayMetrics().density);
        // Animates View.ROTATION, so the view itself turns rather than the canvas. setPlaying
        // replaces these start and end values before each fresh start.
        rotation = ObjectAnimator.ofFloat(this, View.ROTATION, 0f, 360f);
        rotation.setDuration(TURN_MILLIS);
        rotation.setRepeatCount(ValueAnimator.INFINITE);
        rotation.setInterpolator(new LinearInterpolator());
    }

    /** Loads the cover from a URL; a null or failing URL leaves a plain grey label. */
    public void setImage(String url) {
        // One target for every load, so a new cover cancels the one still loading.
        Glide.with(getContext()).asBitmap().load(url).into(coverTarget);
    }

    public void setPlaying(boolean playing) {
        if (playing) {
            // A pause keeps isStarted true, so only the first start, or a start after
            // onDetachedFromWindow cancelled the animator, takes this branch; later restarts go
            // through resume.
            if (!rotation.isStarted()) {
                // Starts from the current angle so the disc does not snap back. For example,
                // cancelled at 130 degrees, the next run goes from 130 to 490.
                rotation.setFloatValues(getRotation(), getRotation() + 360f);
                rotation.start();
            } else {
                // Resuming an animator that is running and not paused does nothing, so calling
                // setPlaying(true) twice is harmless.
                rotation.resume();
            }
        } else if (rotation.isStarted()) {
            rotation.pause();
        }
    }

    private void setCover(Bitmap bitmap) {
        cover = bitmap;
        // CLAMP would stretch edge pixels beyond the bitmap, but the scaled cover always covers
        // the label circle, so those pixels never show.
        coverPaint.setShader(bitmap == null ? null : new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float radius = Math.min(cx, cy);
        canvas.drawCircle(cx, cy, radius, discPaint);
        // Draws rings at 95, 89, 83, 77 and 71 percent of the radius in steps of 6 percent, and
        // stops near 65 percent, just outside the label at 62 percent.
        for (float r = radius * 0.95f; r > radius * 0.65f; r -= radius * 0.06f) {
            canvas.drawCircle(cx, cy, r, groovePaint);
        }
        float label = radius * 0.62f;
        if (cover != null) {
            // Centre-crops the cover onto the round label.
            float scale = 2 * label / Math.min(cover.getWidth(), cover.getHeight());
            shaderMatrix.setScale(scale, scale);
            shaderMatrix.postTranslate(cx - cover.getWidth() * scale / 2, cy - cover.getHeight() * scale / 2);
            // The shader works in canvas coordinates, so the matrix is rebuilt on every draw to
            // follow the view's current size.
            coverPaint.getShader().setLocalMatrix(shaderMatrix);
        } else {
            // A paint with a shader draws the shader, so this grey only shows while there is no
            // cover.
            coverPaint.setColor(Color.GRAY);
        }
        canvas.drawCircle(cx, cy, label, coverPaint);
        // The small black spindle hole, drawn over the cover.
        canvas.drawCircle(cx, cy, radius * 0.04f, discPaint);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Cancel rather than pause: isStarted becomes false, so a later setPlaying(true) starts
        // again from the angle where the view stopped.
        rotation.cancel();
        super.onDetachedFromWindow();
    }
}
