/*
 * Builds a horizontal blue strip of four tabs (list, AR, map, settings), each an icon over a white
 * label, with a white separator line before it. The tab whose number equals the index given to the
 * constructor gets a yellow underline and no click handler. Every other tab opens its activity.
 */
package tw.gov.calrilor.trueprice.ar;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import grandroid.action.GoAction;
import grandroid.phone.DisplayAgent;
import grandroid.view.LayoutMaker;

public class TabBar extends LinearLayout {

	LayoutMaker maker;
	DisplayAgent da;
	int tabWidth;
	int selectedIndex;

	public TabBar(Activity parent, int index) {
		super(parent);
		da = new DisplayAgent(parent);
		// Splits the screen width into five slots after taking off 4 pixels for the four one-pixel
		// separators. With a 1080-pixel width, (1080 - 4) / 5 = 215 per tab, leaving one slot's
		// width unused by the four tabs.
		tabWidth = (da.getWidth() - 4) / 5;
		selectedIndex = index;
		this.setOrientation(HORIZONTAL);
		this.setGravity(Gravity.CENTER_VERTICAL);
		this.setBackgroundColor(Color.rgb(90, 169, 219));

		// This maker adds views into this LinearLayout itself, so every tab and separator becomes
		// a child of the strip.
		maker = new LayoutMaker(parent, this, false);
		maker.setDrawableDesignWidth(parent, 640);
		addTab(1, R.drawable.list, "清單", FrameList.class);
		addTab(2, R.drawable.location, "實境", FrameAR.class);
		addTab(3, R.drawable.map, "地圖", FrameMap.class);
		addTab(4, R.drawable.setting, "設定", FrameSetting.class);
	}

	protected void addTab(int idx, int resId, String text,
			final Class c) {

		// Tabs are numbered 1 to 4, so every tab, the first included, gets a separator before it.
		if (idx > 0) {
			// separation line
			Bitmap white = Bitmap.createBitmap(1,
					(int) maker.getMatrix().mapRadius(60),
					Bitmap.Config.ARGB_8888);
			white.eraseColor(Color.WHITE);
			// A one-pixel-wide white bitmap whose height is 60 design units scaled through the
			// matrix.
			maker.addImage(white, maker.layWW(0));
		}

		LinearLayout content = maker.addColLayout(false, maker.lay(tabWidth,
				LayoutParams.WRAP_CONTENT, 0));
		content.setGravity(Gravity.CENTER_HORIZONTAL);
		maker.addImage(resId, maker.layFW(1));
		TextView tv = maker.createStyledText(text).size(12).color(Color.WHITE)
				.center().get();
		maker.add(tv, maker.layFW());

		// The 5-pixel-high strip under the label stays blank except on the selected tab. It is
		// added before escape, so it sits inside the tab's column.
		TextView tvColor = maker.add(maker.createTextView(""),
				maker.lay(tabWidth, 5, 0));

		if (selectedIndex == idx) {
			tvColor.setBackgroundColor(Color.YELLOW);
		}

		if (selectedIndex != idx)
			content.setOnClickListener(new OnClickListener() {

				public void onClick(View v) {
					Log.d("trade", "click and goto " + c.getSimpleName());
					// CLEAR_TOP together with NO_ANIMATION switches tabs without a transition.
					new GoAction(getContext(), c).setFlag(
							Intent.FLAG_ACTIVITY_CLEAR_TOP
									| Intent.FLAG_ACTIVITY_NO_ANIMATION)
							.execute();
				}
			});
		// Closes the tab's column so that the next separator is added to the strip row rather than
		// inside this tab.
		maker.escape();
	}
}
