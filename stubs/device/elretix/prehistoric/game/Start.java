/*
 * The start: runs MainActivity on the device stand-in with the script given as -Dscript, or the
 * menu for a few seconds.
 */
package elretix.prehistoric.game;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class Start {
	@Test
	public void start() {
		String script = System.getProperty("script", "");
		new Device().run(script.isEmpty() ? "wait 3" : script);
	}
}
