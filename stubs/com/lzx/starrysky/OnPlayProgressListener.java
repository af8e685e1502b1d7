// Stand-in for the unserved StarrySky library: progress ticks (milliseconds) while a song plays.
package com.lzx.starrysky;

public interface OnPlayProgressListener {
    void onPlayProgress(long currPos, long duration);
}
