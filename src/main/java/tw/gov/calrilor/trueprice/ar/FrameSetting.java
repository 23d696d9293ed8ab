/*
 * Shows a settings screen with the fourth tab of the tab bar marked, and lists the saved distance
 * and price choices, each with a button that opens a list of options for it. Each choice is kept
 * as an index into distArray or priceArray, under the preference keys DIST_CLASS and PRICE_CLASS.
 * Both the summary rows and the option lists read those keys. Picking an option saves it, redraws
 * the check marks and reruns the trade query at the current AR location in a background action. If
 * the result is not null, it becomes BasicDataStore.markers and the ARData markers, and the
 * activity finishes.
 */
package tw.gov.calrilor.trueprice.ar;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.actionbarsherlock.app.SherlockFace;
import com.jwetherell.augmented_reality.data.ARData;
import com.jwetherell.augmented_reality.ui.Marker;

import grandroid.action.AsyncAction;
import grandroid.action.GoAction;
import grandroid.adapter.JSONAdapter;
import grandroid.ar.BasicDataStore;
import grandroid.data.DataAgent;
import grandroid.view.LayoutMaker;
import grandroid.view.fragment.Component;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import tw.gov.calrilor.trueprice.ar.data.TradeDataSource;

public class FrameSetting extends SherlockFace {

	protected LayoutMaker maker;

	protected TextView tvDistance, tvPrice;

	/**
	 * View id set on the layout last added after the tab bar. Both GoActions in SettingComponent
	 * pass it as the place to show the option lists.
	 */
	protected int containerID;

	/**
	 * Labels for each distance index stored under DIST_CLASS, six entries. The default of 3 shows
	 * the fourth label. A saved index must stay below 6, and reordering entries changes what saved
	 * indexes mean.
	 */
	protected String[] distArray = { "100公尺以內", "300公尺以內", "500公尺以內",
			"800公尺以內", "1公里以內", "1.5公里以內" };
	/**
	 * Labels for each price index stored under PRICE_CLASS, seven entries. Index 0, the default,
	 * is the unlimited choice, so a saved index must stay below 7.
	 */
	protected String[] priceArray = { "不限", "200萬以下", "200 - 400萬",
			"400 - 800萬", "800 - 1200萬", "1200 - 2000萬", "2000萬以上", };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		maker = new LayoutMaker(this);
		// Fixed sizes passed to this maker, such as 46 by 47 for a button or 640 by 1 for a line,
		// are measured against a 640-wide design.
		maker.setDrawableDesignWidth(this, 640);

		setSupportProgressBarIndeterminateVisibility(false);
		setSupportProgressBarVisibility(false);
		getSupportActionBar().setHomeButtonEnabled(true);

		// Main
		maker.add(new TabBar(this, 4));
		maker.getLastLayout().setBackgroundColor(Color.BLACK);
		containerID = 1;
		// The id is assigned before addComponent so that containerID is already valid when
		// SettingComponent wires its buttons.
		maker.getLastLayout().setId(containerID);

