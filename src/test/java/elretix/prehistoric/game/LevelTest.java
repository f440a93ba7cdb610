/*
 * Robolectric tests that drive the game through Play and Device with taps, keys, tilts and frames,
 * and read GameScreen's private fields. They check level loading, movement and physics, enemies,
 * springs, dialogs, restarts, level ends, quests and language switching. Each test starts from a
 * Play.saved state and a level picked with Play.level.
 */
package elretix.prehistoric.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.Rectangle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LevelTest {
	/**
	 * GameScreen state values that Play.state is compared with.
	 */
	private static final int RUNNING = 1, LEVEL_COMPLETE = 2, DIALOG = 4;

	@Test
	public void everyLevelLoadsFromTheMap() throws IllegalAccessException {
		Device d = Play.saved(5, true);
		// Levels are opened from 6 down to 1, and each round goes back to the menu before the next
		// one.
		for (int level = 6; level >= 1; level--) {
			// The menu's background is loaded once, and released for the level.
			assertEquals(1, Play.textures("data/small_map.jpg"));
			Play.level(d, level);
			assertEquals(0, Play.textures("data/small_map.jpg"));
			assertTrue(d.screen() instanceof GameScreen);
			assertEquals(level, Play.stats(d).Level);
			// Every level's tile map is 1920 px wide.
			assertEquals(1920, ((TileMapManager) Play.get(d.screen(), "tiledMapHelper")).getWidth());
			// Pause, Main menu.
			d.tap(765, 35);
			Play.tap(d, ((TextButton) Play.get(Play.get(d.screen(), "PauseDialog"), "ExitButton")).Rect);
			// Two frames let the tap be handled and let GameApplication swap in the menu at the
			// end of the frame.
			d.frames(2);
			assertTrue(d.screen() instanceof MenuScreen);
		}
	}

	@Test
	public void theOnScreenArrowRunsOverABonusAndAJumpLandsOnAPlatform() {
		Device d = Play.saved(0, false);
		Play.level(d, 1);
		Rectangle forward = (Rectangle) Play.get(d.screen(), "ForwardArrowButton");
		// Rectangles are in bottom-up game coordinates while taps are top-down, so the centre's y
		// is flipped against Device.HEIGHT; the arrow is held for one second.
		d.hold(forward.x + forward.width / 2, Device.HEIGHT - (forward.y + forward.height / 2), 1);
		assertTrue(Play.player(d).mX > 250);
		// One coin, worth 10 points, is crossed on the run.
		assertEquals(10, Play.get(d.screen(), "Points"));
		assertEquals(1, Play.stats(d).BonusesCollected);
		// Under the platform (416 to 608, top 256) the jump goes up through it and lands on it.
		Play.place(d, 460, 64);
		d.frames(5);
		d.key(Play.UP, 0);
		d.seconds(3);
		assertTrue(Play.player(d).Grounded);
		// Landing is accepted within 2 px of the platform's top at 256.
		assertEquals(256, Play.player(d).mY, 2);
		assertEquals(20, Play.get(d.screen(), "Points"));
	}

	@Test
	public void theTiltControlsRunThePlayerRightAndLeft() {
		Device d = Play.saved(0, false);
		Play.level(d, 1);
		Settings.InputType = Settings.INPUT_TYPE_ACCEL;
		float start = Play.player(d).mX;
		d.tilt(3);
		d.seconds(1);
		float right = Play.player(d).mX;
		// Each second of tilt must move the player more than 100 px, first right and then back
		// left.
		assertTrue("ran right to " + right, right > start + 100);
		d.tilt(-3);
		d.seconds(1);
		assertTrue("ran left to " + Play.player(d).mX, Play.player(d).mX < right - 100);
	}

	@Test
	public void theDinoTheLeafAndTheBushWakeAsThePlayerRunsBy() {
		Device d = Play.saved(0, false);
		Play.level(d, 1);
		CompoundAnimation dino = ((CompoundAnimation[]) Play.get(d.screen(), "BackLayer"))[0];
		LeafAnimation leaf = ((LeafAnimation[]) Play.get(d.screen(), "Leaves"))[0];
		CompoundAnimation bush = ((CompoundAnimation[]) Play.get(d.screen(), "LastLayer"))[0];
		assertFalse(dino.Active || leaf.Active || bush.Active);
		// Holding right for 2.3 s carries the player past all three decorations.
		d.key(Play.RIGHT, 2.3f);
		assertTrue(dino.Active && leaf.Active && bush.Active);
		// The dino rose once and chews now; the leaf falls.
		assertEquals(1, Play.get(dino, "Animation"));
		assertTrue(leaf.mY < 400);
	}

	@Test
	public void aSlopeIsClimbedAndAMovingPlatformCarriesThePlayer() {
		Device d = Play.saved(1, false);
		Play.level(d, 2);
		Play.place(d, 1000, 70);
		d.key(Play.RIGHT, 0.4f);
		assertTrue("on the slope at " + Play.player(d).mY, Play.player(d).mY > 90);
		MovingPlatform platform = ((MovingPlatform[]) Play.get(d.screen(), "MovePlatforms"))[0];
		// The platform's body position is in metres, and times PIXELS_PER_METER it is in pixels;
		// the player drops from y 220 onto the platform, 48 px left of that point.
		Play.place(d, platform.platform.getPosition().x * Player.PIXELS_PER_METER - 48, 220);
		d.seconds(0.5f);
		float x = Play.player(d).mX;
		d.seconds(0.5f);
		assertTrue(Play.player(d).Grounded);
		// The two readings, taken half a second apart, must differ by more than 20 px while the
		// player stands on the platform.
		assertTrue("carried from " + x + " to " + Play.player(d).mX, Math.abs(Play.player(d).mX - x) > 20);
	}

	@Test
	public void anEnemyHurtsFromTheSideAndDiesStompedFromAbove() {
		Device d = Play.saved(0, false);
		Play.level(d, 1);
		Enemy enemy = ((Enemy[]) Play.get(d.screen(), "Enemies"))[0];
		// Standing 60 px into the enemy's side at ground level costs one of the five hearts a
		// level starts with.
		Play.place(d, enemy.mX + 60, 64);
		d.frames(2);
		assertEquals(4, Play.get(d.screen(), "HeartCount"));
		assertTrue(enemy.Alive);
		Play.place(d, enemy.mX, 300);
		d.seconds(1);
		assertFalse(enemy.Alive);
		assertEquals(1, Play.stats(d).EnemiesKilled);
		assertEquals(20, Play.get(d.screen(), "Points"));
		// Removed, it hurts no more.
		Play.place(d, enemy.mX, 64);
		d.frames(2);
		// Remove made Rect zero-sized, and a zero-width rectangle can never pass the two strict x
		// tests of overlapRectangles, so no heart is lost.
		assertEquals(4, Play.get(d.screen(), "HeartCount"));
	}

	@Test
	public void aSpringThrowsThePlayerUpAndASecretCounts() {
		Device d = Play.saved(0, false);
		Play.level(d, 1);
		Play.place(d, 1150, 200);
		float top = 0;
		// The highest y over 90 frames is kept, since the player is thrown up and then falls back.
		for (int i = 0; i < 90; i++) {
			d.frames(1);
			top = Math.max(top, Play.player(d).mY);
		}
		assertTrue("thrown to " + top, top > 400);
		Play.place(d, 1350, 64);
		d.frames(2);
		assertEquals(1, Play.stats(d).SecretsFound);
		assertEquals(100, Play.get(d.screen(), "Points"));
	}

	@Test
	public void aDialogTriggerShowsItsTextOnceAndOkGoesOn() {
		Device d = Play.saved(0, false);
		Play.level(d, 1);
		Play.place(d, 950, 64);
		d.frames(2);
		assertEquals(DIALOG, Play.state(d));
		GameInfoDialog dialog = (GameInfoDialog) Play.get(d.screen(), "CurrentInfoDialog");
		// Without a language argument, the text is the English tip file.
		assertEquals(Gdx.files.internal("data/dialogs/tip_jump_eng.txt").readString(), Play.get(dialog, "Text"));
		// Its text keeps its own measure when the font measures another.
		float width = dialog.textBounds.width;
		Assets.ProfileDialogFont.getBounds("+Secret");
		assertEquals(width, dialog.textBounds.width, 0);
		Play.tap(d, dialog.Button);
		assertEquals(RUNNING, Play.state(d));
		d.frames(5);
		// The state stays RUNNING for five more frames although the player still stands in the
		// trigger, since it fires only once.
		assertEquals(RUNNING, Play.state(d));
	}

	@Test
	public void aFallBelowTheMapOrTheLastHeartRestartsTheLevel() {
		Device d = Play.saved(0, false);
		GameScreen first = Play.level(d, 1);
		// y -300 is below the map; three frames later a new GameScreen has replaced the first.
		Play.place(d, 700, -300);
		d.frames(3);
		assertTrue(d.screen() instanceof GameScreen);
		assertNotSame(first, d.screen());
		GameScreen second = (GameScreen) d.screen();
		Play.set(second, "HeartCount", 1);
		Play.place(d, ((Enemy[]) Play.get(second, "Enemies"))[0].mX + 60, 64);
		d.frames(3);
		assertNotSame(second, d.screen());
		// The restarted level again has five hearts.
		assertEquals(5, Play.get(d.screen(), "HeartCount"));
	}

	@Test
	public void theLevelsEndLeadsThroughTheBoneToTheResults() {
		Device d = Play.saved(0, false);
		Play.level(d, 1);
		Play.runToTheEnd(d);
		assertEquals(LEVEL_COMPLETE, Play.state(d));
		// After LEVEL_COMPLETE, the result screen follows within four seconds.
		d.seconds(4);
		assertTrue(d.screen() instanceof LevelResultScreen);
		LevelInfo info = (LevelInfo) Play.get(d.screen(), "Info");
		assertEquals(1, info.Level);
		// Level 1 has two coins, and the run to the end takes one of them.
		assertEquals(2, info.BonusCount);
		assertEquals(1, info.BonusesCollected);
		assertEquals(1, info.SecretsCount);
		assertEquals(1, info.EnemyCount);
	}

	@Test
	public void freeingEveryFriendCompletesLevelThreesQuest() {
		Device d = Play.saved(2, false);
		GameScreen game = Play.level(d, 3);
		// The map's edges are walls: the player runs into them and stays on the map.
		d.key(Play.LEFT, 3);
		assertEquals(0, Play.player(d).mX, 4);
		// Before the quest is done the level's end only shows the quest message.
		Play.place(d, 1600, 64);
		d.key(Play.RIGHT, 2);
		assertEquals(RUNNING, Play.state(d));
		// At the right end the player is held at x 1824, on the ground, and the same screen stays.
		assertEquals(1824, Play.player(d).mX, 4);
		assertTrue(Play.player(d).Grounded);
		assertSame(game, d.screen());
		Friend[] friends = (Friend[]) Play.get(d.screen(), "Friends");
		for (int i = 0; i < 3; i++) {
			// Each cage is reached by dropping on it from y 250, and a second later its bird is
			// free.
			Play.place(d, friends[i].mX, 250);
			d.seconds(1);
			assertTrue(friends[i].free);
		}
		assertEquals(3, Play.stats(d).FriendsFreed);
		assertTrue((Boolean) Play.get(d.screen(), "QuestCompleted"));
		Play.place(d, 1750, 64);
		d.frames(2);
		assertEquals(LEVEL_COMPLETE, Play.state(d));
	}

	@Test
	public void defeatingEveryEnemyCompletesLevelFivesQuest() {
		Device d = Play.saved(4, false);
		Play.level(d, 5);
		assertFalse((Boolean) Play.get(d.screen(), "QuestCompleted"));
		Enemy[] enemies = (Enemy[]) Play.get(d.screen(), "Enemies");
		for (int i = 0; i < 2; i++) {
			Play.place(d, enemies[i].mX, 300);
			d.seconds(1);
			assertFalse(enemies[i].Alive);
		}
		assertTrue((Boolean) Play.get(d.screen(), "QuestCompleted"));
		Play.place(d, 1750, 64);
		d.frames(2);
		assertEquals(LEVEL_COMPLETE, Play.state(d));
	}

	@Test
	public void theFriendsQuestReadsRussianAndReloadsAfterALanguageSwitch() {
		Device d = Play.saved(2, false, Settings.LANGUAGE_RUSSIAN);
		Play.level(d, 3);
		DialogTrigger[] triggers = (DialogTrigger[]) Play.get(d.screen(), "dialogTriggers");
		// The quest trigger is the last one counted in DialogsCount.
		DialogTrigger quest = triggers[(Integer) Play.get(d.screen(), "DialogsCount") - 1];
		assertEquals(Gdx.files.internal("data/dialogs/quest_friends.txt").readString("UTF-8"), quest.Text);
		// Pause, Options, Language.
		d.tap(765, 35);
		Play.tap(d, ((TextButton) Play.get(Play.get(d.screen(), "PauseDialog"), "SoundOptions")).Rect);
		Play.tap(d, (Rectangle) Play.get(Play.get(d.screen(), "PauseDialog"), "LanguageButton"));
		// One tap on the language button switches Russian to English and reloads the existing
		// trigger's text.
		assertEquals(Settings.LANGUAGE_ENGLISH, Settings.Language);
		assertEquals(Gdx.files.internal("data/dialogs/quest_friends_eng.txt").readString(), quest.Text);
	}
}
