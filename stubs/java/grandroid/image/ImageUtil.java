// Stand-in for the grandroid library's ImageUtil, written from this app's calls.
package grandroid.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

public class ImageUtil {

	/** The drawable resource of that name. */
	public static Drawable getDrawableByName(Context context, String name) {
		return context.getResources().getDrawable(context.getResources()
				.getIdentifier(name, "drawable", context.getPackageName()));
	}

	/** The bitmap scaled to the given width, its aspect kept. */
	public static Bitmap resizeBitmapMaxWidth(Bitmap bmp, int width) {
		int height = Math.max(1, bmp.getHeight() * width / bmp.getWidth());
		return Bitmap.createScaledBitmap(bmp, width, height, true);
	}
}
