package elretix.prehistoric.game;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.Rectangle;

/**
 * Shows its text once, the first time the player walks into it: a column a screen high from its
 * point up.
 */
public class DialogTrigger {
	public Rectangle Bounds;
	public boolean triggered;
	public String Text;
	public String Name;

	public DialogTrigger(float x, float y, String name) {
		Bounds = new Rectangle(x, y, 100, 480);
		LoadText(name);
	}

	public void LoadText(String name) {
		Name = name;
		if (Settings.Language == Settings.LANGUAGE_RUSSIAN)
			Text = Gdx.files.internal("data/dialogs/" + name + ".txt").readString("UTF-8");
		else
			Text = Gdx.files.internal("data/dialogs/" + name + "_eng.txt").readString();
	}
}
