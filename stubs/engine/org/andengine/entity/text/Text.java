/* Stand-in for AndEngine, written for this game: a string in a font, measured with android.graphics.Paint; nothing is drawn. */
package org.andengine.entity.text;

import android.graphics.Paint;

import org.andengine.entity.shape.RectangularShape;
import org.andengine.opengl.font.Font;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class Text extends RectangularShape {
	private final Font mFont;
	private CharSequence mText;

	public Text(final float pX, final float pY, final Font pFont, final CharSequence pText, final VertexBufferObjectManager pVertexBufferObjectManager) {
		super(pX, pY, 0, 0);
		this.mFont = pFont;
		this.setText(pText);
	}

	public CharSequence getText() {
		return this.mText;
	}

	/** Keeps the string; the width is its widest line, the height one font spacing per line. */
	public void setText(final CharSequence pText) {
		this.mText = pText;
		final Paint paint = new Paint();
		paint.setTypeface(this.mFont.getTypeface());
		paint.setTextSize(this.mFont.getSize());
		final String[] lines = pText.toString().split("\n", -1);
		float width = 0;
		for(final String line : lines) {
			width = Math.max(width, paint.measureText(line));
		}
		this.mWidth = width;
		this.mHeight = lines.length * paint.getFontSpacing();
	}
}
