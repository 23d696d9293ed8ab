// Stand-in for the grandroid library's ContextAction, written from this app's calls.
package grandroid.action;

import android.content.Context;

/** An action on a context: execute() runs execute(context). */
public abstract class ContextAction {
	protected Context context;

	public ContextAction(Context context) {
		this.context = context;
	}

	public abstract boolean execute(Context context);

	public boolean execute() {
		return execute(context);
	}
}
