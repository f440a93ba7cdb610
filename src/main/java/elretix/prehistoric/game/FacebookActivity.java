/*
 * Builds a one-line message in the language from Settings, hands it as plain text to Android's
 * share chooser, then closes without waiting for the share.
 */
package elretix.prehistoric.game;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * Shares the game's promo message, or with the extras "Percents" and "Level" the level's result,
 * through Android's share chooser, then closes.
 */
public class FacebookActivity extends Activity {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle extras = getIntent().getExtras();
		String message;
		// Any extras select the result message, and a missing key reads as zero, so with only
		// Level set to 3 it says "0.0% on level 3".
		if (extras != null) {
			String percents = Float.toString(extras.getFloat("Percents"));
			String level = Integer.toString(extras.getInt("Level"));
			if (Settings.Language == Settings.LANGUAGE_RUSSIAN)
				message = "Мой результат - " + percents + "% на уровне " + level + "!";
			else
				message = "My result - " + percents + "% on level " + level + "!";
		} else if (Settings.Language == Settings.LANGUAGE_RUSSIAN)
			message = MainActivity.APP_PNAME + " - новый платформер для Android";
		else
			message = MainActivity.APP_PNAME + " - a new platformer for Android";
		Intent share = new Intent(Intent.ACTION_SEND);
		share.setType("text/plain");
		share.putExtra(Intent.EXTRA_TEXT, message);
		startActivity(Intent.createChooser(share, getString(R.string.share_message_title)));
		finish();
	}
}
