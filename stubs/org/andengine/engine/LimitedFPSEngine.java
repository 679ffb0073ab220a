/*
 * Stand-in for the AndEngine engine (not the real engine; it draws nothing): an engine that ticks
 * at the given number of frames per second.
 */
package org.andengine.engine;

import org.andengine.engine.options.EngineOptions;

public class LimitedFPSEngine extends Engine {
    public LimitedFPSEngine(final EngineOptions pEngineOptions, final int pFramesPerSecond) {
        super(pEngineOptions, pFramesPerSecond);
    }
}
