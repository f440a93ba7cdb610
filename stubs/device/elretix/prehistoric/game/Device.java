/*
 * Device stand-in for runs under Robolectric: starts MainActivity as Android does, plays a no-op
 * GL10/GL11 driver to the game view's renderer frame by frame (800x480, 1/60 s of game time a
 * frame), sends touches, keys and tilts to the game view, runs the app's own activities that are
 * started, loads the pages its WebViews ask for, switches Wi-Fi, and reports what the platform
 * shows.
 */
package elretix.prehistoric.game;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.badlogic.gdx.backends.android.AndroidGraphics;

import org.junit.Assume;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.IntBuffer;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import javax.microedition.khronos.opengles.GL10;
import javax.microedition.khronos.opengles.GL11;

public class Device {
	public static final int WIDTH = 800, HEIGHT = 480;
	public final MainActivity activity;
	public final AndroidGraphics graphics;
	public final View gameView;
	public final List<Intent> started = new ArrayList<Intent>();
	/** The app's own activities that the device runs, till their finish is reported. */
	private final List<Activity> screens = new ArrayList<Activity>();
	private static final Map<WebView, String> pages = new WeakHashMap<WebView, String>();
	private final GL10 gl;
	private final Field lastFrameTime;
	private int names, logsSeen, dialogsSeen;

	public Device() {
		String arch = System.getProperty("os.arch");
		Assume.assumeTrue("libGDX 0.9.9 has desktop natives for x86 only", arch.contains("86") || arch.contains("amd64"));
		VkServer.start();
		network(true);
		shadowOf(sensors()).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(200, 0));
		activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		graphics = (AndroidGraphics) activity.getGraphics();
		gameView = graphics.getView();
		gl = (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(), new Class<?>[] { GL10.class, GL11.class },
				(proxy, method, args) -> driver(method, args));
		try {
			Method setupGL = AndroidGraphics.class.getDeclaredMethod("setupGL", GL10.class);
			setupGL.setAccessible(true);
			setupGL.invoke(graphics, gl);
			lastFrameTime = AndroidGraphics.class.getDeclaredField("lastFrameTime");
			lastFrameTime.setAccessible(true);
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
		graphics.onSurfaceChanged(gl, WIDTH, HEIGHT);
		idle();
	}

	/** The GL driver: names for glGen*, defaults for everything else. */
	private Object driver(Method method, Object[] args) {
		if (method.getName().startsWith("glGen")) {
			int n = (Integer) args[0];
			for (int i = 0; i < n; i++) {
				if (args[1] instanceof int[])
					((int[]) args[1])[(Integer) args[2] + i] = ++names;
				else
					((IntBuffer) args[1]).put(((IntBuffer) args[1]).position() + i, ++names);
			}
		}
		Class<?> type = method.getReturnType();
		if (method.getDeclaringClass() == Object.class)
			return method.getName().equals("equals") ? false : method.getName().equals("hashCode") ? 0 : "GL";
		if (type == String.class)
			return "";
		if (type == boolean.class)
			return false;
		if (type == int.class)
			return 0;
		if (type == float.class)
			return 0f;
		return null;
	}

	public GameApplication game() {
		return activity.CurrentGame;
	}

	public Screen screen() {
		return game().CurrentScreen;
	}

	public void idle() {
		shadowOf(Looper.getMainLooper()).idle();
		startedBy(activity);
		for (int i = 0; i < screens.size(); i++)
			startedBy(screens.get(i));
		browse();
	}

	/** What an activity started; the app's own activities run, as Android runs them. */
	private void startedBy(Activity from) {
		// The newest comes first: each older one goes before it.
		int at = started.size();
		Intent intent;
		while ((intent = shadowOf(from).getNextStartedActivity()) != null)
			started.add(at, intent);
		for (Intent each : started.subList(at, started.size()))
			if (each.getComponent() != null && each.getComponent().getPackageName().equals(activity.getPackageName())) {
				try {
					screens.add(Robolectric.buildActivity(Class.forName(each.getComponent().getClassName()).asSubclass(Activity.class), each).setup().get());
				} catch (ClassNotFoundException e) {
					throw new IllegalStateException(e);
				}
			}
	}

