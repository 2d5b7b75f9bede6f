// Stand-in for AndEngine GLES1's Sound: no audio device; each play() is logged as
// Log.i("AndEngineAudio", "sound <file>"); looping, loop count and stop are kept as state.
package org.anddev.andengine.audio.sound;

import android.util.Log;

public class Sound {
    private final String mFileName;
    private boolean mPlaying;
    private boolean mLooping;
    private int mLoopCount;

    Sound(final String pFileName) {
        mFileName = pFileName;
    }

    public synchronized void play() {
        mPlaying = true;
        Log.i("AndEngineAudio", "sound " + mFileName);
    }

    public synchronized void stop() {
        mPlaying = false;
    }

    public synchronized void setLooping(final boolean pLooping) {
        mLooping = pLooping;
    }

    /** -1 loops until stop(), 0 plays once, n plays n more times. */
    public synchronized void setLoopCount(final int pLoopCount) {
        mLoopCount = pLoopCount;
    }
}
