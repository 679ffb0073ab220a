/*
 * Stand-in for the AndEngine engine (not the real engine; it draws nothing): rendering settings,
 * kept as state.
 */
package org.andengine.engine.options;

public class RenderOptions {
    private final ConfigChooserOptions mConfigChooserOptions = new ConfigChooserOptions();
    private boolean mDithering;

    public ConfigChooserOptions getConfigChooserOptions() {
        return mConfigChooserOptions;
    }

    public RenderOptions setDithering(final boolean pDithering) {
        mDithering = pDithering;
        return this;
    }
}
