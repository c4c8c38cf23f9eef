/* Stand-in for the engine's Music (see README): it keeps its playing state and volume; no audio is
 * decoded. */
package org.andengine.audio.music;

public class Music {

	private boolean mPlaying;
	private float mVolume = 1;

	public void play() { this.mPlaying = true; }
	public void pause() { this.mPlaying = false; }
	public void stop() { this.mPlaying = false; }
	public void release() { this.mPlaying = false; }
	public void setVolume(final float pVolume) { this.mVolume = pVolume; }
}
