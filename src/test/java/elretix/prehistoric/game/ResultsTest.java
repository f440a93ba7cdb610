/*
 * Robolectric tests of the level's pause menu and options, the results screen, the progress it
 * saves and the high-score pages, driven through Device frames and taps. Private fields of the
 * screens are read with Play.get. Each level's saved page is a SharedPreferences file named level
 * plus the level's number, holding bonusCount, bonusCollected and percents. Taps use screen pixels
 * with y down, while the game's rectangles use y up, so taps on the bars subtract from
 * Device.HEIGHT.
 */
package elretix.prehistoric.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;

import com.badlogic.gdx.math.Rectangle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ResultsTest {
	/**
	 * The GameState values of GameScreen as these tests read them.
	 */
	private static final int PAUSED = 0, RUNNING = 1;

	private static SharedPreferences level(int number) {
		return RuntimeEnvironment.getApplication().getSharedPreferences("level" + number, 0);
	}

	/**
	 * Taps the middle of a TextButton held in a private field of the dialog.
	 */
	private static void tapButton(Device d, Object dialog, String button) {
		Play.tap(d, ((TextButton) Play.get(dialog, button)).Rect);
	}

	@Test
	public void thePauseMenuResumesSetsOptionsAndRestarts() {
		Device d = Play.saved(0, false);
		GameScreen game = Play.level(d, 1);
		// The pause button's spot near the top-right corner, in screen pixels.
		d.tap(765, 35);
		assertEquals(PAUSED, Play.state(d));
		tapButton(d, Play.get(game, "PauseDialog"), "ResumeButton");
		assertEquals(RUNNING, Play.state(d));
		d.key(Play.BACK, 0);
		assertEquals(PAUSED, Play.state(d));
		tapButton(d, Play.get(game, "PauseDialog"), "SoundOptions");
		InGameOptionsDialog options = (InGameOptionsDialog) Play.get(game, "PauseDialog");
		// A quarter of the way along the music bar gives volume 0.25, within 0.02 to allow for
		// pixel rounding.
		d.tap(options.MusicBar.x + options.MusicBar.width / 4, Device.HEIGHT - (options.MusicBar.y + options.MusicBar.height / 2));
		assertEquals(0.25f, Settings.MusicVolume, 0.02f);
		d.tap(options.SoundsBar.x + options.SoundsBar.width / 2, Device.HEIGHT - (options.SoundsBar.y + options.SoundsBar.height / 2));
		assertEquals(0.5f, Settings.SoundsVolume, 0.02f);
		// Each option button steps one value: multitouch to accelerometer, English to Russian.
		Play.tap(d, (Rectangle) Play.get(options, "InputButton"));
		assertEquals(Settings.INPUT_TYPE_ACCEL, Settings.InputType);
		Play.tap(d, (Rectangle) Play.get(options, "LanguageButton"));
		assertEquals(Settings.LANGUAGE_RUSSIAN, Settings.Language);
		tapButton(d, options, "OkButton");
		// OK brings the pause menu back and writes the settings to the settings preferences.
		assertTrue(Play.get(game, "PauseDialog") instanceof PauseMenuDialog);
		assertEquals(0.25f, Play.prefs().getFloat("Music", 0), 0.02f);
		assertEquals(Settings.LANGUAGE_RUSSIAN, Play.prefs().getInt("Language", 0));
		tapButton(d, Play.get(game, "PauseDialog"), "RestartButton");
		d.frames(2);
		assertTrue(d.screen() instanceof GameScreen);
		assertNotSame(game, d.screen());
	}

	@Test
	public void theResultsCountOneByOneThenRestartOrContinueToTheNextLevel() {
		Device d = Play.saved(0, false);
		Play.level(d, 1);
		Play.finishLevelOne(d);
		LevelResultScreen results = (LevelResultScreen) d.screen();
		// LevelEndInfo climbs while the results show: just after the finish it is between 1 and 5,
		// and past 5 after 3 s.
		int shown = (Integer) Play.get(results, "LevelEndInfo");
		assertTrue(shown > 0 && shown < 6);
		d.seconds(3);
		assertTrue((Integer) Play.get(results, "LevelEndInfo") > 5);
		assertFalse((Boolean) Play.get(results, "BestResult"));
		assertEquals("25.0% complete", Play.get(results, "PercentageString"));
		Play.tap(d, (Rectangle) Play.get(results, "RestartButton"));
		d.frames(2);
		assertTrue(d.screen() instanceof GameScreen);
		Play.finishLevelOne(d);
		d.seconds(3);
		Play.tap(d, (Rectangle) Play.get(d.screen(), "ContinueButton"));
		assertTrue(d.screen() instanceof MapScreen);
		// Continue saves progress 1, unlocks the second map point and writes level 1's page.
		assertEquals(1, Play.prefs().getInt("level", 0));
		assertTrue(((boolean[]) Play.get(d.screen(), "LevelStates"))[1]);
		assertEquals(1, level(1).getInt("bonusCollected", 0));
		assertEquals(25f, level(1).getFloat("percents", 0), 0.01f);
	}

	@Test
	public void replayingAnEarlierLevelKeepsItsOwnPageAndTheMapGoesBackToTheMenu() {
		Device d = Play.saved(3, false);
		Play.level(d, 1);
		Play.finishLevelOne(d);
		d.seconds(3);
		Play.tap(d, (Rectangle) Play.get(d.screen(), "ContinueButton"));
		// Replaying level 1 at progress 3 leaves progress at 3 and writes only level 1's page.
		assertEquals(3, Play.prefs().getInt("level", 0));
		assertEquals(2, level(1).getInt("bonusCount", 0));
		assertTrue(level(3).getAll().isEmpty());
		d.key(Play.BACK, 0);
		assertTrue(d.screen() instanceof MenuScreen);
		assertTrue(Assets.MenuMusic.isPlaying());
		d.seconds(1);
	}

	@Test
	public void aFullLevelShowsTheCompletionBanner() {
		Device d = Play.saved(0, false);
		Play.level(d, 1);
		// Runs, jumps, drops the player from 300 px onto the first enemy's x and reaches the end;
		// this route must yield 100% and a best result.
		d.key(Play.RIGHT, 1);
		Play.place(d, 460, 64);
		d.frames(5);
		d.key(Play.UP, 0);
		d.seconds(2);
		Play.place(d, 1350, 64);
		d.frames(2);
		Enemy enemy = ((Enemy[]) Play.get(d.screen(), "Enemies"))[0];
		Play.place(d, enemy.mX, 300);
		d.seconds(1);
		Play.place(d, 1690, 64);
		d.key(Play.RIGHT, 0.5f);
		d.seconds(7);
		assertTrue((Boolean) Play.get(d.screen(), "BestResult"));
		assertEquals(100f, ((LevelInfo) Play.get(d.screen(), "Info")).percent, 0.01f);
	}

	@Test
	public void theHighScoresShowEachLevelsSavedPageAndSlideWithTheArrows() {
		// Only level 2's page is written, so level 1's page shows 0/0 = 0.
		level(2).edit().putInt("bonusCount", 5).putInt("bonusCollected", 3).putFloat("percents", 60).commit();
		Device d = Play.saved(2, false);
		// The menu tap that opens the high scores, in screen pixels.
		d.tap(220, 310);
		d.frames(1);
		HighScoreScreen scores = (HighScoreScreen) d.screen();
		assertEquals("0/0 = 0", Play.get(scores, "BonusesString"));
		Play.tap(d, (Rectangle) Play.get(scores, "Forward"));
		d.seconds(2);
		assertEquals(2, Play.get(scores, "CurrentLevelPage"));
		assertEquals("3/5 = 30", Play.get(scores, "BonusesString"));
		assertEquals("60.0% Complete", Play.get(scores, "PercentsString"));
		Play.tap(d, (Rectangle) Play.get(scores, "Backward"));
		d.seconds(2);
		assertEquals(1, Play.get(scores, "CurrentLevelPage"));
		Play.tap(d, ((TextButton) Play.get(scores, "OkButton")).Rect);
		d.frames(1);
		assertTrue(d.screen() instanceof MenuScreen);
	}
}
