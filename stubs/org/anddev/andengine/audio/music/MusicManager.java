// Stand-in for AndEngine GLES1's MusicManager: keeps the musics made through MusicFactory. No audio device.
package org.anddev.andengine.audio.music;

import java.util.ArrayList;
import java.util.List;

public class MusicManager {
    private final List<Music> mMusics = new ArrayList<Music>();

    public MusicManager() {
    }

    synchronized void add(final Music pMusic) {
        mMusics.add(pMusic);
    }

    public synchronized List<Music> getMusics() {
        return new ArrayList<Music>(mMusics);
    }
}
