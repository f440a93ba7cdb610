package elretix.prehistoric.game;

import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Gdx;

/**
 * Runs the game's screens. MainActivity creates it with itself as the platform request handler.
 */
public class GameApplication implements ApplicationListener {
	public IActivityRequestHandler myIActivityRequestHandler;
	public Screen CurrentScreen;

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
			Settings.SetDefalts();
		Gdx.input.setCatchBackKey(true);
		Assets.LoadMenuScreen();
		Assets.MenuMusic.play();
		CurrentScreen = new MenuScreen(this);
	}

	/**
	 * The old screen is paused and disposed, and the new one becomes current.
	 */
	public void SetScreen(Screen screen) {
		CurrentScreen.pause();
		CurrentScreen.dispose();
		CurrentScreen = screen;
	}

	@Override
	public void render() {
		float delta = Gdx.graphics.getDeltaTime();
		CurrentScreen.update(delta);
		CurrentScreen.present(delta);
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
