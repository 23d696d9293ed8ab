// Stand-in for the grandroid library's Component, written from this app's calls.
package grandroid.view.fragment;

import android.app.Fragment;
import android.view.View;
import android.widget.LinearLayout;

import grandroid.action.ContextAction;
import grandroid.data.DataAgent;
import grandroid.view.LayoutMaker;

public class Component extends Fragment {

	/** A maker over a new vertical root, which is not the activity's content view. */
	protected LayoutMaker createLayoutMaker() {
		LinearLayout root = new LinearLayout(getActivity());
		root.setOrientation(LinearLayout.VERTICAL);
		return new LayoutMaker(getActivity(), root, false);
	}

	public DataAgent getData() {
		return new DataAgent(getActivity());
	}

	/** A click on the view runs the action. */
	public void setButtonEvent(View view, final ContextAction action) {
		view.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				action.execute();
			}
		});
	}
}
