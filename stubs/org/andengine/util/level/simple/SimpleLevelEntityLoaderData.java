/*
 * Stand-in for the AndEngine level loader (not the real engine): the data SimpleLevelLoader hands
 * its entity loaders; it carries nothing the game reads.
 */
package org.andengine.util.level.simple;

import org.andengine.util.level.IEntityLoaderData;

public class SimpleLevelEntityLoaderData implements IEntityLoaderData {
}
