/*
 * Base for game screens that hold the GameApplication. Subclasses supply per-frame update and
 * present, plus pause, resume and dispose.
 */
package elretix.prehistoric.game;

public abstract class Screen {
	protected GameApplication mGame;

	public Screen(GameApplication game) {
	mGame = game;
	}

	public abstract void update(float deltaTime);

	public abstract void present(float deltaTime);

	public abstract void pause();

	public abstract void resume();

	public abstract void dispose();
	}
