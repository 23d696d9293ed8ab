/*
 * List tab, TabBar index 1, showing the records held in Config.markers, each with an address, a
 * summary from Config.getInfo and a distance. Nothing is fetched here: onResume rebuilds the
 * adapter's array from the JSONMarker objects in that shared list, so the rows reflect its
 * contents at resume time. Tapping a row opens FrameDetail with the record's JSON under "JSON",
 * the key FrameDetail checks for in onCreate.
 */
package tw.gov.calrilor.trueprice.ar;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.actionbarsherlock.app.SherlockFace;

import grandroid.action.GoAction;
import grandroid.adapter.JSONAdapter;
import grandroid.ar.JSONMarker;
import grandroid.phone.DisplayAgent;
import grandroid.view.LayoutMaker;
import grandroid.view.ViewDesigner;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FrameList extends SherlockFace
{
	protected LayoutMaker maker;
	protected JSONAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		maker = new LayoutMaker(this);
		maker.setDesigner(new ViewDesigner(){
			@Override
			public ListView stylise(ListView lv)
			{
				lv.setCacheColorHint(Color.TRANSPARENT);
				lv.setSelector(new ColorDrawable(Color.TRANSPARENT));
				return lv;
			}
		});
		maker.setDrawableDesignWidth(this, 640);
		setSupportProgressBarIndeterminateVisibility(false);
		setSupportProgressBarVisibility(false);
		getSupportActionBar().setHomeButtonEnabled(true);
		
		maker.add(new TabBar(this, 1));
		
		adapter = new JSONAdapter(FrameList.this, new JSONArray()) {
			@Override
			public View createRowView(int position, JSONObject item)
			{
				LinearLayout layout = new LinearLayout(context);
				maker.setScalablePadding(layout, 30, 15, 30, 15);
				layout.setGravity(Gravity.CENTER_VERTICAL);
				
				LinearLayout vl = new LinearLayout(context);
				vl.setOrientation(LinearLayout.VERTICAL);

				TextView tvAddr = maker.createStyledText("").tag("ADDR").size(20).color(Color.BLACK).nowrap().maxLine(1).get();
				tvAddr.setLines(1);
				vl.addView(tvAddr, maker.layFW());
				vl.addView(maker.createStyledText("").tag("INFO").size(16).color(Color.GRAY).get(),
						maker.layFW());
				layout.addView(vl, maker.layWW(1f));
				
				// The distance text is added after the text column, so it sits at the right end of
				// the row.
				TextView ts = maker.createStyledText("").tag("DIST").size(20).color(Color.rgb(56, 84, 135)).get();
				layout.addView(ts, maker.layWW(0f));
				
				return layout;
			}

			@Override
			public void fillRowView(int position, View cellRenderer, JSONObject item) throws JSONException
			{
				// The address comes from LOCATION, the same key FrameDetail shows under its
				// location label.
				this.findView(cellRenderer, "ADDR", TextView.class).setText(item.getString("LOCATION"));
				this.findView(cellRenderer, "INFO", TextView.class).setText(Config.getInfo(item));
				// Items without a distance key show a placeholder instead of a number.
				if (item.has("distance"))
				{
					// Worked example: 1234 gives round(12.34) = 12, then 1.2 km; exactly 1000 is
					// not over the threshold and shows as 1000 m.
					float dist = (float)item.getDouble("distance");
					String dstr;
					// over one kilometre: show kilometres with one decimal place
					if (dist>1000)
						dstr = (Math.round(dist/100f)/10f)+"公里";
					else
						dstr = Math.round(dist)+"公尺";
					this.findView(cellRenderer, "DIST", TextView.class).setText(dstr);
				} else {
					this.findView(cellRenderer, "DIST", TextView.class).setText("###");
				}
			}

			@Override
			public void onClickItem(int index, View view, JSONObject item)
			{
				// Opens FrameDetail with the record as a JSON string; with CLEAR_TOP, an existing
				// FrameDetail in the task is reused and the activities above it are closed.
				new GoAction(context, FrameDetail.class).
					setFlag(Intent.FLAG_ACTIVITY_CLEAR_TOP).
					addBundleObject("JSON", item.toString()).
					execute();
			}
		};

		ListView lv = maker.addListView(adapter);
		lv.setBackgroundColor(Color.WHITE);
		DisplayAgent da = new DisplayAgent(this);
		Bitmap bmp = Bitmap.createBitmap(da.getWidth(), 1, Bitmap.Config.ARGB_8888);
		bmp.eraseColor(Color.GRAY);
		BitmapDrawable bd = new BitmapDrawable(getResources(), bmp);
		lv.setDivider(bd);
		lv.setDividerHeight(1);

	}
	
	@Override
	protected void onResume()
	{
		super.onResume();
		updateList();
	}
	
	protected void updateList()
	{
		// When Config.markers is null or empty, a toast is shown and the adapter keeps its
		// previous array.
		if (Config.markers!=null && Config.markers.size()>0)
		{
			JSONArray array = new JSONArray();
			for (int i=0; i<Config.markers.size(); i++)
				array.put(((JSONMarker) Config.markers.get(i)).getJSONObject());
			adapter.setArray(array);
		} else {
			Toast.makeText(this, "無資料", Toast.LENGTH_LONG).show();
		}
	}
	
	
	
}
