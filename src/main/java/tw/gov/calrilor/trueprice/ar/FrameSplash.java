/*
 * Shows loading_bg cropped to fill the screen. A ThreadAction built with 2000L then opens FrameAR,
 * clearing activities above it, but only while AppStatus.ON_TOP is set, and finishes the splash in
 * either case.
 */
package tw.gov.calrilor.trueprice.ar;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;

import grandroid.action.GoAction;
import grandroid.action.ThreadAction;
import grandroid.app.AppStatus;
import grandroid.view.Face;
import grandroid.view.LayoutMaker;

public class FrameSplash extends Face {

	protected LayoutMaker maker;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		maker = new LayoutMaker(this);
		maker.setDrawableDesignWidth(this, 640);
		maker.addImage(R.drawable.loading_bg, maker.layFF())
				.setScaleType(ImageView.ScaleType.CENTER_CROP);
		new ThreadAction(FrameSplash.this, 2000L) {
			@Override
			public boolean execute(Context cntxt) {
				if (AppStatus.ON_TOP)
					new GoAction(context, FrameAR.class)
							.setFlag(Intent.FLAG_ACTIVITY_CLEAR_TOP)
							.execute();
				// Runs whether or not FrameAR was started.
				FrameSplash.this.finish();
				return true;
			}
		};
	}
}
