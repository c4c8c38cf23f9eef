/* Stand-in for the engine's font type (see README). */
package org.andengine.opengl.font;

public interface IFont {
}
