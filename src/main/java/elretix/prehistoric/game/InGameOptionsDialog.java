/*
 * Shows an in-game options panel with two volume sliders, a language toggle, an input-mode toggle
 * and an Ok button, all laid out once in the constructor as fractions of the dialog Bounds. Draw
 * paints the bars from the shared Settings volumes. UpdateInput turns a touch on a bar into a 0..1
 * volume, writes it back to Settings, and reports toggles and Ok through mListener with codes 2, 3
 * and 1. SetLanguage refills the labels and re-measures the two centred strings, so it runs again
 * after any change to Settings.Language or Settings.InputType.
 */
package elretix.prehistoric.game;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Rectangle;

public class InGameOptionsDialog extends GameDialog {

	/**
	 * Codes passed to mListener.onButtonPressed; the Ok button sends 1.
	 */
	public static final int LANGUAGE_CHANGED = 2;
	public static final int INPUT_CHANGED = 3;
	/**
	 * Touch areas for the sliders, 20 wider and 40 taller (before resizing) than the drawn pad,
	 * which sits centred inside them.
	 */
	public Rectangle MusicBar;
	public Rectangle SoundsBar;
	private float ScreenHeight;
	private float FontHeight;
	private float BarWidth;
	private float BarHeight;
	private float TitleWidth;
	private float MusicX;
	private MyDebugRenderer renderer;
	private Rectangle LanguageButton;
	private Rectangle InputButton;
	private TextButton OkButton;
	private float OffsetX;
	private float OffsetY;
	private float ControllerWidth;
	private float ControllerHeight;
	/**
	 * Last volume chosen here, in 0..1; Draw reads Settings rather than these fields.
	 */
	public float MusicVolume;
	public float SoundVolume;
	private String MusicString;
	private String SoundString;
	private String LanguageString;
	private String LanguageNameString;
	private float SoundsX;
	private float LanguageStringWidth;
	private float InputX;
	private float ArrowWidth;
	private float ArrowHeight;
	private float InputStringWidth;
	private String InputNameString;
	private String InputString;
	private boolean DrawButtons;
	private boolean DrawAccel;

	public InGameOptionsDialog(float x, float y, float w, float h) {
		super(x, y, w, h);
		ParameterChanged = false;
		takeTouchDrag = false;
		ScreenHeight = Gdx.graphics.getHeight();
		FontHeight = Assets.ProfileDialogFont.getXHeight();
		BarWidth = Resizer.ResizeWidth(200);
		BarHeight = Resizer.ResizeHeight(Assets.VolumePad.getRegionHeight());
		// Measured from one fixed word, so both bar labels share one column whatever the current
		// language.
		TitleWidth = Assets.ProfileDialogFont.getBounds("Музыка").width;
		MusicX = Bounds.x + Resizer.ResizeWidth(110);
		renderer = new MyDebugRenderer();
		// Fills the labels and their measured widths before anything is drawn; needs the dialog
		// font already loaded.
		SetLanguage(Settings.Language);
		// Bottom edge sits height/5 above Bounds.y (height - height/5*4); for a height of 500 that
		// is 100.
		LanguageButton = new Rectangle(Bounds.x
				+ (Bounds.width - Resizer.ResizeWidth(250)) / 2, Bounds.y
				+ (Bounds.height - Bounds.height / 5 * 4),
				Resizer.ResizeWidth(250), Resizer.ResizeHeight(50));
		// height - height/4*2.2 is 0.45 of the height, so for 500 the bottom sits 225 above
		// Bounds.y.
		InputButton = new Rectangle(Bounds.x
				+ (Bounds.width - Resizer.ResizeWidth(250)) / 2, Bounds.y
				+ (Bounds.height - Bounds.height / 4 * 2.2f),
				Resizer.ResizeWidth(250), Resizer.ResizeHeight(50));
		OkButton = new TextButton("Ok", 0, 0, Assets.MenuFont);
		// Centred horizontally and raised 2.2 button heights above the dialog bottom.
		OkButton.SetPosition(
				Bounds.x + (Bounds.width - OkButton.Width) / 2, Bounds.y
						+ OkButton.Height * 2.2f);
		// Shifted right by half the title width so label plus bar stay roughly centred; music sits
		// at 3/4 of the height, sounds at 0.55.
		MusicBar = new Rectangle(Bounds.x + (Bounds.width - BarWidth + TitleWidth) / 2,
				Bounds.y + (Bounds.height - Bounds.height / 4),
				BarWidth + Resizer.ResizeWidth(20), BarHeight + Resizer.ResizeHeight(40));
		SoundsBar = new Rectangle(Bounds.x + (Bounds.width - BarWidth + TitleWidth) / 2,
				Bounds.y + (Bounds.height - Bounds.height / 4 * 1.8f),
				BarWidth + Resizer.ResizeWidth(20), BarHeight + Resizer.ResizeHeight(40));
		// Half the extra padding, 10 and 20 before resizing, so the pad is centred in its touch
		// rectangle.
		OffsetX = (MusicBar.width - BarWidth) / 2;
		OffsetY = (MusicBar.height - BarHeight) / 2;
		ControllerWidth = Resizer.ResizeWidth(Assets.VolumeController
				.getRegionWidth());
		ControllerHeight = Resizer.ResizeHeight(Assets.VolumeController
				.getRegionHeight());
		MusicVolume = Settings.MusicVolume;
		SoundVolume = Settings.SoundsVolume;
	}

