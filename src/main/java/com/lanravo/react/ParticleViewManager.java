/*
 * Registers ParticleView with React Native under the name JavaScript uses; each view the framework
 * asks for is a new ParticleView on the themed context.
 */
package com.lanravo.react;

import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.SimpleViewManager;

/**
 * Exposes ParticleView to JavaScript as "SKZParticleView".
 */
public class ParticleViewManager extends SimpleViewManager<ParticleView> {

    @Override
    public String getName() {
        return "SKZParticleView";
    }

    @Override
    protected ParticleView createViewInstance(ThemedReactContext reactContext) {
        return new ParticleView(reactContext);
    }
}
