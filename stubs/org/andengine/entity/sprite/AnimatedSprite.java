/* Stand-in for the engine's AnimatedSprite (see README): frames advance by elapsed time; a
 * non-looping animation stops on its last frame. */
package org.andengine.entity.sprite;

import java.util.Arrays;

import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.texture.region.TiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class AnimatedSprite extends Sprite {

	private final int mTileCount;
	private int mCurrentTile;
	private boolean mAnimationRunning, mLoop;
	private long[] mFrameDurations;
	private int[] mFrames;
	private int mFrameIndex;
	private float mFrameMilliseconds;

	public AnimatedSprite(final float pX, final float pY, final ITiledTextureRegion pTiledTextureRegion, final VertexBufferObjectManager pVertexBufferObjectManager) {
		super(pX, pY, pTiledTextureRegion, pVertexBufferObjectManager);
		// Only a TiledTextureRegion is accepted here, and other regions throw ClassCastException;
		// the engine takes any ITiledTextureRegion.
		this.mTileCount = ((TiledTextureRegion) pTiledTextureRegion).getTileCount();
	}

	@Override
	int getCurrentTile() {
		return this.mCurrentTile;
	}

	public void animate(final long pFrameDurationEach) {
		this.animate(pFrameDurationEach, true);
	}

	public void animate(final long pFrameDurationEach, final boolean pLoop) {
		final long[] durations = new long[this.mTileCount];
		Arrays.fill(durations, pFrameDurationEach);
		this.animate(durations, 0, this.mTileCount - 1, pLoop);
	}

	public void animate(final long[] pFrameDurations, final int pFirstTileIndex, final int pLastTileIndex, final boolean pLoop) {
		final int[] frames = new int[pLastTileIndex - pFirstTileIndex + 1];
		for(int i = 0; i < frames.length; i++) {
			frames[i] = pFirstTileIndex + i;
		}
		this.animate(pFrameDurations, frames, pLoop);
	}

	/**
	 * Durations are not checked against the frame count, unlike the engine, which throws on a
	 * mismatch; here a shorter durations array fails only later, during updates.
	 */
	public void animate(final long[] pFrameDurations, final int[] pFrames, final boolean pLoop) {
		this.mFrameDurations = pFrameDurations;
		this.mFrames = pFrames;
		this.mLoop = pLoop;
		this.mFrameIndex = 0;
		this.mFrameMilliseconds = 0;
		this.mCurrentTile = pFrames[0];
		this.mAnimationRunning = true;
	}

	public void stopAnimation() {
		this.mAnimationRunning = false;
	}

	public void stopAnimation(final int pTileIndex) {
		this.mAnimationRunning = false;
		this.mCurrentTile = pTileIndex;
	}

	public boolean isAnimationRunning() {
		return this.mAnimationRunning;
	}

	@Override
	protected void onManagedUpdate(final float pSecondsElapsed) {
		super.onManagedUpdate(pSecondsElapsed);
		if(!this.mAnimationRunning) {
			return;
		}
		this.mFrameMilliseconds += pSecondsElapsed * 1000;
		while(this.mAnimationRunning && this.mFrameMilliseconds >= this.mFrameDurations[this.mFrameIndex]) {
			this.mFrameMilliseconds -= this.mFrameDurations[this.mFrameIndex];
			if(this.mFrameIndex + 1 < this.mFrames.length) {
				this.mFrameIndex++;
			} else if(this.mLoop) {
				this.mFrameIndex = 0;
			} else {
				this.mAnimationRunning = false;
			}
			this.mCurrentTile = this.mFrames[this.mFrameIndex];
		}
	}
}