	@Override
	public void LoadText(String Path) {
	}

	@Override
	public void Draw(SpriteBatch batch) {
		batch.draw(Assets.PauseDialog,Bounds.x, Bounds.y, Bounds.width, Bounds.height);
		
		// Both labels start from MusicBar.x so they line up, each vertically centred on its own
		// bar.
		Assets.ProfileDialogFont.draw(batch, MusicString, MusicBar.x
				- (TitleWidth + Resizer.ResizeWidth(10)), MusicBar.y
				+ MusicBar.height / 2 + FontHeight);

		Assets.ProfileDialogFont.draw(batch, SoundString, MusicBar.x
				- (TitleWidth + Resizer.ResizeWidth(10)), SoundsBar.y
				+ SoundsBar.height / 2 + FontHeight);
		// Draw pads
		batch.draw(Assets.VolumePad, MusicBar.x + OffsetX , MusicBar.y + OffsetY,
				BarWidth, BarHeight);
		batch.draw(Assets.VolumePad, SoundsBar.x + OffsetX , SoundsBar.y + OffsetY,
				BarWidth, BarHeight);
		// Fill length scales BarWidth by the stored volume, so 0.5 fills half the pad, inset 3
		// from the pad edge.
		batch.draw(Assets.HighScoreLine, MusicBar.x + OffsetX
				+ Resizer.ResizeWidth(3), MusicBar.y + OffsetY
				+ Resizer.ResizeHeight(3), BarWidth * Settings.MusicVolume,
				BarHeight - Resizer.ResizeHeight(5));
		batch.draw(Assets.HighScoreLine, SoundsBar.x + OffsetX
				+ Resizer.ResizeWidth(3), SoundsBar.y + OffsetY
				+ Resizer.ResizeHeight(3), BarWidth * Settings.SoundsVolume,
				BarHeight - Resizer.ResizeHeight(5));
		// Draw controllers
		batch.draw(Assets.VolumeController, MusicBar.x + BarWidth
				* Settings.MusicVolume, MusicBar.y + BarHeight / 2 - ControllerHeight / 2 + OffsetY,
				ControllerWidth, ControllerHeight);
		batch.draw(Assets.VolumeController, SoundsBar.x + BarWidth
				* Settings.SoundsVolume, SoundsBar.y + BarHeight / 2 - ControllerHeight / 2 + OffsetY,
				ControllerWidth, ControllerHeight);
			// Centred with the width cached in SetLanguage; unlike the language line it is not
			// raised by FontHeight.
			Assets.ProfileDialogFont.draw(batch,InputString  + "  "+InputNameString,InputButton.x
					+ (InputButton.width - InputStringWidth) / 2, InputButton.y + InputButton.height/ 2);
		Assets.ProfileDialogFont.draw(batch,LanguageString + "  "+LanguageNameString,
					LanguageButton.x + (LanguageButton.width - LanguageStringWidth) / 2,
					LanguageButton.y + LanguageButton.height / 2 + FontHeight);	
		OkButton.Draw(batch);
	}

