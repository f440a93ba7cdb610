/*
 * Builds a pause dialog with four text buttons labelled in English or Russian, stacks them centred
 * inside the dialog bounds, draws them over the pause background, and reports taps to a listener
 * as one of four IDs. SetListener must be called before the first tap reaches UpdateInput, since
 * taps go straight to mListener.
 */
package elretix.prehistoric.game;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

public class PauseMenuDialog extends GameDialog {
	
	public static final int ID_RESUME = 1;
	public static final int ID_RESTART = 2;
	public static final int ID_OPTIONS = 3;
	public static final int ID_EXIT = 4;
	
	private TextButton ResumeButton;
	private TextButton RestartButton;
	private TextButton SoundOptions;
	private TextButton ExitButton;
	public GameDialogListener mListener;
	
	
	public PauseMenuDialog(float x, float y, float w, float h, int language) {
		super(x, y, w, h);
		takeTouchDrag = true;
		if(language == Settings.LANGUAGE_ENGLISH){
			RestartButton = new TextButton("Restart Level", 0, 0, Assets.MenuFont);
			ResumeButton = new TextButton("Resume", 0, 0, Assets.MenuFont);
			SoundOptions = new TextButton("Options", 0, 0, Assets.MenuFont);
			ExitButton = new TextButton("Main menu", 0, 0, Assets.MenuFont);
		}else if(language == Settings.LANGUAGE_RUSSIAN){
			RestartButton = new TextButton("СНАЧАЛА", 0, 0, Assets.MenuFont);
			ResumeButton = new TextButton("ПРОДОЛЖИТЬ", 0, 0, Assets.MenuFont);
			SoundOptions = new TextButton("НАСТРОЙКИ", 0, 0, Assets.MenuFont);
			ExitButton = new TextButton("МЕНЮ", 0, 0, Assets.MenuFont);
		}
		
		// Each button is centred horizontally and placed a fixed fraction of the height below the
		// top: with a height of 600 the offsets are 75, 200, 325 and 450 for Resume, Options,
		// Restart and Exit.
		ResumeButton.SetPosition(Bounds.x + (Bounds.width - ResumeButton.Width)/2, 
								   Bounds.y + (Bounds.height - Bounds.height/8.0f));
		
		SoundOptions.SetPosition(Bounds.x + (Bounds.width - SoundOptions.Width)/2, 
				   Bounds.y + (Bounds.height - Bounds.height/6.0f * 2));
		
		RestartButton.SetPosition(Bounds.x + (Bounds.width - RestartButton.Width)/2, 
				   Bounds.y + (Bounds.height - Bounds.height/6.0f * 3.25f));
		
		ExitButton.SetPosition(Bounds.x + (Bounds.width - ExitButton.Width)/2, 
							Bounds.y + (Bounds.height - Bounds.height/6.0f * 4.5f));
	
	}

	@Override
	public void LoadText(String Path) {
		
		
	}
	
	public void Draw(SpriteBatch batch){
		batch.draw(Assets.PauseDialog, Bounds.x, Bounds.y, Bounds.width, Bounds.height);
		RestartButton.Draw(batch);
		ResumeButton.Draw(batch);
		SoundOptions.Draw(batch);
		ExitButton.Draw(batch);
	}

	@Override
	public void SetListener(GameDialogListener listener) {
		mListener = listener;
	}

	@Override
	public void UpdateInput(float x, float y) {
		//при нажатии(однократном) на кнопку
				if (Gdx.input.justTouched()) {
					if (OverlapTester.pointInRectangle(ResumeButton.Rect, x, y)) {
						mListener.onButtonPressed(ID_RESUME);
					} else if (OverlapTester.pointInRectangle(SoundOptions.Rect, x,
							y)) {
						mListener.onButtonPressed(ID_OPTIONS);
					} else if (OverlapTester.pointInRectangle(RestartButton.Rect, x,
							y)) {
						mListener.onButtonPressed(ID_RESTART);
					} else if (OverlapTester.pointInRectangle(ExitButton.Rect, x,
							y)) {
						mListener.onButtonPressed(ID_EXIT);
					}
					// takeTouchDrag is set true after every tap, whether or not a button was hit.
					takeTouchDrag = true;
				}
	}
	
	public void dispose (){
		// Passes dispose on to each of the four buttons.
		RestartButton.dispose();
		ResumeButton.dispose();
		SoundOptions.dispose();
		ExitButton.dispose();
	}

}
