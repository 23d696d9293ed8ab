// Stand-in for the grandroid library's ViewDesigner, written from this app's calls.
package grandroid.view;

import android.widget.ListView;
import android.widget.TextView;

/** Styles the views that a LayoutMaker creates; the defaults leave them as they are. */
public class ViewDesigner {

	public TextView stylise(TextView txt) {
		return txt;
	}

	public ListView stylise(ListView lv) {
		return lv;
	}
}