	@Override
	public void UpdateInput(float x, float y) {
		// Bars are checked with else-if, but the three buttons are tested independently of the
		// bars and of each other.
		if (Gdx.input.justTouched()) {
			if (OverlapTester.pointInRectangle(MusicBar, x, y)) {
				// Fraction of the touch rectangle left of the touch: x 30 into a 220-wide bar
				// gives about 0.136; anything above 0.99 snaps to 1 so the right end reaches full
				// volume.
				MusicVolume = (x - MusicBar.x) / MusicBar.width;
				if (MusicVolume > 0.99)
					MusicVolume = 1;
				Settings.MusicVolume = MusicVolume;
				Assets.music.setVolume(MusicVolume);
			} else if (OverlapTester.pointInRectangle(SoundsBar, x, y)) {
				SoundVolume = (x - SoundsBar.x) / SoundsBar.width;
				if (SoundVolume > 0.99)
					SoundVolume = 1;
				Settings.SoundsVolume = SoundVolume;
				// The click is stopped and replayed as a preview of the sound level.
				Assets.clicksound.stop();
				Assets.playSound(Assets.clicksound);
			}
		
			
			if (OverlapTester.pointInRectangle(LanguageButton, x, y)) {
				Settings.ChangeLanguage();
				SetLanguage(Settings.Language);
				mListener.onButtonPressed(LANGUAGE_CHANGED);
			}
			
			if (OverlapTester.pointInRectangle(InputButton, x, y)) {
				Settings.ChangeInput();
				// Rerun because the input label and its width depend on Settings.InputType.
				SetLanguage(Settings.Language);
				mListener.onButtonPressed(INPUT_CHANGED);
			}

			if (OverlapTester.pointInRectangle(OkButton.Rect, x, y)) {
				mListener.onButtonPressed(1);
			}
		} else if (Gdx.input.isTouched()) {
			if (OverlapTester.pointInRectangle(MusicBar, x, y)) {
				MusicVolume = (x - MusicBar.x) / MusicBar.width;
				if (MusicVolume > 0.99)
					MusicVolume = 1;
				Settings.MusicVolume = MusicVolume;
				Assets.music.setVolume(MusicVolume);
			} else if (OverlapTester.pointInRectangle(SoundsBar, x, y)) {
				SoundVolume = (x - SoundsBar.x) / SoundsBar.width;
				if (SoundVolume > 0.99)
					SoundVolume = 1;
				Settings.SoundsVolume = SoundVolume;
				Assets.clicksound.stop();
				Assets.playSound(Assets.clicksound);
			}
			
			
		}
	}
	
	/**
	 * A language value outside both cases leaves the previous labels but still re-measures them.
	 */
	private void SetLanguage(int language){
		switch (language) {
		case Settings.LANGUAGE_RUSSIAN:
			InputString = "Управление";
			MusicString = "Музыка";
			SoundString = "Звуки";
			LanguageString = "Язык";
			LanguageNameString = "Русский";
			// Multitouch selects the first label; every other value selects the second.
			if(Settings.InputType == Settings.INPUT_TYPE_MULTITOUCH) InputNameString = "Кнопки"; else InputNameString = "Сенсор";
			break;
			
		case Settings.LANGUAGE_ENGLISH:
			InputString = "Controls";
			MusicString = "Music";
			SoundString = "Sound";
			LanguageString = "Language";
			LanguageNameString = "English";
			if(Settings.InputType == Settings.INPUT_TYPE_MULTITOUCH) InputNameString = "Multitouch"; else InputNameString = "Tilt";
			break;
		}
		// Cached so Draw can centre the two button lines without measuring every frame.
		LanguageStringWidth = Assets.ProfileDialogFont.getBounds(LanguageString + "  "+LanguageNameString).width;
		InputStringWidth = Assets.ProfileDialogFont.getBounds(InputString + "  "+InputNameString).width;
	}
	
	

}
