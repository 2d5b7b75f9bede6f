// Stand-in for AndEngine GLES1's ParticleSystem: an entity that keeps its emitter, rates, region,
// blend function, initializers and modifiers. No particles are simulated or drawn.
package org.anddev.andengine.entity.particle;

import java.util.ArrayList;
import java.util.List;

import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.entity.particle.emitter.BaseParticleEmitter;
import org.anddev.andengine.entity.particle.initializer.IParticleInitializer;
import org.anddev.andengine.entity.particle.modifier.IParticleModifier;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

/**
 * Nothing here overrides onManagedUpdate, so an update reaches only the attached children, while
 * AndEngine's ParticleSystem spawns particles at a rate between the min and max rate on each
 * update.
 */
public class ParticleSystem extends Entity {
    private final BaseParticleEmitter mEmitter;
    private final float mMinRate;
    private final float mMaxRate;
    private final int mMaxParticles;
    private final TextureRegion mTextureRegion;
    private int mSourceBlendFunction;
    private int mDestinationBlendFunction;
    private final List<IParticleInitializer> mInitializers = new ArrayList<IParticleInitializer>();
    private final List<IParticleModifier> mModifiers = new ArrayList<IParticleModifier>();

    public ParticleSystem(final BaseParticleEmitter pEmitter, final float pMinRate, final float pMaxRate,
            final int pMaxParticles, final TextureRegion pTextureRegion) {
        super(0, 0);
        mEmitter = pEmitter;
        mMinRate = pMinRate;
        mMaxRate = pMaxRate;
        mMaxParticles = pMaxParticles;
        mTextureRegion = pTextureRegion;
    }

    public BaseParticleEmitter getParticleEmitter() {
        return mEmitter;
    }

    public void setBlendFunction(final int pSourceBlendFunction, final int pDestinationBlendFunction) {
        mSourceBlendFunction = pSourceBlendFunction;
        mDestinationBlendFunction = pDestinationBlendFunction;
    }

    public void addParticleInitializer(final IParticleInitializer pInitializer) {
        mInitializers.add(pInitializer);
    }

    public void addParticleModifier(final IParticleModifier pModifier) {
        mModifiers.add(pModifier);
    }
}
