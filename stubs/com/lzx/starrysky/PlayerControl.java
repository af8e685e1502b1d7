// Stand-in for the unserved StarrySky library: the player behind StarrySky.with(). It keeps a play
// list and plays one song at a time with android.media.MediaPlayer, reporting state changes through
// playbackState() and position through the progress listeners, all on the main thread.
package com.lzx.starrysky;

import android.media.AudioAttributes;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.lzx.starrysky.manager.PlaybackStage;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class PlayerControl {

    private static final long TICK_MS = 1000;

    private final List<SongInfo> mPlayList = new ArrayList<>();
    private final MutableLiveData<PlaybackStage> mStage = new MutableLiveData<>();
    /**
     * One listener per listener class: a screen opened again replaces its own older listener, while
     * listeners set by other screens keep ticking.
     */
    private final Map<Class<?>, OnPlayProgressListener> mProgressListeners = new LinkedHashMap<>();
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final Runnable mTick = this::tick;

    private int mIndex = -1;
    private SongInfo mNow;
    private MediaPlayer mPlayer;
    private boolean mPrepared;
    private boolean mPlayWhenReady;
    private boolean mLoop;

    PlayerControl() {
    }

    /** Replaces the play list with a copy of songs and plays the song at index. */
    public void playMusic(List<SongInfo> songs, int index) {
        mPlayList.clear();
        mPlayList.addAll(songs);
        playAt(index);
    }

    /** Plays song, adding it to the end of the play list when it is not already in it. */
    public void playMusicByInfo(SongInfo song) {
        if (!mPlayList.contains(song)) {
            mPlayList.add(song);
        }
        playAt(mPlayList.indexOf(song));
    }

    /** Plays a URL or file path; the song made for it (id = url) is the now-playing song at once. */
    public void playMusicByUrl(String url) {
        SongInfo song = new SongInfo();
        song.setSongId(url);
        song.setSongUrl(url);
        playMusicByInfo(song);
    }

    /** Empties the play list; a song already playing goes on. */
    public void clearPlayList() {
        mPlayList.clear();
        mIndex = -1;
    }

    public List<SongInfo> getPlayList() {
        return new ArrayList<>(mPlayList);
    }

    public void pauseMusic() {
        mPlayWhenReady = false;
        if (isPlaying()) {
            mPlayer.pause();
        }
        if (mPlayer != null) {
            setStage(PlaybackStage.PAUSE);
        }
    }

    /** Resumes a paused song; after stopMusic it starts the now-playing song again. */
    public void restoreMusic() {
        if (mPlayer == null) {
            if (mNow != null) {
                start(mNow);
            }
        } else if (!mPrepared) {
            mPlayWhenReady = true;
        } else if (!mPlayer.isPlaying()) {
            mPlayer.start();
            setStage(PlaybackStage.PLAYING);
        }
    }

    public void stopMusic() {
        if (mPlayer != null) {
            release();
            setStage(PlaybackStage.STOP);
        }
    }

    public boolean isPlaying() {
        return mPlayer != null && mPrepared && mPlayer.isPlaying();
    }

    public boolean isSkipToNextEnabled() {
        return mIndex >= 0 && (mIndex + 1 < mPlayList.size() || mLoop);
    }

    public boolean isSkipToPreviousEnabled() {
        return mIndex > 0 || (mIndex == 0 && mLoop);
    }

    public void skipToNext() {
        if (isSkipToNextEnabled()) {
            playAt((mIndex + 1) % mPlayList.size());
        }
    }

    public void skipToPrevious() {
        if (isSkipToPreviousEnabled()) {
            playAt((mIndex - 1 + mPlayList.size()) % mPlayList.size());
        }
    }

    /**
     * The mode codes are not interpreted by this stand-in; loop decides whether next/previous and
     * the end of a song wrap around the play list.
     */
    public void setRepeatMode(int repeatMode, boolean loop) {
        mLoop = loop;
    }

    /** Seeks (ms); with playWhenPaused a paused song also resumes. */
    public void seekTo(long position, boolean playWhenPaused) {
        if (mPlayer != null && mPrepared) {
            mPlayer.seekTo((int) position);
            if (playWhenPaused) {
                restoreMusic();
            }
        }
    }

    public long getPlayingPosition() {
        return mPlayer != null && mPrepared ? mPlayer.getCurrentPosition() : 0;
    }

    public long getDuration() {
        return mPlayer != null && mPrepared ? Math.max(0, mPlayer.getDuration()) : 0;
    }

    /** The song last started, or null when nothing has been played yet. */
    public SongInfo getNowPlayingSongInfo() {
        return mNow;
    }

    public String getNowPlayingSongId() {
        return mNow == null || mNow.getSongId() == null ? "" : mNow.getSongId();
    }

    public String getNowPlayingSongUrl() {
        return mNow == null || mNow.getSongUrl() == null ? "" : mNow.getSongUrl();
    }

    public LiveData<PlaybackStage> playbackState() {
        return mStage;
    }

    public void setOnPlayProgressListener(OnPlayProgressListener listener) {
        mProgressListeners.put(listener.getClass(), listener);
    }

    private void playAt(int index) {
        if (index < 0 || index >= mPlayList.size()) {
            return;
        }
        mIndex = index;
        SongInfo song = mPlayList.get(index);
        String oldId = mNow == null ? null : mNow.getSongId();
        mNow = song;
        if (oldId == null || !oldId.equals(song.getSongId())) {
            setStage(PlaybackStage.SWITCH);
        }
        start(song);
    }

    private void start(SongInfo song) {
        release();
        mPlayWhenReady = true;
        MediaPlayer player = new MediaPlayer();
        mPlayer = player;
        player.setAudioAttributes(new AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_MEDIA)
                .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC).build());
        player.setOnPreparedListener(mp -> {
            mPrepared = true;
            if (mPlayWhenReady) {
                mp.start();
                setStage(PlaybackStage.PLAYING);
            }
        });
        player.setOnCompletionListener(mp -> {
            tick();
            if (isSkipToNextEnabled()) {
                skipToNext();
            } else {
                release();
                setStage(PlaybackStage.IDLE);
            }
        });
        player.setOnErrorListener((mp, what, extra) -> {
            release();
            setStage(PlaybackStage.ERROR);
            return true;
        });
        try {
            player.setDataSource(song.getSongUrl());
            player.prepareAsync();
            setStage(PlaybackStage.BUFFERING);
        } catch (Exception e) {
            release();
            setStage(PlaybackStage.ERROR);
        }
    }

    private void release() {
        mHandler.removeCallbacks(mTick);
        if (mPlayer != null) {
            mPlayer.release();
            mPlayer = null;
        }
        mPrepared = false;
    }

    private void setStage(String stage) {
        PlaybackStage value = new PlaybackStage(stage, mNow);
        if (Looper.myLooper() == Looper.getMainLooper()) {
            mStage.setValue(value);
        } else {
            mStage.postValue(value);
        }
        mHandler.removeCallbacks(mTick);
        if (PlaybackStage.PLAYING.equals(stage)) {
            mHandler.post(mTick);
        }
    }

    private void tick() {
        if (mPlayer == null || !mPrepared) {
            return;
        }
        long position = getPlayingPosition();
        long duration = getDuration();
        for (OnPlayProgressListener listener : new ArrayList<>(mProgressListeners.values())) {
            listener.onPlayProgress(position, duration);
        }
        if (mPlayer.isPlaying()) {
            mHandler.postDelayed(mTick, TICK_MS);
        }
    }
}
