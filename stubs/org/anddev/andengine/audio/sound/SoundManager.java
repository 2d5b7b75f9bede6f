// Stand-in for AndEngine GLES1's SoundManager: keeps the sounds made through SoundFactory. No audio device.
package org.anddev.andengine.audio.sound;

import java.util.ArrayList;
import java.util.List;

public class SoundManager {
    private final List<Sound> mSounds = new ArrayList<Sound>();

    public SoundManager() {
    }

    synchronized void add(final Sound pSound) {
        mSounds.add(pSound);
    }

    public synchronized List<Sound> getSounds() {
        return new ArrayList<Sound>(mSounds);
    }
}
