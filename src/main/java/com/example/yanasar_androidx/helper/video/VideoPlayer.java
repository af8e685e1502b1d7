/*
 * Keeps its own State next to two flags: prepared, true only while the MediaPlayer can be started,
 * and playWhenReady, the caller's latest wish to play. The listeners installed in the constructor
 * move the state on MediaPlayer events, and a self-reposting task reports progress on the main
 * thread while PLAYING. The expected order is setTextureView, setDataSource, prepare. Call reset
 * before each new data source. Nothing may follow release, which leaves mediaPlayer null.
 */
package com.example.yanasar_androidx.helper.video;

import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.view.Surface;
import android.view.TextureView;

import androidx.annotation.NonNull;

/**
 * Plays one clip at a time with a MediaPlayer and draws it on a TextureView. The TextureView may
 * be moved between parents; the player follows its surface. prepare() starts playback by itself
 * once the clip is ready, unless pause() was called meanwhile.
 */
public class VideoPlayer {

    public enum State { IDLE, PREPARING, PLAYING, PAUSED, COMPLETED, ERROR }

    public interface OnStateChangeListener {
        void onReset();
        void onRenderingStart();
        /** Playback position as a fraction from 0 to 1. */
        void onProgressUpdate(float progress);
        void onPause();
        void onStop();
        void onComplete();
    }

    /**
     * Milliseconds between progress reports, so about two reports a second.
     */
    private static final long PROGRESS_INTERVAL = 500;

    /**
     * Not final, because release() sets it to null; the surface callbacks check for that.
     */
    private MediaPlayer mediaPlayer = new MediaPlayer();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private Surface surface;
    private State state = State.IDLE;
    private boolean prepared;
    private boolean playWhenReady;
    private OnStateChangeListener listener;

    /**
     * Stops re-posting itself as soon as state is no longer PLAYING, so pause, completion and
     * error end the loop without removing it. At 15 s of a 60 s clip it reports 0.25.
     */
    private final Runnable progressTask = new Runnable() {
        @Override
        public void run() {
            if (state == State.PLAYING) {
                int duration = mediaPlayer.getDuration();
                // Skipped while the duration is not positive, which also avoids dividing by zero.
                if (listener != null && duration > 0) {
                    listener.onProgressUpdate(mediaPlayer.getCurrentPosition() / (float) duration);
                }
                handler.postDelayed(this, PROGRESS_INTERVAL);
            }
        }
    };

    public VideoPlayer() {
        mediaPlayer.setOnPreparedListener(mp -> {
            // If pause() ran during preparation, playWhenReady is false and the clip waits as
            // PAUSED. A later start() then plays at once, because prepared is true.
            prepared = true;
            if (playWhenReady) {
                start();
            } else {
                state = State.PAUSED;
            }
        });
        mediaPlayer.setOnInfoListener((mp, what, extra) -> {
            if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START && listener != null) {
                listener.onRenderingStart();
            }
            return false;
        });
        mediaPlayer.setOnCompletionListener(mp -> {
            // prepared stays true, so start() can play the clip again. The progress loop ends on
            // its next run.
            state = State.COMPLETED;
            if (listener != null) {
                listener.onComplete();
            }
        });
        mediaPlayer.setOnErrorListener((mp, what, extra) -> {
            // Returning true keeps the completion callback from firing after an error.
            setError();
            return true;
        });
    }

    public void setTextureView(TextureView textureView) {
        textureView.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
            @Override
            public void onSurfaceTextureAvailable(@NonNull SurfaceTexture texture, int width, int height) {
                surface = new Surface(texture);
                if (mediaPlayer != null) {
                    mediaPlayer.setSurface(surface);
                }
            }

            @Override
            public void onSurfaceTextureSizeChanged(@NonNull SurfaceTexture texture, int width, int height) {
            }

            @Override
            public boolean onSurfaceTextureDestroyed(@NonNull SurfaceTexture texture) {
                // The view left its parent; a new surface arrives when it is attached again.
                if (mediaPlayer != null) {
                    // Detached before the surface is released, so the player never holds a
                    // released surface.
                    mediaPlayer.setSurface(null);
                }
                if (surface != null) {
                    surface.release();
                    surface = null;
                }
                return true;
            }

            @Override
            public void onSurfaceTextureUpdated(@NonNull SurfaceTexture texture) {
            }
        });
    }

    public void setOnStateChangeListener(OnStateChangeListener listener) {
        this.listener = listener;
    }

    public State getState() {
        return state;
    }

    public void setDataSource(String url) {
        try {
            mediaPlayer.setDataSource(url);
            // Attaches a surface that already exists, so a clip set after the view became
            // available still has somewhere to draw.
            if (surface != null) {
                mediaPlayer.setSurface(surface);
            }
        } catch (Exception e) {
            setError();
        }
    }

    public void prepare() {
        // ERROR persists until reset(), so a failed data source is never prepared.
        if (state == State.ERROR) {
            return;
        }
        playWhenReady = true;
        state = State.PREPARING;
        mediaPlayer.prepareAsync();
    }

    /** Plays, or resumes after pause or completion. Before the clip is ready it only asks for playback. */
    public void start() {
        playWhenReady = true;
        // Before onPrepared this only records the wish; the prepared listener then calls start()
        // again.
        if (!prepared) {
            return;
        }
        mediaPlayer.start();
        state = State.PLAYING;
        // Removing first keeps a second progress loop from starting when start() is called while
        // already playing.
        handler.removeCallbacks(progressTask);
        handler.post(progressTask);
    }

    public void pause() {
        playWhenReady = false;
        // Outside PLAYING only the wish is cleared, and onPause is not reported.
        if (state == State.PLAYING) {
            mediaPlayer.pause();
            state = State.PAUSED;
            if (listener != null) {
                listener.onPause();
            }
        }
    }

    /** Stops the current clip and forgets it, so a new data source can be set. */
    public void reset() {
        handler.removeCallbacks(progressTask);
        mediaPlayer.reset();
        prepared = false;
        state = State.IDLE;
        if (listener != null) {
            listener.onReset();
        }
    }

    public void release() {
        handler.removeCallbacks(progressTask);
        mediaPlayer.release();
        mediaPlayer = null;
        prepared = false;
        state = State.IDLE;
        if (listener != null) {
            listener.onStop();
        }
    }

    private void setError() {
        handler.removeCallbacks(progressTask);
        prepared = false;
        state = State.ERROR;
        if (listener != null) {
            listener.onStop();
        }
    }
}
