/*
 * Stand-in for the AndEngine engine (not the real engine): nothing is drawn, so it holds nothing.
 */
package org.andengine.opengl.vbo;

public class VertexBufferObjectManager {
}
