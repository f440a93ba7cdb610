package elretix.prehistoric.game;

import android.content.SharedPreferences;
import android.view.KeyEvent;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.glutils.FileTextureData;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.utils.Array;

import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.Map;

/** Test helpers: a new process with saved settings, the screens' private state, and taps on it. */
class Play {
	/** A start as a new process has it: nothing left in the game's statics from an earlier one. */
	static Device fresh() {
		Settings.PlayerName = null;
		Settings.LastPlayedLevel = 0;
		Settings.HaveReview = false;
		return new Device();
	}

	/** A start with saved settings: the player Rex, English, on-screen buttons. */
	static Device saved(int progress, boolean review) {
		return saved(progress, review, Settings.LANGUAGE_ENGLISH);
	}

	static Device saved(int progress, boolean review, int language) {
		prefs().edit().putBoolean("HasData", true).putString("Player", "Rex").putInt("Input", Settings.INPUT_TYPE_MULTITOUCH).putFloat("Music", 1)
				.putFloat("Sounds", 1).putInt("level", progress).putInt("Language", language).putBoolean("HaveReview", review).commit();
		return fresh();
	}

	static SharedPreferences prefs() {
		return RuntimeEnvironment.getApplication().getSharedPreferences("settings", 0);
	}

	/** Menu, Play, the map's point of the level, Play. */
	static GameScreen level(Device d, int level) {
		d.tap(200, 170);
		d.seconds(4);
		point(d, level - 1);
		d.seconds(6);
		d.tap(720, 48);
		d.seconds(1);
		return (GameScreen) d.screen();
	}

	/** Runs over level 1's first bonus, then past its end. */
	static void runToTheEnd(Device d) {
		d.key(RIGHT, 1);
		place(d, 1690, 64);
		d.key(RIGHT, 0.5f);
	}

	/** Level 1 to its results, with its first bonus. */
	static void finishLevelOne(Device d) {
		runToTheEnd(d);
		d.seconds(4);
	}

	static void point(Device d, int index) {
		tap(d, ((Rectangle[]) get(d.screen(), "LevelButtons"))[index]);
	}

	/** A tap in the middle of a rectangle given in the game's coordinates, y up. */
	static void tap(Device d, Rectangle r) {
		d.tap(r.x + r.width / 2, Device.HEIGHT - (r.y + r.height / 2));
	}

	static Player player(Device d) {
		return (Player) get(d.screen(), "player");
	}

	/** Puts the player's feet at (x, y) in pixels, at rest. */
	static void place(Device d, float x, float y) {
		Player p = player(d);
		p.body.setTransform((x + 48) / Player.PIXELS_PER_METER, (y + 64) / Player.PIXELS_PER_METER, 0);
		p.body.setLinearVelocity(0, 0);
	}

	static LevelInfo stats(Device d) {
		return (LevelInfo) get(d.screen(), "CurrentLevelStats");
	}

	static int state(Device d) {
		return (Integer) get(d.screen(), "GameState");
	}

	/** How many textures loaded from the file are alive: loaded and not disposed. */
	@SuppressWarnings("unchecked")
	static int textures(String file) throws IllegalAccessException {
		int count = 0;
		for (Texture texture : ((Map<Application, Array<Texture>>) field(Texture.class, "managedTextures").get(null)).get(Gdx.app))
			if (((FileTextureData) texture.getTextureData()).getFileHandle().path().equals(file))
				count++;
		return count;
	}

	static Object get(Object o, String name) {
		try {
			return field(o.getClass(), name).get(o);
		} catch (IllegalAccessException e) {
			throw new IllegalStateException(e);
		}
	}

	static void set(Object o, String name, Object value) {
		try {
			field(o.getClass(), name).set(o, value);
		} catch (IllegalAccessException e) {
			throw new IllegalStateException(e);
		}
	}

	private static Field field(Class<?> type, String name) {
		for (Class<?> c = type; c != null; c = c.getSuperclass()) {
			try {
				Field f = c.getDeclaredField(name);
				f.setAccessible(true);
				return f;
			} catch (NoSuchFieldException e) {
			}
		}
		throw new IllegalArgumentException(name);
	}

	static final int RIGHT = KeyEvent.KEYCODE_DPAD_RIGHT, LEFT = KeyEvent.KEYCODE_DPAD_LEFT, UP = KeyEvent.KEYCODE_DPAD_UP, BACK = KeyEvent.KEYCODE_BACK;
}
