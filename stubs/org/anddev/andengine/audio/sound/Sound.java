// Stand-in for AndEngine GLES1's Sound: no audio device; each play() is logged as
// Log.i("AndEngineAudio", "sound <file>") and counted; looping, loop count and stop are kept as state.
package org.anddev.andengine.audio.sound;

import android.util.Log;

public class Sound {
    private final String mFileName;
    private boolean mPlaying;
    private boolean mLooping;
    private int mLoopCount;
    private int mPlayCount;

    Sound(final String pFileName) {
        mFileName = pFileName;
    }

    public String getFileName() {
        return mFileName;
    }

    public synchronized void play() {
        mPlaying = true;
        mPlayCount++;
        Log.i("AndEngineAudio", "sound " + mFileName);
    }

    public synchronized void stop() {
        mPlaying = false;
    }

    /** True from play() until stop(); the length of the sound is not modelled. */
    public synchronized boolean isPlaying() {
        return mPlaying;
    }

    public synchronized int getPlayCount() {
        return mPlayCount;
    }

    public synchronized void setLooping(final boolean pLooping) {
        mLooping = pLooping;
    }

    public synchronized boolean isLooping() {
        return mLooping;
    }

    /** -1 loops until stop(), 0 plays once, n plays n more times. */
    public synchronized void setLoopCount(final int pLoopCount) {
        mLoopCount = pLoopCount;
    }

    public synchronized int getLoopCount() {
        return mLoopCount;
    }
}
