/* Stand-in for the engine's Sound (see README): it keeps its volume and counts its plays; no audio is
 * decoded. */
package org.andengine.audio.sound;

public class Sound {

	private float mVolume = 1;
	private int mPlays;

	public void play() { this.mPlays++; }
	public void setVolume(final float pVolume) { this.mVolume = pVolume; }
}
