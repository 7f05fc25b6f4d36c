package com.lanravo.react;

import android.widget.FrameLayout;

import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.ViewGroupManager;

/**
 * Exposes a particle cell to JavaScript as "SKZParticleCell": a container for the content one
 * particle of a ParticleView shows.
 */
public class ParticleCellManager extends ViewGroupManager<FrameLayout> {

    @Override
    public String getName() {
        return "SKZParticleCell";
    }

    @Override
    protected FrameLayout createViewInstance(ThemedReactContext reactContext) {
        // A bare container: the particle's content is whatever JavaScript children it holds.
        return new FrameLayout(reactContext);
    }
}