	/**
	 * The browser: the page that a WebView of the showing dialog was asked to load is fetched, and
	 * its redirect handed to the WebView's client, which takes it or has it loaded in turn.
	 */
	public static void browse() {
		Dialog dialog = ShadowDialog.getLatestDialog();
		WebView web = dialog != null && dialog.isShowing() ? webView(dialog.getWindow().getDecorView()) : null;
		String url = web != null ? shadowOf(web).getLastLoadedUrl() : null;
		if (url == null || url.equals(pages.put(web, url)))
			return;
		try {
			HttpURLConnection page = (HttpURLConnection) new URL(url).openConnection();
			page.setInstanceFollowRedirects(false);
			String location = page.getHeaderField("Location");
			if (page.getResponseCode() / 100 == 3 && !shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, location))
				web.loadUrl(location);
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}

	private static WebView webView(View view) {
		if (view instanceof WebView)
			return (WebView) view;
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			WebView found = webView(((ViewGroup) view).getChildAt(i));
			if (found != null)
				return found;
		}
		return null;
	}

	/** The device's Wi-Fi, connected or not; mobile data is off. */
	public static void network(boolean on) {
		ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(manager).setNetworkInfo(ConnectivityManager.TYPE_WIFI, networkInfo(ConnectivityManager.TYPE_WIFI, "WIFI", on));
		shadowOf(manager).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, networkInfo(ConnectivityManager.TYPE_MOBILE, "MOBILE", false));
	}

	private static NetworkInfo networkInfo(int type, String name, boolean connected) {
		NetworkInfo info = ShadowNetworkInfo.newInstance(connected ? NetworkInfo.DetailedState.CONNECTED
				: NetworkInfo.DetailedState.DISCONNECTED, type, 0, true, connected);
		ReflectionHelpers.setField(info, "mTypeName", name);
		return info;
	}

	private static SensorManager sensors() {
		return (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
	}

	/** Tilts the device along the screen's long side: 0 is level, more runs right, less left. */
	public void tilt(float y) {
		SensorManager sensors = sensors();
		shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
				.setSensor(sensors.getDefaultSensor(Sensor.TYPE_ACCELEROMETER)).setValues(new float[] { 0, y, 9.8f })
				.setTimestamp(SystemClock.elapsedRealtimeNanos()).build());
	}

	public void frames(int count) {
		for (int i = 0; i < count; i++) {
			try {
				lastFrameTime.setLong(graphics, System.nanoTime() - 16_666_667L);
			} catch (IllegalAccessException e) {
				throw new IllegalStateException(e);
			}
			graphics.onDrawFrame(gl);
			idle();
		}
	}

	public void seconds(float seconds) {
		frames(Math.round(seconds * 60));
	}

	public void touch(int action, float x, float y) {
		long now = SystemClock.uptimeMillis();
		MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
		gameView.dispatchTouchEvent(event);
		event.recycle();
	}

	public void tap(float x, float y) {
		touch(MotionEvent.ACTION_DOWN, x, y);
		frames(1);
		touch(MotionEvent.ACTION_UP, x, y);
		frames(1);
	}

	public void hold(float x, float y, float seconds) {
		touch(MotionEvent.ACTION_DOWN, x, y);
		seconds(seconds);
		touch(MotionEvent.ACTION_UP, x, y);
		frames(1);
	}

	private void keyEvent(int action, int code) {
		gameView.dispatchKeyEvent(new KeyEvent(action, code));
	}

	public void key(int code, float seconds) {
		keyEvent(KeyEvent.ACTION_DOWN, code);
		frames(Math.max(1, Math.round(seconds * 60)));
		keyEvent(KeyEvent.ACTION_UP, code);
		frames(1);
	}

	/** The dialog the platform shows last, if it is still showing. */
	public Dialog dialog() {
		Dialog dialog = ShadowDialog.getLatestDialog();
		return dialog != null && dialog.isShowing() ? dialog : null;
	}

	public void press(int which) {
		((AlertDialog) dialog()).getButton(which).performClick();
		idle();
	}

	private static String describe(Dialog dialog) {
		if (dialog.findViewById(R.id.editText1) != null)
			return "name";
		if (dialog instanceof AlertDialog) {
			CharSequence title = shadowOf((AlertDialog) dialog).getTitle();
			return "\"" + (TextUtils.isEmpty(title) ? "" : title + ": ") + shadowOf((AlertDialog) dialog).getMessage() + "\"";
		}
		WebView web = webView(dialog.getWindow().getDecorView());
		return web != null ? "page " + shadowOf(web).getLastLoadedUrl() : dialog.getClass().getSimpleName();
	}

	public String report() {
		StringBuilder out = new StringBuilder();
		out.append("screen=").append(screen().getClass().getSimpleName());
		out.append(" banner=").append(activity.adView.getVisibility() == View.VISIBLE ? "shown" : "hidden");
		// Dialogs that were shown and closed since the last report, then the one showing.
		List<Dialog> shown = ShadowDialog.getShownDialogs();
		for (Dialog each : shown.subList(dialogsSeen, shown.size()))
			if (!each.isShowing())
				out.append(" dialog=").append(describe(each)).append(" (closed)");
		dialogsSeen = shown.size();
		Dialog dialog = dialog();
		if (dialog != null)
			out.append(" dialog=").append(describe(dialog));
		for (Intent intent : started)
			out.append(" started=").append(intent.getComponent() != null ? intent.getComponent().getShortClassName()
					: Intent.ACTION_CHOOSER.equals(intent.getAction()) ? "chooser \""
							+ ((Intent) intent.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT) + "\""
					: intent.getAction() + " " + intent.getDataString());
		started.clear();
		for (Iterator<Activity> it = screens.iterator(); it.hasNext();) {
			Activity screen = it.next();
			if (screen.isFinishing()) {
				out.append(" finished=").append(screen.getComponentName().getShortClassName());
				it.remove();
			}
		}
		if (activity.isFinishing())
			out.append(" finished");
		List<ShadowLog.LogItem> logs = ShadowLog.getLogs();
		for (; logsSeen < logs.size(); logsSeen++)
			if (!logs.get(logsSeen).tag.equals("LifecycleMonitor"))
				out.append("\n  log ").append(logs.get(logsSeen).tag).append(": ").append(logs.get(logsSeen).msg);
		return out.toString();
	}

	/**
	 * Plays a script of steps split by ';' or new lines: "tap X Y", "hold X Y SECONDS",
	 * "key NAME [SECONDS]" (an Android key name such as BACK or DPAD_RIGHT), "wait SECONDS",
	 * "type TEXT" (into the profile dialog), "yes", "no" and "ok" (the dialog's buttons),
	 * "network on" or "network off" (Wi-Fi) and "tilt Y" (0 is level).
	 */
	public void run(String script) {
		System.out.println("start: " + report());
		for (String step : script.split("[;\n]")) {
			String[] word = step.trim().split("\\s+");
			switch (word[0]) {
			case "tap":
				tap(Float.parseFloat(word[1]), Float.parseFloat(word[2]));
				break;
			case "hold":
				hold(Float.parseFloat(word[1]), Float.parseFloat(word[2]), Float.parseFloat(word[3]));
				break;
			case "key":
				key(KeyEvent.keyCodeFromString("KEYCODE_" + word[1]), word.length > 2 ? Float.parseFloat(word[2]) : 0);
				break;
			case "wait":
				seconds(Float.parseFloat(word[1]));
				break;
			case "type":
				((android.widget.EditText) dialog().findViewById(R.id.editText1)).setText(step.trim().substring(5));
				break;
			case "yes":
			case "ok":
				press(AlertDialog.BUTTON_POSITIVE);
				break;
			case "no":
				press(AlertDialog.BUTTON_NEGATIVE);
				break;
			case "network":
				network(word[1].equals("on"));
				break;
			case "tilt":
				tilt(Float.parseFloat(word[1]));
				break;
			case "":
				continue;
			default:
				throw new IllegalArgumentException("unknown step: " + step);
			}
			frames(1);
			System.out.println(step.trim() + ": " + report());
		}
	}
}
