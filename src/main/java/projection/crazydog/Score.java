/*
 * Text that shows an integer counter as "x " followed by the value. It starts at "x 0" whatever
 * pText holds, and increaseScore adds to the counter and redraws the text.
 */
package projection.crazydog;

import org.andengine.entity.text.Text;
import org.andengine.opengl.font.IFont;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class Score extends Text{
	
	private int score;

	public Score(float pX, float pY, IFont pFont, CharSequence pText,
			VertexBufferObjectManager pVertexBufferObjectManager) {
		super(pX, pY, pFont, pText, pVertexBufferObjectManager);
		setText("x 0");
	}
	
	public void increaseScore(int value)
	{
		score += value;
		setText("x " + score);
	}
	
	public int getScore()
	{
		return score;
	}

}
