// Stand-in for the grandroid library's AsyncAction, written from this app's calls.
package grandroid.action;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

/** Runs execute on a worker thread, then afterExecution with its result on the UI thread. */
public abstract class AsyncAction<T> extends ContextAction {
	protected T result;
	protected boolean loadingBox;

	public AsyncAction(Context context) {
		super(context);
	}

	public void setResult(T result) {
		this.result = result;
	}

	public abstract void afterExecution(T result);

	/** Shows a loading dialog while execute runs. */
	public AsyncAction<T> customizeLoadingBox() {
		loadingBox = true;
		return this;
	}

	@Override
	public boolean execute() {
		final ProgressDialog dialog = loadingBox ? ProgressDialog.show(context, "", "載入中...") : null;
		final Handler ui = new Handler(Looper.getMainLooper());
		new Thread() {
			@Override
			public void run() {
				try {
					execute(context);
				} catch (RuntimeException ex) {
					Log.e("grandroid", null, ex);
				}
				ui.post(new Runnable() {
					public void run() {
						if (dialog != null)
							dialog.dismiss();
						afterExecution(result);
					}
				});
			}
		}.start();
		return true;
	}
}
