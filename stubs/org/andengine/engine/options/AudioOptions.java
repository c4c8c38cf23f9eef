/* Stand-in for the engine's audio options (see README). */
package org.andengine.engine.options;

public class AudioOptions {

	private boolean mNeedsMusic, mNeedsSound;

	public void setNeedsMusic(final boolean pNeedsMusic) { this.mNeedsMusic = pNeedsMusic; }
	public void setNeedsSound(final boolean pNeedsSound) { this.mNeedsSound = pNeedsSound; }
	public boolean needsMusic() { return this.mNeedsMusic; }
	public boolean needsSound() { return this.mNeedsSound; }
}
