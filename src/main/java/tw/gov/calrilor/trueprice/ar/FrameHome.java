/*
 * Home tab, TabBar index 0, listing news entries fetched from a web service. onCreate builds the
 * tab bar and a ListView backed by a JSONAdapter that starts empty. Each onResume runs a
 * ThreadAction that calls updateList off the UI thread, and the result is then handed to the
 * adapter. Each row shows an item's TITLE and INFO, and tapping one opens HomeDetail with the
 * item's JSON under "HJSON". A failed or empty fetch shows a toast and yields an empty list.
 */
package tw.gov.calrilor.trueprice.ar;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.actionbarsherlock.app.SherlockFace;

import grandroid.action.ContextAction;
import grandroid.action.GoAction;
import grandroid.action.ThreadAction;
import grandroid.adapter.JSONAdapter;
import grandroid.net.Mon;
import grandroid.phone.DisplayAgent;
import grandroid.view.LayoutMaker;
import grandroid.view.ViewDesigner;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FrameHome extends SherlockFace
{
	protected LayoutMaker maker;
	protected JSONAdapter adapter;
	protected JSONObject result;
	/**
	 * Written on the worker thread in onResume and read when the adapter is refilled; it keeps its
	 * previous value if updateList throws.
	 */
	protected JSONArray newsArray;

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
		
		maker.add(new TabBar(this, 0));
		
		// The adapter starts with an empty array so the list can be shown before the first fetch
		// finishes.
		adapter = new JSONAdapter(FrameHome.this, new JSONArray()) {
			@Override
			public View createRowView(int position, JSONObject item)
			{
				LinearLayout layout = new LinearLayout(context);
				maker.setScalablePadding(layout, 30, 15, 30, 15);
				layout.setGravity(Gravity.CENTER_VERTICAL);
				
				LinearLayout vl = new LinearLayout(context);
				vl.setOrientation(LinearLayout.VERTICAL);

				// The tag lets fillRowView find this view by name when the row is filled; the
				// title is held to a single line.
				TextView tvTitle = maker.createStyledText("").tag("TITLE").size(20).color(Color.BLACK).nowrap().maxLine(1).get();
				tvTitle.setLines(1);
				vl.addView(tvTitle, maker.layFW());
				vl.addView(maker.createStyledText("").tag("INFO").size(16).color(Color.GRAY).get(),
						maker.layFW());
				layout.addView(vl, maker.layWW(1f));
				
				return layout;
			}

			@Override
			public void fillRowView(int position, View cellRenderer, JSONObject item) throws JSONException
			{
				this.findView(cellRenderer, "TITLE", TextView.class).setText(item.getString("TITLE"));
				// getString throws JSONException if TITLE or INFO is missing from a news item.
				this.findView(cellRenderer, "INFO", TextView.class).setText(item.getString("INFO"));
			}

			@Override
			public void onClickItem(int index, View view, JSONObject item)
			{
				// If HomeDetail is already in the task, CLEAR_TOP closes the activities above it
				// rather than stacking a second copy; the item travels as a JSON string.
				new GoAction(context, HomeDetail.class).
					setFlag(Intent.FLAG_ACTIVITY_CLEAR_TOP).
					addBundleObject("HJSON", item.toString()).
					execute();
			}
		};

		ListView lv = maker.addListView(adapter);
		lv.setBackgroundColor(Color.WHITE);
		DisplayAgent da = new DisplayAgent(this);
		// The divider is a gray bitmap as wide as the display and one pixel tall, drawn at a
		// height of 1.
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
		// The list is reloaded on every resume. The fetch runs in the overriding execute, and the
		// inner ContextAction hands newsArray to the adapter. Exceptions are logged and execute
		// still returns true.
		new ThreadAction(this, "", "載入中...", 
				new ContextAction(this){
					@Override
					public boolean execute(Context context)
					{
						adapter.setArray(newsArray);
						return true;
					}
			}){
			@Override
			public boolean execute(Context context)
			{
				try
				{
					newsArray = updateList();
				}
				catch (Exception e)
				{
					Log.e("trade", null, e);
				}
				return true;
			}
		};
	}
	
	protected JSONArray updateList()
	{
		String url = "http://landgis.calrilor.gov.tw/ttgis/webservice/ws1.asmx/getNews";
		// parse returns null on any error before the list is created and an empty list when the
		// data array is empty; both lead to the toast branch.
		List<JSONObject> result = parse(url);

		if (result!=null && result.size()>0)
		{
			// The list is copied into a JSONArray because the adapter is fed a JSONArray.
			JSONArray array = new JSONArray();
			for (int i=0; i<result.size(); i++)
				array.put(result.get(i));
			return array;
		} else {
			// updateList runs on the worker thread, so the toast is shown from the UI thread.
			runOnUiThread(new Runnable(){
				@Override
				public void run()
				{
					Toast.makeText(FrameHome.this, "無新消息", Toast.LENGTH_LONG).show();
				}
			});
			return new JSONArray();
		}
	}
	
	/**
	 * Sends the request through Mon, then collects and logs each object in the response's data
	 * array. A failure before the list is created, such as a missing data key, is logged and
	 * returns null. A failure inside the loop returns the items read so far.
	 */
	public List<JSONObject> parse(String url)
	{
		List<JSONObject> list = null;
		try
		{
			Mon mon = new Mon(url); 
			JSONArray result = mon.sendAndWrap().getJSONArray("data");
			list = new ArrayList<JSONObject>();
			for (int i=0; i<result.length(); i++)
			{
				JSONObject jo = result.getJSONObject(i);
				Log.d("trade", "news data: "+jo.toString());
				list.add(jo);
			}
		}
		catch (Exception e)
		{
			Log.e("trade", null, e);
		}
		return list;
	}
	
}
