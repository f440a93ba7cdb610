/*
 * Checks a first start with nothing saved: after one second of frames the menu shows with its
 * banner and music, and the settings take their defaults.
 */
package elretix.prehistoric.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
	@Test
	public void startShowsTheMainMenuWithTheBanner() {
		Device d = Play.fresh();
		d.seconds(1);
		assertTrue(d.screen() instanceof MenuScreen);
		assertEquals(View.VISIBLE, d.activity.adView.getVisibility());
		assertTrue(Assets.MenuMusic.isPlaying());
		// A first start takes the defaults: English here, on-screen buttons, full volume.
		assertEquals(Settings.LANGUAGE_ENGLISH, Settings.Language);
		assertEquals(Settings.INPUT_TYPE_MULTITOUCH, Settings.InputType);
	}
}
