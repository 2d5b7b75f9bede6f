// Stand-in for AndEngine GLES1's AnimatedSprite: a sprite showing one tile of a tiled region,
// stepping through tiles by time as it is updated.
package org.anddev.andengine.entity.sprite;

import java.util.Arrays;

import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

public class AnimatedSprite extends Sprite {
    private final int mTileCount;
    private int mCurrentTileIndex;
    private boolean mAnimationRunning;
    private long[] mFrameDurations;
    private int mFirstTileIndex;
    private int mLastTileIndex;
    private boolean mLoop;
    private float mMillisInFrame;

    /** The sprite takes the size of one tile. */
    public AnimatedSprite(final float pX, final float pY, final TiledTextureRegion pTiledTextureRegion) {
        super(pX, pY, pTiledTextureRegion.getTileWidth(), pTiledTextureRegion.getTileHeight(), pTiledTextureRegion);
        mTileCount = pTiledTextureRegion.getTileCount();
    }

    /** Every tile in turn for pFrameDurationMillis each, looping. */
    public void animate(final long pFrameDurationMillis) {
        final long[] durations = new long[mTileCount];
        Arrays.fill(durations, pFrameDurationMillis);
        animate(durations, 0, mTileCount - 1, true);
    }

    /** Tiles pFirstTileIndex..pLastTileIndex, one duration (ms) for each. */
    public void animate(final long[] pFrameDurations, final int pFirstTileIndex, final int pLastTileIndex, final boolean pLoop) {
        if (pFrameDurations.length != pLastTileIndex - pFirstTileIndex + 1) {
            throw new IllegalArgumentException("pFrameDurations does not equal pLastTileIndex - pFirstTileIndex + 1");
        }
        mFrameDurations = pFrameDurations.clone();
        mFirstTileIndex = pFirstTileIndex;
        mLastTileIndex = pLastTileIndex;
        mLoop = pLoop;
        mMillisInFrame = 0;
        mCurrentTileIndex = pFirstTileIndex;
        mAnimationRunning = true;
    }

    public void stopAnimation(final int pTileIndex) {
        mAnimationRunning = false;
        mCurrentTileIndex = pTileIndex;
    }

    public int getCurrentTileIndex() { return mCurrentTileIndex; }
    /**
     * Only this sprite's index changes in this stub, whereas AndEngine also moves the tiled
     * texture region to that tile.
     */
    public void setCurrentTileIndex(final int pTileIndex) { mCurrentTileIndex = pTileIndex; }

    @Override
    protected void onManagedUpdate(final float pSecondsElapsed) {
        if (mAnimationRunning) {
            mMillisInFrame += pSecondsElapsed * 1000;
            long duration;
            while (mAnimationRunning && mMillisInFrame >= (duration = Math.max(1, mFrameDurations[mCurrentTileIndex - mFirstTileIndex]))) {
                mMillisInFrame -= duration;
                if (mCurrentTileIndex < mLastTileIndex) {
                    mCurrentTileIndex++;
                } else if (mLoop) {
                    mCurrentTileIndex = mFirstTileIndex;
                } else {
                    mAnimationRunning = false;
                }
            }
        }
        super.onManagedUpdate(pSecondsElapsed);
    }
}
