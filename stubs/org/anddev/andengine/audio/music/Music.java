// Stand-in for AndEngine GLES1's Music: no audio device; it keeps the player's state and logs each
// start as Log.i("AndEngineAudio", "music <file>").
package org.anddev.andengine.audio.music;

import android.util.Log;

public class Music {
    private final String mFileName;
    private boolean mPlaying;
    private boolean mLooping;

    Music(final String pFileName) {
        mFileName = pFileName;
    }

    /** Starts the music, or resumes it after pause(); a start is logged, a call while playing is not. */
    public synchronized void play() {
        if (!mPlaying) {
            mPlaying = true;
            Log.i("AndEngineAudio", "music " + mFileName);
        }
    }

    public synchronized void pause() {
        mPlaying = false;
    }

    public synchronized boolean isPlaying() {
        return mPlaying;
    }

    public synchronized void setLooping(final boolean pLooping) {
        mLooping = pLooping;
    }
}
