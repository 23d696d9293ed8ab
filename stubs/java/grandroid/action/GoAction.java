// Stand-in for the grandroid library's GoAction, written from this app's calls.
package grandroid.action;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;

import java.lang.reflect.Constructor;

import grandroid.view.fragment.Component;

/** Opens an activity, or puts a new Component into a container of the activity. */
public class GoAction extends ContextAction {
	protected Class<?> target;
	protected int containerId;
	protected Intent intent;

	public GoAction(Context context, Class<?> activityClass) {
		super(context);
		target = activityClass;
		intent = new Intent(context, activityClass);
	}

	public GoAction(Context context, Class<? extends Component> componentClass, int containerId) {
		super(context);
		target = componentClass;
		this.containerId = containerId;
	}

	public GoAction setFlag(int flags) {
		intent.setFlags(flags);
		return this;
	}

	public GoAction addBundleObject(String key, String value) {
		intent.putExtra(key, value);
		return this;
	}

	@Override
	public boolean execute(Context context) {
		if (intent != null) {
			context.startActivity(intent);
			return true;
		}
		try {
			// The components are inner classes: their constructor takes the activity.
			Constructor<?> c = target.getDeclaredConstructors()[0];
			c.setAccessible(true);
			Fragment fragment = (Fragment) (c.getParameterTypes().length == 0 ? c.newInstance()
					: c.newInstance(context));
			((Activity) context).getFragmentManager().beginTransaction()
					.replace(containerId, fragment).addToBackStack(null).commit();
			return true;
		} catch (Exception ex) {
			throw new IllegalStateException("cannot create " + target, ex);
		}
	}
}
