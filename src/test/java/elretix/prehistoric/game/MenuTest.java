/*
 * Robolectric tests that tap, touch and press keys on the menu screens, then read those screens'
 * private fields and the saved preferences. They cover the menu buttons and the screens they open,
 * the social buttons, the player's name prompt and the exit prompt. They also cover settings that
 * survive a restart and walking the level map, including the review prompt.
 */
package elretix.prehistoric.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.MotionEvent;
import android.widget.EditText;

import com.badlogic.gdx.math.Rectangle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MenuTest {
	/**
	 * Touch points, top-down, of the play, options, scores and exit buttons; PUSHED holds, at the
	 * same index, the flag each one sets while pressed.
	 */
	private static final float[][] BUTTONS = { { 200, 170 }, { 270, 230 }, { 220, 310 }, { 150, 380 } };
	private static final String[] PUSHED = { "playPushed", "optionsPushed", "ScoresPushed", "ExitPushed" };

	@Test
	public void theMenuButtonsOpenTheirScreensAndAReleaseOffClearsThePressedImages() {
		Device d = Play.saved(0, false);
		for (int i = 0; i < 4; i++) {
			d.touch(MotionEvent.ACTION_DOWN, BUTTONS[i][0], BUTTONS[i][1]);
			d.frames(1);
			assertTrue(PUSHED[i], (Boolean) Play.get(d.screen(), PUSHED[i]));
			// Releasing at (500, 50), away from every button, must clear all four flags and open
			// nothing.
			d.touch(MotionEvent.ACTION_UP, 500, 50);
			d.frames(1);
			for (String pushed : PUSHED)
				assertFalse(pushed, (Boolean) Play.get(d.screen(), pushed));
		}
		assertTrue(d.screen() instanceof MenuScreen);
		d.tap(270, 230);
		d.frames(1);
		assertTrue(d.screen() instanceof SettingsScreen);
		Play.tap(d, ((TextButton) Play.get(d.screen(), "OkButton")).Rect);
		d.frames(1);
		d.tap(220, 310);
		d.frames(1);
		assertTrue(d.screen() instanceof HighScoreScreen);
		Play.tap(d, ((TextButton) Play.get(d.screen(), "OkButton")).Rect);
		d.frames(1);
		d.tap(200, 170);
		// Half a second after Play, MenuY is already below 0, so the menu slides away before the
		// map screen replaces it within three more seconds.
		d.seconds(0.5f);
		assertTrue((Float) Play.get(d.screen(), "MenuY") < 0);
		d.seconds(3);
		assertTrue(d.screen() instanceof MapScreen);
		// BACK on the map returns to the menu at once, with no time held.
		d.key(Play.BACK, 0);
		assertTrue(d.screen() instanceof MenuScreen);
		d.tap(150, 380);
		assertTrue(d.activity.isFinishing());
	}

	@Test
	public void theGlobeOpensAndClosesTheSocialButtonsAndEachOpensItsScreen() {
		Device d = Play.saved(0, false);
		// The globe at (748, 52) is given a second to open or close its buttons.
		d.tap(748, 52);
		d.seconds(1);
		assertTrue((Boolean) Play.get(d.screen(), "DrawButtons"));
		String[] screens = { "FacebookActivity", "VKActivity", "TweeterActivity" };
		String[] buttons = { "FacebookButton", "VKButton", "TweeterButton" };
		for (int i = 0; i < 3; i++) {
			Play.tap(d, (Rectangle) Play.get(d.screen(), buttons[i]));
			// Each button must have started the activity named at the same index in screens.
			assertTrue(d.report().contains(" started=." + screens[i]));
		}
		d.tap(748, 52);
		d.seconds(1);
		assertFalse((Boolean) Play.get(d.screen(), "DrawButtons"));
	}

	@Test
	public void aFirstStartAsksForTheNameWhichIsKeptAndAskedAgainFromTheBar() {
		Device d = Play.fresh();
		d.seconds(0.5f);
		// A first start shows the name prompt within half a second.
		AlertDialog dialog = (AlertDialog) d.dialog();
		assertNotNull(dialog);
		((EditText) dialog.findViewById(R.id.editText1)).setText("Rex");
		d.press(AlertDialog.BUTTON_POSITIVE);
		d.seconds(0.5f);
		assertEquals("Rex", Play.get(d.screen(), "PlayerName"));
		// The name is stored in the preferences under the key "Player".
		assertEquals("Rex", Play.prefs().getString("Player", null));
		// The app starts again: the name is there and not asked for.
		d = Play.fresh();
		d.seconds(0.5f);
		assertNull(d.dialog());
		assertEquals("Rex", Play.get(d.screen(), "PlayerName"));
		// Tapping the bar asks again; an empty answer changes nothing.
		d.tap(700, 440);
		d.seconds(0.5f);
		assertNotNull(d.dialog());
		// Confirming with the field left empty keeps the saved name.
		d.press(AlertDialog.BUTTON_POSITIVE);
		d.seconds(0.5f);
		assertEquals("Rex", Play.get(d.screen(), "PlayerName"));
		assertEquals("Rex", Play.prefs().getString("Player", null));
	}

	@Test
	public void backInTheMenuAsksOnceToExit() {
		Device d = Play.saved(0, false);
		d.key(Play.BACK, 0.5f);
		AlertDialog dialog = (AlertDialog) d.dialog();
		// BACK held for half a second still shows just one dialog.
		assertEquals(1, org.robolectric.shadows.ShadowDialog.getShownDialogs().size());
		d.press(AlertDialog.BUTTON_NEGATIVE);
		assertNull(d.dialog());
		assertFalse(d.activity.isFinishing());
		assertTrue(d.screen() instanceof MenuScreen);
		// After No, a second BACK asks again.
		d.key(Play.BACK, 0);
		assertNotNull(d.dialog());
		d.press(AlertDialog.BUTTON_POSITIVE);
		assertTrue(d.activity.isFinishing());
	}

	@Test
	public void theSettingsScreenChangesVolumesControlsAndLanguageAndOkKeepsThem() {
		Device d = Play.saved(0, false);
		d.tap(270, 230);
		d.frames(1);
		Rectangle music = (Rectangle) Play.get(d.screen(), "MusicBar");
		// The bar's centre y, flipped from game to touch coordinates.
		float y = Device.HEIGHT - (music.y + music.height / 2);
		d.touch(MotionEvent.ACTION_DOWN, music.x + music.width / 4, y);
		d.frames(1);
		// A press a quarter of the way along the bar sets the volume to 0.25, within 0.02.
		assertEquals(0.25f, Settings.MusicVolume, 0.02f);
		d.touch(MotionEvent.ACTION_MOVE, music.x + music.width / 2, y);
		d.frames(1);
		d.touch(MotionEvent.ACTION_UP, music.x + music.width / 2, y);
		d.frames(1);
		// Dragging to the middle and releasing there leaves 0.5.
		assertEquals(0.5f, Settings.MusicVolume, 0.02f);
		Rectangle sounds = (Rectangle) Play.get(d.screen(), "SoundsBar");
		d.tap(sounds.x + sounds.width * 0.75f, Device.HEIGHT - (sounds.y + sounds.height / 2));
		assertEquals(0.75f, Settings.SoundsVolume, 0.02f);
		Play.tap(d, (Rectangle) Play.get(d.screen(), "InputNext"));
		// One tap on InputNext moves the input type to tilt, shown as "Tilt".
		assertEquals(Settings.INPUT_TYPE_ACCEL, Settings.InputType);
		assertEquals("Tilt", Play.get(d.screen(), "InputName"));
		String englishMusic = (String) Play.get(d.screen(), "MusicString");
		Play.tap(d, (Rectangle) Play.get(d.screen(), "LanguageButton"));
		assertEquals(Settings.LANGUAGE_RUSSIAN, Settings.Language);
		// Switching to Russian relabels the screen's strings.
		assertNotEquals(englishMusic, Play.get(d.screen(), "MusicString"));
		Play.tap(d, ((TextButton) Play.get(d.screen(), "OkButton")).Rect);
		d.frames(1);
		assertTrue(d.screen() instanceof MenuScreen);
		// A new start reads them back.
		Settings.MusicVolume = Settings.SoundsVolume = 1;
		// The values are overwritten first, so after the restart they can only have come from the
		// saved preferences.
		Settings.Language = Settings.InputType = 0;
		d = Play.fresh();
		assertEquals(0.5f, Settings.MusicVolume, 0.02f);
		assertEquals(0.75f, Settings.SoundsVolume, 0.02f);
		assertEquals(Settings.INPUT_TYPE_ACCEL, Settings.InputType);
		assertEquals(Settings.LANGUAGE_RUSSIAN, Settings.Language);
		// Clear Data clears the settings and closes the app.
		d.tap(270, 230);
		d.frames(1);
		Play.tap(d, ((TextButton) Play.get(d.screen(), "ClearDataButton")).Rect);
		assertTrue(Play.prefs().getAll().isEmpty());
		assertTrue(d.activity.isFinishing());
	}

	@Test
	public void theMapWalksPointByPointToAnUnlockedLevelAndIgnoresALockedOne() {
		Device d = Play.saved(2, false);
		d.tap(200, 170);
		d.seconds(4);
		// The map opens on point 2, and point 3 is locked in this saved state.
		assertEquals(2, Play.get(d.screen(), "CurrentLevelNumber"));
		Play.point(d, 3);
		d.seconds(1);
		assertEquals(2, Play.get(d.screen(), "CurrentLevelNumber"));
		Play.point(d, 0);
		// Walking to point 0 passes point 1 first, at a little over a second per step, and the
		// play button hides while walking.
		d.seconds(1.1f);
		assertEquals(1, Play.get(d.screen(), "CurrentLevelNumber"));
		assertFalse((Boolean) Play.get(d.screen(), "ShowPlayButton"));
		d.seconds(1.1f);
		assertEquals(0, Play.get(d.screen(), "CurrentLevelNumber"));
		assertTrue((Boolean) Play.get(d.screen(), "ShowPlayButton"));
		// A slow frame that passes the next point stops on it.
		Play.point(d, 1);
		// One 1.5 s frame, longer than a whole step, still stops the marker on point 1 instead of
		// passing it.
		d.screen().update(1.5f);
		d.frames(2);
		assertEquals(1, Play.get(d.screen(), "CurrentLevelNumber"));
		assertTrue((Boolean) Play.get(d.screen(), "ShowPlayButton"));
		d.tap(720, 48);
		d.seconds(1);
		// Point 1 starts level 2, so points count from 0.
		assertEquals(2, Play.stats(d).Level);
	}

	@Test
	public void theSixthPointWithoutAReviewAsksForOne() {
		Device d = Play.saved(5, false);
		d.tap(200, 170);
		d.seconds(4);
		Play.point(d, 5);
		ReviewDialog review = (ReviewDialog) Play.get(d.screen(), "reviewDialog");
		// Tapping point 5 opens the review dialog instead of walking there.
		assertTrue((Boolean) Play.get(d.screen(), "ShowDialog"));
		Play.tap(d, review.CloseButton);
		assertFalse((Boolean) Play.get(d.screen(), "ShowDialog"));
		// Closing the dialog starts no activity.
		assertTrue(d.started.isEmpty());
		Play.point(d, 5);
		Play.tap(d, review.LevelsButton);
		assertTrue(Settings.HaveReview);
		// The review button sets HaveReview and starts an ACTION_VIEW whose data names the game's
		// package id.
		assertEquals(Intent.ACTION_VIEW, d.started.get(0).getAction());
		assertTrue(d.started.get(0).getDataString().contains("id=elretix.prehistoric.game"));
		// Reviewed, the sixth point is walked to.
		Play.point(d, 5);
		d.seconds(1.1f);
		// With HaveReview set, the same tap walks to point 5.
		assertEquals(5, Play.get(d.screen(), "CurrentLevelNumber"));
	}
}
