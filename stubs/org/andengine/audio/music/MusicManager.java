/* Stand-in for the engine's music manager (see README): it keeps a master volume. */
package org.andengine.audio.music;

public class MusicManager {

	private float mMasterVolume = 1;

	public void setMasterVolume(final float pMasterVolume) {
		this.mMasterVolume = pMasterVolume;
	}
}
