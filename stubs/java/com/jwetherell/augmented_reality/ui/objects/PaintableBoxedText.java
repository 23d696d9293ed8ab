// Stand-in for the AR library's PaintableBoxedText, written from this app's calls.
package com.jwetherell.augmented_reality.ui.objects;

import android.graphics.Canvas;

import java.util.ArrayList;
import java.util.List;

/** Text wrapped to a width, in a box with a border. */
public class PaintableBoxedText extends PaintableObject {
	protected String text;
	protected float fontSize, maxWidth, lineHeight, pad, textWidth;
	protected int borderColor, backgroundColor, textColor;
	protected String[] lines;

	public PaintableBoxedText(String text, float fontSize, float maxWidth, int borderColor,
			int backgroundColor, int textColor, float pad) {
		this.text = text;
		this.maxWidth = maxWidth;
		this.borderColor = borderColor;
		this.backgroundColor = backgroundColor;
		this.textColor = textColor;
		this.pad = pad;
		setFontSize(fontSize);
	}

	/** Sets the size and wraps the text again into lines no wider than maxWidth. */
	public void setFontSize(float size) {
		fontSize = size;
		paint.setTextSize(size);
		lineHeight = paint.descent() - paint.ascent();
		List<String> wrapped = new ArrayList<String>();
		textWidth = 0;
		for (String paragraph : text.split("\n")) {
			int start = 0;
			for (int end = 1; end <= paragraph.length(); end++) {
				if (end - start > 1 && paint.measureText(paragraph, start, end) > maxWidth) {
					wrapped.add(paragraph.substring(start, end - 1));
					start = end - 1;
				}
			}
			wrapped.add(paragraph.substring(start));
		}
		for (String line : wrapped)
			textWidth = Math.max(textWidth, paint.measureText(line));
		lines = wrapped.toArray(new String[0]);
	}

	@Override
	public float getWidth() {
		return textWidth + 2 * pad;
	}

	@Override
	public float getHeight() {
		return lines.length * lineHeight + 2 * pad;
	}

	@Override
	public void paint(Canvas canvas) {
		setFill(true);
		setColor(backgroundColor);
		canvas.drawRect(0, 0, getWidth(), getHeight(), paint);
		setFill(false);
		setColor(borderColor);
		canvas.drawRect(0, 0, getWidth(), getHeight(), paint);
		setFill(true);
		setColor(textColor);
		for (int i = 0; i < lines.length; i++)
			paintText(canvas, pad, pad + lineHeight * i + getTextAsc(), lines[i]);
	}
}
