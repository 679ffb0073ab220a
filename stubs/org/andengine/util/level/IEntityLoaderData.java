/*
 * Stand-in for the AndEngine level loader (not the real engine): what a level loader hands every
 * EntityLoader along with an element.
 */
package org.andengine.util.level;

public interface IEntityLoaderData {
}
