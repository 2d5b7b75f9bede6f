// Stand-in for AndEngine GLES1's MusicManager: MusicFactory is handed it; no audio device, so it keeps nothing.
package org.anddev.andengine.audio.music;

public class MusicManager {
    public MusicManager() {
    }
}
