// Stand-in for the grandroid library's JSONAdapter, written from this app's calls.
package grandroid.adapter;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** A list adapter over the objects of a JSONArray. */
public abstract class JSONAdapter extends BaseAdapter {
	protected Context context;
	protected JSONArray array;

	public JSONAdapter(Context context, JSONArray array) {
		this.context = context;
		this.array = array;
	}

	/** Shows the new rows. */
	public void setArray(JSONArray array) {
		this.array = array;
		notifyDataSetChanged();
	}

	public int getCount() {
		return array == null ? 0 : array.length();
	}

	public JSONObject getItem(int position) {
		return array.optJSONObject(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		JSONObject item = getItem(position);
		View row = convertView != null ? convertView : createRowView(position, item);
		try {
			fillRowView(position, row, item);
		} catch (JSONException ex) {
			Log.e("grandroid", null, ex);
		}
		return row;
	}

	public abstract View createRowView(int position, JSONObject item);

	public abstract void fillRowView(int position, View cellRenderer, JSONObject item)
			throws JSONException;

	public abstract void onClickItem(int position, View view, JSONObject item);

	/** The child of the row with that tag. */
	public <T extends View> T findView(View row, String tag, Class<T> type) {
		return type.cast(row.findViewWithTag(tag));
	}
}
