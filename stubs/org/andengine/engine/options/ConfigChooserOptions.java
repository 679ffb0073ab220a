/*
 * Stand-in for the AndEngine engine (not the real engine; it draws nothing): GL surface settings,
 * kept as state.
 */
package org.andengine.engine.options;

public class ConfigChooserOptions {
    private boolean mRequestedMultiSampling;

    public ConfigChooserOptions setRequestedMultiSampling(final boolean pRequestedMultiSampling) {
        mRequestedMultiSampling = pRequestedMultiSampling;
        return this;
    }
}
