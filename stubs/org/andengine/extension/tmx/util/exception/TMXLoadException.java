/* Stand-in for the engine's TMX load failure (see README). */
package org.andengine.extension.tmx.util.exception;

public class TMXLoadException extends Exception {

	public TMXLoadException(final String pMessage, final Throwable pCause) {
		super(pMessage, pCause);
	}
}
