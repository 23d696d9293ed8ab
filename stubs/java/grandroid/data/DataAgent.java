// Stand-in for the grandroid library's DataAgent, written from this app's calls.
package grandroid.data;

import android.content.Context;
import android.content.SharedPreferences;

/** Every DataAgent shares one preferences file. */
public class DataAgent {
	protected Context context;

	public DataAgent(Context context) {
		this.context = context;
	}

	public SharedPreferences getPreferences() {
		return context.getSharedPreferences("grandroid", Context.MODE_PRIVATE);
	}

	public SharedPreferences.Editor getEditor() {
		return getPreferences().edit();
	}
}
