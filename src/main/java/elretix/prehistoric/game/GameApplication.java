package elretix.prehistoric.game;

import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Gdx;

/**
 * Runs the game's screens. MainActivity creates it with itself as the platform request handler.
 */
public class GameApplication implements ApplicationListener {
	public IActivityRequestHandler myIActivityRequestHandler;
	public Screen CurrentScreen;
	private Screen NextScreen;

	public GameApplication(IActivityRequestHandler handler) {
		myIActivityRequestHandler = handler;
	}

	@Override
	public void create() {
		Resizer.Init(Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
		// SaveSettings writes HasData, so a first start gets the defaults.
		if (Gdx.app.getPreferences("settings").getBoolean("HasData"))
			Settings.LoadSettings();
		else
			Settings.SetDefaults();
		Gdx.input.setCatchBackKey(true);
		Assets.LoadMenuScreen();
		Assets.MenuMusic.play();
		CurrentScreen = new MenuScreen(this);
	}

	/**
	 * At the end of the frame the old screen is paused and disposed, and the new one becomes
	 * current: screens hand over from inside their own update or present.
	 */
	public void SetScreen(Screen screen) {
		NextScreen = screen;
	}

	@Override
	public void render() {
		float delta = Gdx.graphics.getDeltaTime();
		CurrentScreen.update(delta);
		if (NextScreen == null)
			CurrentScreen.present(delta);
		if (NextScreen != null) {
			CurrentScreen.pause();
			CurrentScreen.dispose();
			CurrentScreen = NextScreen;
			NextScreen = null;
		}
	}

	@Override
	public void resize(int width, int height) {
	}

	@Override
	public void pause() {
		CurrentScreen.pause();
	}

	@Override
	public void resume() {
		CurrentScreen.resume();
	}

	@Override
	public void dispose() {
		CurrentScreen.dispose();
	}

	public void ShowAd() {
		myIActivityRequestHandler.showAds(true);
	}

	public void HideAd() {
		myIActivityRequestHandler.showAds(false);
	}

	public void ShareOnVK() {
		myIActivityRequestHandler.OpenVK();
	}

	public void ShareOnTwitter() {
		myIActivityRequestHandler.OpenTweeter();
	}
}
