// Stand-in for the grandroid library's BackAction, written from this app's calls.
package grandroid.action;

import android.app.Activity;
import android.content.Context;

/** Goes back from the activity. */
public class BackAction extends ContextAction {

	public BackAction(Activity activity) {
		super(activity);
	}

	@Override
	public boolean execute(Context context) {
		((Activity) context).finish();
		return true;
	}
}
