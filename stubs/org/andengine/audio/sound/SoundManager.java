/* Stand-in for the engine's sound manager (see README): it keeps a master volume. */
package org.andengine.audio.sound;

public class SoundManager {

	private float mMasterVolume = 1;

	public void setMasterVolume(final float pMasterVolume) {
		this.mMasterVolume = pMasterVolume;
	}
}
