/*
 * Device stand-in for runs under Robolectric: starts MainActivity as Android does, plays a no-op
 * GL10/GL11 driver to the game view's renderer frame by frame (800x480, 1/60 s of game time a
 * frame), sends touches and keys to the game view, and reports what the platform shows.
 */
package elretix.prehistoric.game;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.badlogic.gdx.backends.android.AndroidGraphics;

import org.junit.Assume;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.nio.IntBuffer;
import java.util.ArrayList;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;
import javax.microedition.khronos.opengles.GL11;

public class Device {
	public static final int WIDTH = 800, HEIGHT = 480;
	public final MainActivity activity;
	public final AndroidGraphics graphics;
	public final View gameView;
	public final List<Intent> started = new ArrayList<Intent>();
	private final GL10 gl;
	private final Field lastFrameTime;
	private int names, logsSeen;

	public Device() {
		String arch = System.getProperty("os.arch");
		Assume.assumeTrue("libGDX 0.9.9 has desktop natives for x86 only", arch.contains("86") || arch.contains("amd64"));
		VkServer.start();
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
		// The newest comes first: each older one goes before it.
		int at = started.size();
		Intent intent;
		while ((intent = shadowOf(activity).getNextStartedActivity()) != null)
			started.add(at, intent);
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

	public String report() {
		StringBuilder out = new StringBuilder();
		out.append("screen=").append(screen().getClass().getSimpleName());
		out.append(" banner=").append(activity.adView.getVisibility() == View.VISIBLE ? "shown" : "hidden");
		Dialog dialog = dialog();
		if (dialog != null)
			out.append(" dialog=").append(dialog.findViewById(R.id.editText1) != null ? "name"
					: dialog instanceof AlertDialog ? "\"" + shadowOf((AlertDialog) dialog).getMessage() + "\""
					: dialog.getClass().getSimpleName());
		for (Intent intent : started)
			out.append(" started=").append(intent.getComponent() != null ? intent.getComponent().getShortClassName()
					: intent.getAction() + " " + intent.getDataString());
		started.clear();
		if (activity.isFinishing())
			out.append(" finished");
		List<ShadowLog.LogItem> logs = ShadowLog.getLogs();
		for (; logsSeen < logs.size(); logsSeen++)
			out.append("\n  log ").append(logs.get(logsSeen).tag).append(": ").append(logs.get(logsSeen).msg);
		return out.toString();
	}

	/**
	 * Plays a script of steps split by ';' or new lines: "tap X Y", "hold X Y SECONDS",
	 * "key NAME [SECONDS]" (an Android key name such as BACK or DPAD_RIGHT), "wait SECONDS",
	 * "type TEXT" (into the profile dialog), "yes", "no" and "ok" (the dialog's buttons).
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