		maker.addComponent(new SettingComponent());
	}

	/**
	 * Builds two rows, distance then price. Each row has a white title, the current choice in gray
	 * and a select button, followed by a one-unit gray line. The labels are read from preferences
	 * when the view is created, so a new choice shows only when this view is built again.
	 */
	class SettingComponent extends Component {

		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container,
				Bundle savedInstanceState) {
			LayoutMaker maker = createLayoutMaker();
			maker.setDrawableDesignWidth(getActivity(), 640);

			// item 1
			maker.addRowLayout(false, maker.layFW()).setGravity(
					Gravity.CENTER_VERTICAL);
			maker.setScalablePadding(maker.getLastLayout(), 20, 20, 20, 20);
			maker.addColLayout(false, maker.layWW(1f));
			maker.add(maker.createStyledText("距離範圍").size(20).color(Color.WHITE)
					.get());
			// Index into distArray with fallback 3, so with no saved value the fourth distance
			// label is shown.
			maker.add(maker
					.createStyledText(
							distArray[getData().getPreferences().getInt(
									"DIST_CLASS", 3)]).size(16)
					.color(Color.LTGRAY).get());
			maker.escape();

			maker.addImage(R.drawable.select_button, maker.layAbsolute(0, 0, 46,
					47));
			// Tapping the button shows DistanceSettingComponent in the containerID view.
			setButtonEvent(
					maker.getLastLayout(),
					new GoAction(getActivity(), DistanceSettingComponent.class,
							containerID));
			maker.escape();

			// line
			maker.addImage(0, maker.layAbsolute(0, 0, 640, 1)).setBackgroundColor(
					Color.GRAY);

			// item 2
			maker.addRowLayout(false, maker.layFW()).setGravity(
					Gravity.CENTER_VERTICAL);
			maker.setScalablePadding(maker.getLastLayout(), 20, 20, 20, 20);
			maker.addColLayout(false, maker.layWW(1f));
			maker.add(maker.createStyledText("價格範圍").size(20).color(Color.WHITE)
					.get());
			maker.add(maker
					.createStyledText(
							priceArray[getData().getPreferences().getInt(
									"PRICE_CLASS", 0)]).size(16)
					.color(Color.LTGRAY).get());
			maker.escape();
			
			maker.addImage(R.drawable.select_button, maker.layAbsolute(0, 0, 46,
					47));
			setButtonEvent(
					maker.getLastLayout(),
					new GoAction(getActivity(), PriceSettingComponent.class,
							containerID));
			maker.escape();

			// line
			maker.addImage(0, maker.layAbsolute(0, 0, 640, 1)).setBackgroundColor(
					Color.GRAY);

			return maker.getRootLayout();
		}
	};

	/**
	 * Lists every distance label with a check mark on the saved one. Tapping a row saves that
	 * index and reruns the marker query.
	 */
	class DistanceSettingComponent extends Component {

		protected int boxWidth;

		public DistanceSettingComponent() {
		}

		DataAgent da;
		int distClass = 0;

		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container,
				Bundle savedInstanceState) {
			LayoutMaker maker = createLayoutMaker();
			maker.setDrawableDesignWidth(getActivity(), 640);

			// Converts 400 design units to screen pixels through the maker's matrix. If that
			// matrix scales uniformly by 1.5, mapRadius gives 600. The value is handed to
			// TradeDataSource.
			boxWidth = (int) maker.getMatrix().mapRadius(400f);
			Log.d("trade", "boxWidth=" + boxWidth);

			JSONArray ja = new JSONArray();
			da = new DataAgent(getActivity());
			distClass = da.getPreferences().getInt("DIST_CLASS", 3);

			try {
				// Each row's JSON holds its label and its class, which is the array index. The
				// class is what a tap saves, so the stored value always matches a position in
				// distArray.
				for (int i = 0; i < distArray.length; i++) {
					ja.put(new JSONObject().put("label", distArray[i]).put(
							"class", i));
				}
			} catch (Exception ex) {
			}

			maker.addListView(new JSONAdapter(getActivity(), ja) {
				@Override
				public View createRowView(int index, JSONObject data) {
					// Builds only the row's shape. The LABEL and CHECKBOX tags are how fillRowView
					// finds the two child views to fill.
					LinearLayout row = new LinearLayout(context);
					maker.setScalablePadding(row, 20, 20, 20, 20);
					row.addView(
							maker.createStyledText("").color(Color.WHITE)
									.tag("LABEL").get(), maker.layWW(1f));
					ImageView iv = maker
							.createImage(ImageView.class, R.drawable.check0);
					iv.setTag("CHECKBOX");
					row.addView(iv);
					return row;
				}

				@Override
				public void fillRowView(int index, View cellRenderer,
						JSONObject data) throws JSONException {

					findView(cellRenderer, "LABEL", TextView.class).setText(
							data.optString("label"));

					// Every row is set explicitly to check1 or check0, so after invalidation the
					// row that was checked before loses its mark.
					if (distClass == data.optInt("class", 3))
						findView(cellRenderer, "CHECKBOX", ImageView.class)
								.setImageResource(R.drawable.check1);
					else
						findView(cellRenderer, "CHECKBOX", ImageView.class)
								.setImageResource(R.drawable.check0);
				}

				@Override
				public void onClickItem(int position, View anchor,
						JSONObject data) {
					Log.d("grandroid", "onClickItem " + data.toString());
					// The field is updated before notifyDataSetInvalidated, so the redraw it
					// triggers moves the check mark to the tapped row. The preference is committed
					// before the query is started.
					distClass = data.optInt("class", 3);
					da.getEditor().putInt("DIST_CLASS", data.optInt("class", 3))
							.commit();
					notifyDataSetInvalidated();

					new AsyncAction<List<Marker>>(context) {
						@Override
						public void afterExecution(List<Marker> result) {
							// A null result leaves BasicDataStore.markers null and only shows the
							// no-data toast, keeping this screen open. A non-null result replaces
							// all ARData markers and finishes the activity.
							BasicDataStore.markers = result;
							if (BasicDataStore.markers != null) {
								ARData.clearMarkers();
								ARData.addMarkers(BasicDataStore.markers);
								Toast.makeText(context,
										"共查詢到 " + BasicDataStore.markers.size()
												+ " 筆資料", Toast.LENGTH_SHORT)
										.show();
								getActivity().finish();
							} else {
								Toast.makeText(context, "無資料",
										Toast.LENGTH_SHORT).show();
							}
						}

						@Override
						public boolean execute(Context cntxt) {
							// The old marker list is emptied and the shared field cleared before
							// querying, so a null result cannot leave stale markers in
							// BasicDataStore.
							if (BasicDataStore.markers != null) {
								BasicDataStore.markers.clear();
								BasicDataStore.markers = null;
							}
							Log.d("trade", "boxWidth=" + boxWidth);
							// The query centres on the ARData current location. The 0.0, 1f and
							// "zh" arguments are fixed and are the same for distance and price
							// changes.
							setResult(new TradeDataSource(context, boxWidth)
									.retrieve(ARData.getCurrentLocation()
											.getLatitude(), ARData
											.getCurrentLocation()
											.getLongitude(), 0.0,
											1f, "zh"));
							return true;
						}
					}.customizeLoadingBox().execute();
				}
			});

			return maker.getRootLayout();
		}
	}

	/**
	 * Same flow as DistanceSettingComponent, but over priceArray and PRICE_CLASS, with 0 as the
	 * fallback index instead of 3.
	 */
	class PriceSettingComponent extends Component {
		protected int boxWidth;

		public PriceSettingComponent() {
		}

		DataAgent da;
		int priceClass = 0;

		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container,
				Bundle savedInstanceState) {
			LayoutMaker maker = createLayoutMaker();
			maker.setDrawableDesignWidth(getActivity(), 640);

			boxWidth = (int) maker.getMatrix().mapRadius(400f);
			Log.d("trade", "boxWidth=" + boxWidth);

			JSONArray ja = new JSONArray();
			da = new DataAgent(getActivity());
			priceClass = da.getPreferences().getInt("PRICE_CLASS", 0);

			try {
				for (int i = 0; i < priceArray.length; i++) {
					ja.put(new JSONObject().put("label", priceArray[i]).put(
							"class", i));
				}
			} catch (Exception ex) {
			}

			maker.addListView(new JSONAdapter(getActivity(), ja) {
				@Override
				public View createRowView(int index, JSONObject data) {
					LinearLayout row = new LinearLayout(context);
					maker.setScalablePadding(row, 20, 20, 20, 20);
					row.addView(
							maker.createStyledText("").color(Color.WHITE)
									.tag("LABEL").get(), maker.layWW(1f));
					ImageView iv = maker
							.createImage(ImageView.class, R.drawable.check0);
					iv.setTag("CHECKBOX");
					row.addView(iv);
					return row;
				}

				@Override
				public void fillRowView(int index, View cellRenderer,
						JSONObject data) throws JSONException {

					findView(cellRenderer, "LABEL", TextView.class).setText(
							data.optString("label"));

					// The fallback of 0 matches the preference default read in onCreateView, so an
					// unsaved price marks the first row.
					if (priceClass == data.optInt("class", 0))
						findView(cellRenderer, "CHECKBOX", ImageView.class)
								.setImageResource(R.drawable.check1);
					else
						findView(cellRenderer, "CHECKBOX", ImageView.class)
								.setImageResource(R.drawable.check0);
				}

				@Override
				public void onClickItem(int position, View anchor,
						JSONObject data) {
					Log.d("grandroid", "onClickItem " + data.toString());
					// Updated before the list is invalidated so that fillRowView checks the tapped
					// row.
					priceClass = data.optInt("class", 0);
					da.getEditor().putInt("PRICE_CLASS", data.optInt("class", 0))
							.commit();
					notifyDataSetInvalidated();

					new AsyncAction<List<Marker>>(context) {
						@Override
						public void afterExecution(List<Marker> result) {
							BasicDataStore.markers = result;
							if (BasicDataStore.markers != null) {
								ARData.clearMarkers();
								ARData.addMarkers(BasicDataStore.markers);
								Toast.makeText(context,
										"共查詢到 " + BasicDataStore.markers.size()
												+ " 筆資料", Toast.LENGTH_SHORT)
										.show();
								getActivity().finish();
							} else {
								Toast.makeText(context, "無資料",
										Toast.LENGTH_SHORT).show();
							}
						}

						@Override
						public boolean execute(Context cntxt) {
							// Clears the shared marker list before the new query, as in the
							// distance list.
							if (BasicDataStore.markers != null) {
								BasicDataStore.markers.clear();
								BasicDataStore.markers = null;
							}
							Log.d("trade", "boxWidth=" + boxWidth);
							setResult(new TradeDataSource(context, boxWidth)
									.retrieve(ARData.getCurrentLocation()
											.getLatitude(), ARData
											.getCurrentLocation()
											.getLongitude(), 0.0,
											1f, "zh"));
							return true;
						}
					}.customizeLoadingBox().execute();
				}
			});

			return maker.getRootLayout();
		}
	}
}
