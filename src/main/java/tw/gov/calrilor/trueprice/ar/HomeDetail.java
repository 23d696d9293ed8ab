/*
 * Shows one news item that arrives as a JSON string in the HJSON intent extra. For each pair in
 * fields it adds a gray text with the label, a newline and the item's value for that key, with a
 * light gray line after each, inside a padded white column. Without the extra it logs an error and
 * shows no content. The action bar's home button goes back.
 */
package tw.gov.calrilor.trueprice.ar;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.widget.ListView;
import android.widget.TextView;

import com.actionbarsherlock.app.SherlockGeoFace;
import com.actionbarsherlock.view.MenuItem;

import grandroid.action.BackAction;
import grandroid.view.LayoutMaker;
import grandroid.view.ViewDesigner;

import org.json.JSONException;
import org.json.JSONObject;

public class HomeDetail extends SherlockGeoFace {

	protected LayoutMaker maker;
	protected JSONObject jo;

	/**
	 * Each pair is {JSON key, shown label}. optString yields an empty string for a missing key, so
	 * that label still appears with no value after it.
	 */
	protected String[][] fields = { { "TITLE", "標題" }, { "SDate", "開始日期" },
			{ "EDate", "結束日期" }, { "INFO", "內容" } };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		maker = new LayoutMaker(this);
		maker.setDesigner(new ViewDesigner() {
			public TextView stylise(TextView txt) {
				txt.setTextColor(Color.DKGRAY);
				txt.setTextSize(16);
				txt.setPadding(0, 8, 0, 8);
				return txt;
			}
		});
		// LayoutMaker keeps one designer, so this one replaces the TextView styling above.
		maker.setDesigner(new ViewDesigner() {
			public ListView stylise(ListView lv) {
				lv.setCacheColorHint(Color.TRANSPARENT);
				lv.setSelector(new ColorDrawable(Color.TRANSPARENT));
				return lv;
			}
		});
		maker.setDrawableDesignWidth(this, 640);

		setSupportProgressBarIndeterminateVisibility(false);
		setSupportProgressBarVisibility(false);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setTitle("消息內容");

		// getExtras is checked for null first because an intent started without extras has none.
		if (getIntent().getExtras() != null
				&& getIntent().getExtras().containsKey("HJSON")) {
			try {
				jo = new JSONObject(getIntent().getExtras().getString("HJSON"));

				maker.getLastLayout().setBackgroundColor(Color.WHITE);

				maker.setScalablePadding(maker.addColLayout(true, maker.layFF()), 20,
						20, 20, 20).setBackgroundColor(Color.WHITE);

				for (int i = 0; i < fields.length; i++) {
					maker.add(maker.createStyledText(
							fields[i][1] + "\n " + jo.optString(fields[i][0]))
							.padding(0, 8, 0, 6).get(), maker.layFW());
					maker.addLine(Color.LTGRAY);
				}
				maker.escape();

			} catch (JSONException ex) {
				// A string that does not parse is logged, and the screen is left without the
				// detail column.
				Log.e("trade", null, ex);
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		} else {
			Log.e("trade", "no marker data");
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			// Only the home item is handled here; every other item goes to the superclass.
			new BackAction(this).execute();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}
}
