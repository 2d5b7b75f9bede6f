// Stand-in for AndEngine GLES1's SoundManager: SoundFactory is handed it; no audio device, so it keeps nothing.
package org.anddev.andengine.audio.sound;

public class SoundManager {
    public SoundManager() {
    }
}
