// Stand-in for the grandroid library's LayoutMaker, written from this app's calls.
package grandroid.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayDeque;
import java.util.Deque;

import grandroid.adapter.JSONAdapter;
import grandroid.view.fragment.Component;

/**
 * Builds a screen from nested LinearLayouts. Sizes given in design units are scaled by the
 * screen width over the design width.
 */
public class LayoutMaker {
	protected Context context;
	protected LinearLayout root;
	protected LinearLayout current;
	protected Deque<LinearLayout> parents = new ArrayDeque<LinearLayout>();
	protected Matrix matrix = new Matrix();
	protected float scale = 1f;
	protected ViewDesigner designer = new ViewDesigner();

	/** A vertical root, set as the activity's content view. */
	public LayoutMaker(Activity activity) {
		this(activity, new LinearLayout(activity), true);
		root.setOrientation(LinearLayout.VERTICAL);
	}

	public LayoutMaker(Context context, LinearLayout root, boolean setAsContent) {
		this.context = context;
		this.root = root;
		this.current = root;
		if (setAsContent)
			((Activity) context).setContentView(root);
	}

	/** The latest designer replaces the earlier one. */
	public void setDesigner(ViewDesigner designer) {
		this.designer = designer;
	}

	public void setDrawableDesignWidth(Context context, int designWidth) {
		scale = context.getResources().getDisplayMetrics().widthPixels / (float) designWidth;
		matrix.setScale(scale, scale);
	}

	public Matrix getMatrix() {
		return matrix;
	}

	protected int scaled(int designUnits) {
		return Math.round(designUnits * scale);
	}

	public <T extends View> T add(T view) {
		current.addView(view);
		return view;
	}

	public <T extends View> T add(T view, ViewGroup.LayoutParams params) {
		current.addView(view, params);
		return view;
	}

	/** An image of the resource; 0 gives an empty one. */
	public ImageView addImage(int resId, ViewGroup.LayoutParams params) {
		return add(createImage(ImageView.class, resId), params);
	}

	public ImageView addImage(Bitmap bitmap, ViewGroup.LayoutParams params) {
		ImageView iv = new ImageView(context);
		iv.setImageBitmap(bitmap);
		return add(iv, params);
	}

	public <T extends ImageView> T createImage(Class<T> type, int resId) {
		try {
			T iv = type.getConstructor(Context.class).newInstance(context);
			if (resId != 0)
				iv.setImageResource(resId);
			return iv;
		} catch (Exception ex) {
			throw new IllegalArgumentException(type.getName(), ex);
		}
	}

	public LayoutParams layFF() {
		return new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
	}

	public LayoutParams layFW() {
		return new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
	}

	public LayoutParams layFW(float weight) {
		return new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, weight);
	}

	public LayoutParams layWW(float weight) {
		return new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, weight);
	}

	/** Width and height in px. */
	public LayoutParams lay(int width, int height, float weight) {
		return new LayoutParams(width, height, weight);
	}

	/** Position and size in design units. */
	public LayoutParams layAbsolute(int x, int y, int width, int height) {
		LayoutParams params = new LayoutParams(scaled(width), scaled(height));
		params.leftMargin = scaled(x);
		params.topMargin = scaled(y);
		return params;
	}

	/** Padding in design units. */
	public <T extends View> T setScalablePadding(T view, int left, int top, int right, int bottom) {
		view.setPadding(scaled(left), scaled(top), scaled(right), scaled(bottom));
		return view;
	}

	public LinearLayout addRowLayout(boolean scroll, ViewGroup.LayoutParams params) {
		return addLayout(LinearLayout.HORIZONTAL, scroll, params);
	}

	public LinearLayout addColLayout(boolean scroll, ViewGroup.LayoutParams params) {
		return addLayout(LinearLayout.VERTICAL, scroll, params);
	}

	/** Adds a layout, inside a ScrollView when scroll is set, and makes it current. */
	protected LinearLayout addLayout(int orientation, boolean scroll, ViewGroup.LayoutParams params) {
		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(orientation);
		if (scroll) {
			ScrollView sv = new ScrollView(context);
			sv.addView(layout, new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT,
					LayoutParams.WRAP_CONTENT));
			add(sv, params);
		} else {
			add(layout, params);
		}
		parents.push(current);
		current = layout;
		return layout;
	}

	/** Back to the parent of the current layout. */
	public void escape() {
		current = parents.pop();
	}

	public LinearLayout getLastLayout() {
		return current;
	}

	public LinearLayout getRootLayout() {
		return root;
	}

	/** A line one px high. */
	public View addLine(int color) {
		View line = new View(context);
		line.setBackgroundColor(color);
		return add(line, new LayoutParams(LayoutParams.MATCH_PARENT, 1));
	}

	public TextView createTextView(String text) {
		TextView tv = new TextView(context);
		tv.setText(text);
		return designer.stylise(tv);
	}

	public StyledText createStyledText(String text) {
		return new StyledText(createTextView(text));
	}

	/** A list of the adapter's rows; a click on one goes to its onClickItem. */
	public ListView addListView(final JSONAdapter adapter) {
		ListView lv = designer.stylise(new ListView(context));
		lv.setAdapter(adapter);
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				adapter.onClickItem(position, view, adapter.getItem(position));
			}
		});
		return add(lv, layFF());
	}

	/** Adds the fragment into the current layout. */
	public void addComponent(Component component) {
		if (current.getId() == View.NO_ID)
			current.setId(View.generateViewId());
		((Activity) context).getFragmentManager().beginTransaction()
				.add(current.getId(), component).commit();
	}

	/** Sets up a TextView step by step. */
	public static class StyledText {
		protected TextView tv;

		public StyledText(TextView tv) {
			this.tv = tv;
		}

		public StyledText tag(String tag) {
			tv.setTag(tag);
			return this;
		}

		public StyledText size(int sp) {
			tv.setTextSize(sp);
			return this;
		}

		public StyledText color(int color) {
			tv.setTextColor(color);
			return this;
		}

		public StyledText color(String color) {
			return color(Color.parseColor(color));
		}

		public StyledText nowrap() {
			tv.setSingleLine(true);
			tv.setEllipsize(TextUtils.TruncateAt.END);
			return this;
		}

		public StyledText maxLine(int lines) {
			tv.setMaxLines(lines);
			return this;
		}

		public StyledText center() {
			tv.setGravity(Gravity.CENTER);
			return this;
		}

		public StyledText padding(int left, int top, int right, int bottom) {
			tv.setPadding(left, top, right, bottom);
			return this;
		}

		public TextView get() {
			return tv;
		}
	}
}
