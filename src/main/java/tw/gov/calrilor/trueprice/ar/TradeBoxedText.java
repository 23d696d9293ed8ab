/*
 * Draws an AR marker label: an optional bitmap at the top-left corner, then the text lines in
 * white. The background and border colors given to the superclass are transparent.
 */
package tw.gov.calrilor.trueprice.ar;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;

import com.jwetherell.augmented_reality.ui.objects.PaintableBoxedText;

public class TradeBoxedText extends PaintableBoxedText {

	private Bitmap bmp;

	public TradeBoxedText(String txtInit, float fontSizeInit, float maxWidth,
			Bitmap bmpInit) {
		super(txtInit, fontSizeInit, maxWidth, Color.TRANSPARENT,
				Color.TRANSPARENT, Color.WHITE, 20f);
		this.bmp = bmpInit;
	}

	@Override
	public void paint(Canvas canvas) {
		if (canvas == null)
			return;

		setFontSize(fontSize);

		if (bmp != null)
			paintBitmap(canvas, bmp, 0, 0);

		// Text is inset by half a line height. With a lineHeight of 20, pad is 10, so the second
		// line's baseline is at 10 + 20 + the text ascent.
		pad = lineHeight / 2;
		for (int i = 0; i < lines.length; ++i) {
			String line = lines[i];
			setFill(true);
			setStrokeWidth(0f);
			setColor(textColor);
			paintText(canvas, pad, pad + (lineHeight * i) + getTextAsc(), line);
		}
	}
}
