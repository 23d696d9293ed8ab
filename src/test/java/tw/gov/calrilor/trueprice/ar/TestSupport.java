package tw.gov.calrilor.trueprice.ar;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.function.Predicate;

import ws1.Ws1;

/** Runs the web-service stand-in for the tests and waits for results of worker threads. */
public class TestSupport {
	private static HttpServer server;

	/** Starts the stand-in once and points the app's HTTP proxy at it. */
	public static synchronized void startServer() throws Exception {
		// One server serves the whole test JVM; port 0 lets the system pick a free port.
		if (server == null)
			server = Ws1.start(0);
		// Re-pointed on every call, since a test may have switched the proxy to a closed port.
		useProxyPort(server.getAddress().getPort());
	}

	/** Points the app's HTTP at a loopback port. */
	public static void useProxyPort(int port) {
		// The JDK's HTTP client reads these properties, so requests for any host reach the
		// loopback port.
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(port));
	}

	/** Runs the main looper until the condition holds; fails after 10 s. */
	public static void waitFor(Callable<Boolean> condition) throws Exception {
		// Idles the main looper on each pass so callbacks posted by worker threads run. It polls
		// every 20 ms.
		for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end;) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.call())
				return;
			Thread.sleep(20);
		}
		fail("timed out");
	}

	/** The TextView under the view that shows the text. */
	public static TextView findText(View view, String text) {
		return (TextView) find(view, v -> v instanceof TextView && ((TextView) v).getText().toString().equals(text));
	}

	/** The first view of that type under the view. */
	public static <T extends View> T find(View view, Class<T> type) {
		return type.cast(find(view, type::isInstance));
	}

	/** The first view under the view, itself included, that passes the test. */
	static View find(View view, Predicate<View> test) {
		// Depth-first, parent before children. Returns null when nothing matches.
		if (test.test(view))
			return view;
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				View found = find(((ViewGroup) view).getChildAt(i), test);
				if (found != null)
					return found;
			}
		return null;
	}

	/** A loopback port that nothing listens on. */
	public static int closedPort() throws Exception {
		ServerSocket socket = new ServerSocket(0);
		// The port is bound and then released, so connections to it are refused.
		socket.close();
		return socket.getLocalPort();
	}

	/** The texts of the TextViews under the view, in order. */
	public static List<String> texts(View view) {
		List<String> texts = new ArrayList<String>();
		// Depth-first, so the texts follow the layout order.
		if (view instanceof TextView)
			texts.add(((TextView) view).getText().toString());
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
		return texts;
	}
}
