// Stand-in for the grandroid library's ThreadAction, written from this app's calls.
package grandroid.action;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

/** Runs execute on a worker thread, started by the constructor. */
public abstract class ThreadAction extends ContextAction {

	/** Runs execute after the delay. */
	public ThreadAction(Context context, final long delayMs) {
		super(context);
		new Thread() {
			@Override
			public void run() {
				try {
					Thread.sleep(delayMs);
					execute(ThreadAction.this.context);
				} catch (Exception ex) {
					Log.e("grandroid", null, ex);
				}
			}
		}.start();
	}

	/** Shows a progress dialog while execute runs, then dismisses it and runs next on the UI thread. */
	public ThreadAction(Context context, String title, String message, final ContextAction next) {
		super(context);
		final ProgressDialog dialog = ProgressDialog.show(context, title, message);
		final Handler ui = new Handler(Looper.getMainLooper());
		new Thread() {
			@Override
			public void run() {
				try {
					execute(ThreadAction.this.context);
				} finally {
					ui.post(new Runnable() {
						public void run() {
							dialog.dismiss();
							next.execute();
						}
					});
				}
			}
		}.start();
	}
}
