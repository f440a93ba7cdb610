/*
 * Shows the options menu and turns polled touches into changes to the global Settings: music and
 * sound volume bars, input-type arrows, a language toggle, a data-clearing button and an Ok
 * button. The constructor measures the localized labels and lays out every hit rectangle once, in
 * pixels, so SetLanguage has to fill the strings before the layout reads them. update flips each
 * touch into the camera's bottom-left space, tests it against those rectangles and writes straight
 * into Settings. present reads Settings back every frame to draw the fills, knobs and percentages,
 * and Ok calls Settings.SaveSettings before returning to the menu.
 */
package elretix.prehistoric.game;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputAdapter;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.graphics.GL10;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Rectangle;

public class SettingsScreen extends Screen
{
	public String OptionsString; // Localization by string from global Language
	public String MusicString;
	public String SoundsString;
	public String InputString;
	public String LanguageString; 
	public String LanguageNameString;
	private String InputName = "Accelerometer";
	private OrthographicCamera guiCam;
	private SpriteBatch batcher;
	private float ScreenWidth;
	private float ScreenHeight;
	private TextButton OkButton;
	private TextButton ClearDataButton;  // clears saved settings and exits
	private MyDebugRenderer Renderer;
	private float BarWidth,BarHeight;  // information about controllers
	private float ArrowWidth,ArrowHeight;
	private float ControllerWidth,ControllerHeight;
	/**
	 * Left edges of each control column, each one measured as a label width plus a resized margin.
	 */
	private float MusicX,SoundsX,InputX;  // position of lines on the screen
	private Rectangle MusicBar,SoundsBar;  // position of controllers
	/**
	 * Insets that center the drawn volume pad inside its larger touch rectangle.
	 */
	private float OffsetX,OffsetY;  // offsets for nice spacing
	private float MusicVolume,SoundsVolume; // save changes of volume 
	private Rectangle InputPrevious,InputNext; // left and right selection arrows for input
	private Rectangle LanguageButton;  // to change language
	/**
	 * Horizontal gap between the two arrow hit boxes; present centers InputName inside it.
	 */
	private float InputControlWidth;
	private float FontHeight;
	private int BackHeight;
	private float BackY;
	/**
	 * Last polled touch, already converted to bottom-left origin coordinates.
	 */
	private float lastTouchedX;
	private float lastTouchedY;
	
	public SettingsScreen(GameApplication game) 
	{
		super(game);
		
		// Must run before the layout below, because SoundsX measures SoundsString and an unset
		// string would have no bounds to measure.
		SetLanguage(Settings.Language); // set language from Settings
		
		// Camera sized to the screen and centered on it, so world units equal pixels with the
		// origin at the bottom-left.
		guiCam = new OrthographicCamera(Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
		guiCam.position.set(Gdx.graphics.getWidth() / 2, Gdx.graphics.getHeight() / 2, 0);
		
		batcher = new SpriteBatch();	
		
		// find screen size
		ScreenWidth = Gdx.graphics.getWidth();
		ScreenHeight = Gdx.graphics.getHeight();
		
		FontHeight = Assets.MenuFont.getXHeight();
		
		// The background keeps a fixed aspect ratio from the screen width and is centered
		// vertically; e.g. 800x480 gives BackHeight 559 and BackY -39.5, cropping a little at the
		// top and bottom.
		BackHeight = (int) (ScreenWidth/1.43f);
		BackY = (ScreenHeight - BackHeight)/2f;
		
		Renderer = new MyDebugRenderer();   // for drawing rectangles
		
		// fill and resize some variables
		BarHeight = Resizer.ResizeHeight(Assets.VolumePad.getRegionHeight());
		BarWidth = Resizer.ResizeWidth(Assets.VolumePad.getRegionWidth());
		ArrowWidth = Resizer.ResizeWidth(60);
		ArrowHeight = Resizer.ResizeHeight(35);
		ControllerWidth = Resizer.ResizeWidth(Assets.VolumeController.getRegionWidth());
		ControllerHeight = Resizer.ResizeHeight(Assets.VolumeController.getRegionHeight());
		
		// fill start positions
		MusicX = Assets.MenuFont.getBounds("МУЗЫКА").width + Resizer.ResizeWidth(60f);
		SoundsX = Assets.MenuFont.getBounds(SoundsString).width + Resizer.ResizeWidth(60f);
		InputX = Assets.MenuFont.getBounds("УПРАВЛЕНИЕ").width + Resizer.ResizeWidth(70f);
				
		// Touch rectangles are larger than the drawn pad by 30 resized units in width and 45 in
		// height, which makes the bars easier to hit.
		MusicBar = new Rectangle(MusicX,ScreenHeight - ScreenHeight/4.5f - Resizer.ResizeHeight(25f),BarWidth+Resizer.ResizeWidth(30f),BarHeight+Resizer.ResizeHeight(45f));
		SoundsBar = new Rectangle(SoundsX,ScreenHeight - ScreenHeight/4.5f*1.9f - Resizer.ResizeHeight(25f),BarWidth+Resizer.ResizeWidth(30f),BarHeight+Resizer.ResizeHeight(45f));
		
		// Moves both bars to the larger left edge so they start in one column; e.g. MusicX 180 and
		// SoundsX 210 both become 210.
		if (SoundsBar.x > MusicBar.x) {MusicBar.x = SoundsBar.x;} else if (MusicBar.x > SoundsBar.x) {SoundsBar.x = MusicBar.x;}
		
		OffsetX = (MusicBar.width-BarWidth)/2f; // offset to center
		// Reduces to half of the extra 45 resized units of height, matching the vertical padding
		// of the bar rectangles.
		OffsetY = (BarHeight + Resizer.ResizeHeight(45f)-BarHeight)/2f;
		
		InputPrevious = new Rectangle(InputX,ScreenHeight - ScreenHeight/4f*2.7f,ArrowWidth + Resizer.ResizeWidth(30f),ArrowHeight + Resizer.ResizeHeight(30f));
		// The right arrow is placed past the left arrow plus room for the label "Multitouch", so
		// the gap between them fits that label.
		InputNext = new Rectangle(InputX + ArrowWidth + Assets.MenuFont.getBounds("Multitouch").width + Resizer.ResizeWidth(40f), InputPrevious.y,ArrowWidth + Resizer.ResizeWidth(30f), ArrowHeight + Resizer.ResizeHeight(30f));
		InputControlWidth = InputNext.x - (InputPrevious.x+InputPrevious.width);
		
		OkButton = new TextButton("Ok", 0f, 0f, Assets.MenuFont);
		OkButton.SetPosition(ScreenWidth - Resizer.ResizeWidth(60) - OkButton.Width, Resizer.ResizeHeight(60));
		
		ClearDataButton = new TextButton("Clear Data", 0f, 0f, Assets.MenuFont);
		ClearDataButton.SetPosition(30f, 70f);
		
		LanguageButton = new Rectangle(Resizer.ResizeWidth(50), ScreenHeight - ScreenHeight/4f*3.2f, Resizer.ResizeWidth(150f), Resizer.ResizeHeight(50f));
		
		MusicVolume = Settings.MusicVolume;  // find current volume value
		SoundsVolume = Settings.SoundsVolume;
		
		// Picks an English input label here; the SetLanguage call at the end of the constructor
		// replaces it with the label for the current language.
		switch (Settings.InputType)  // display current input string 
		{
			case Settings.INPUT_TYPE_ACCEL:
				InputName = "Tilt";
			break;
			
			case Settings.INPUT_TYPE_MULTITOUCH:
				InputName = "Multitouch";
			break;
		}
		
		// nothing to do with touches except control buttons
		Gdx.input.setInputProcessor(new InputAdapter() {	
			@Override
			public boolean touchUp(int x, int y, int pointer, int button) {
				
				// do nothing here
				return false;
			}
		});
		
		SetLanguage(Settings.Language);  // refresh localized strings
	}

	@Override
	public void dispose() 
	{
		batcher.dispose();
	}

	@Override
	public void pause() 
	{
		
	}

	@Override
	public void present(float deltaTime) 
	{
		Gdx.gl.glClearColor(0, 0, 0, 1);
		Gdx.gl.glClear(GL10.GL_COLOR_BUFFER_BIT);

		guiCam.update();
		batcher.setProjectionMatrix(guiCam.combined);
		batcher.begin();
		
		// Drawn first so all other elements appear on top of it.
		batcher.draw(Assets.MenuBackgroundRegion, 0, BackY, ScreenWidth, BackHeight);
		
		Assets.MenuFont.draw(batcher, OptionsString, ScreenWidth/2f - Assets.MenuFont.getBounds(OptionsString).width/2f,ScreenHeight - Resizer.ResizeHeight(30));
						
		batcher.draw(Assets.VolumePad,MusicBar.x+OffsetX,MusicBar.y+OffsetY,BarWidth,BarHeight);
		batcher.draw(Assets.VolumePad,SoundsBar.x+OffsetX,SoundsBar.y+OffsetY,BarWidth,BarHeight);
		
		// The fill width scales with the stored volume, so 0.5 fills half of BarWidth; it is read
		// from Settings rather than the local fields.
		batcher.draw(Assets.HighScoreLine,MusicBar.x+OffsetX+Resizer.ResizeWidth(3),MusicBar.y+OffsetY+Resizer.ResizeHeight(3),Settings.MusicVolume*BarWidth,BarHeight-Resizer.ResizeHeight(5));
		batcher.draw(Assets.HighScoreLine,SoundsBar.x+OffsetX+Resizer.ResizeWidth(3),SoundsBar.y+OffsetY+Resizer.ResizeHeight(3),Settings.SoundsVolume*BarWidth,BarHeight-Resizer.ResizeHeight(5));
		
		// Adding FontHeight to the draw y and centering the remainder places the glyphs vertically
		// in the middle of the rectangle, since the font draws downward from y.
		Assets.MenuFont.draw(batcher, MusicString, Resizer.ResizeWidth(50), MusicBar.y + FontHeight + (MusicBar.height - FontHeight)/2f);
		Assets.MenuFont.draw(batcher, SoundsString, Resizer.ResizeWidth(50), SoundsBar.y + FontHeight + (SoundsBar.height - FontHeight)/2f);
		
		// draw current percent of volume
		Assets.MenuFont.draw(batcher, ((int) (Settings.MusicVolume * 100f)) + "%", MusicBar.x + MusicBar.width + Resizer.ResizeWidth(10), MusicBar.y + FontHeight + (MusicBar.height - FontHeight)/2f);
		Assets.MenuFont.draw(batcher, ((int) (Settings.SoundsVolume * 100f)) + "%", SoundsBar.x + MusicBar.width + Resizer.ResizeWidth(10), SoundsBar.y + FontHeight + (MusicBar.height - FontHeight)/2f);
		
		Assets.MenuFont.draw(batcher, InputString, Resizer.ResizeWidth(50), InputPrevious.y + FontHeight + (InputPrevious.height - FontHeight)/2f);
		Assets.MenuFont.draw(batcher, InputName, InputPrevious.x + InputPrevious.width + (InputControlWidth - Assets.MenuFont.getBounds(InputName).width)/2f, InputNext.y + FontHeight + (InputPrevious.height - FontHeight)/2f);
		
		// draw controllers
		batcher.draw(Assets.VolumeController,MusicBar.x + Settings.MusicVolume*BarWidth,OffsetY + BarHeight/2f + MusicBar.y - ControllerHeight/2f,ControllerWidth,ControllerHeight);
		batcher.draw(Assets.VolumeController,SoundsBar.x + Settings.SoundsVolume*BarWidth,OffsetY + BarHeight/2f + SoundsBar.y - ControllerHeight/2f,ControllerWidth,ControllerHeight);
		
		batcher.draw(Assets.SettingsArrowBack, InputPrevious.x + (InputPrevious.width - ArrowWidth)/2f, InputPrevious.y + (InputPrevious.height-ArrowHeight)/2f, ArrowWidth, ArrowHeight);
		batcher.draw(Assets.SettingsArrowForward, InputNext.x + (InputNext.width - ArrowWidth)/2f, InputNext.y + (InputNext.height-ArrowHeight)/2f, ArrowWidth, ArrowHeight);
		
		Assets.MenuFont.draw(batcher, LanguageString, Resizer.ResizeWidth(50), LanguageButton.y + FontHeight + (LanguageButton.height - FontHeight)/2f);
		
		ClearDataButton.Draw(batcher);
		OkButton.Draw(batcher);
		
		batcher.end();
	}

	@Override
	public void resume() 
	{
		
	}
	
	@Override
	public void update(float deltaTime) 
	{
		// add touch functionality for settings screen
		if (Gdx.input.justTouched())
		{
			lastTouchedX = Gdx.input.getX(); 
			// Gdx reports touch y from the top of the screen; subtracting it from ScreenHeight
			// matches the bottom-left camera space used by every rectangle.
			lastTouchedY = ScreenHeight - Gdx.input.getY();
			
			if (OverlapTester.pointInRectangle(ClearDataButton.Rect, lastTouchedX, lastTouchedY))
			{
				Assets.playSound(Assets.clicksound);
				
				// we need to clear settings library and close application
				Preferences prefs = Gdx.app.getPreferences("settings");
				// Flush writes the cleared preferences to storage before the application exits.
				prefs.clear();
				prefs.flush();
				
				// exit application
				Gdx.app.exit();
			}
			
			// This check and the Clear Data check are separate ifs; the checks from Ok onward form
			// one else-if chain, so only the first match in that chain runs.
			if (OverlapTester.pointInRectangle(LanguageButton, lastTouchedX, lastTouchedY))
			{
				Assets.playSound(Assets.clicksound);
				
				// Runs first so that Settings.Language already holds the new value when the
				// strings and menu assets are refreshed.
				ChangeLanguage();  // change language in settings
				
				Assets.ChangeMenuLanguage();  // change assets string
			}
			
			if (OverlapTester.pointInRectangle(OkButton.Rect, lastTouchedX, lastTouchedY))
			{
				Assets.playSound(Assets.clicksound);
				
				Settings.SaveSettings();  // save all changes in a settings
				
				mGame.SetScreen(new MenuScreen(mGame)); // open menu screen back
			}
			else if (OverlapTester.pointInRectangle(MusicBar, lastTouchedX, lastTouchedY)) // changing music volume
			{
				// The volume is the touch's fraction along the rectangle; e.g. bar x 200 and width
				// 300 with a touch at 350 gives 0.5. Any value above 0.99 snaps to full volume, so
				// the far edge of the bar always reaches 100%.
				MusicVolume = ((lastTouchedX-MusicBar.x)/MusicBar.width);
				if (MusicVolume > 0.99){MusicVolume = 1;}
				
				Settings.MusicVolume = MusicVolume;				
				// Updated immediately so the change is heard while the screen is still open.
				Assets.MenuMusic.setVolume(MusicVolume);  // in real time
			}
			else if (OverlapTester.pointInRectangle(SoundsBar, lastTouchedX, lastTouchedY))
			{
				SoundsVolume = ((lastTouchedX-SoundsBar.x)/SoundsBar.width);
				if (SoundsVolume > 0.99){SoundsVolume = 1;}
				
				Settings.SoundsVolume = SoundsVolume;
				
				// Stopping first restarts the click, so each touch plays it at the new volume.
				Assets.clicksound.stop();
				Assets.playSound(Assets.clicksound);  // play sound with new volume
			}
			else 
			if (OverlapTester.pointInRectangle(InputNext, lastTouchedX, lastTouchedY)) // playing with input methods
			{
				Assets.playSound(Assets.clicksound);
				
				Settings.ChangeInput(); // change input method to next in line
				
				// Refreshes InputName so the label matches the input type that Settings now holds.
				SetLanguage(Settings.Language);  // change in UI
			}	
			else 
			if (OverlapTester.pointInRectangle(InputPrevious, lastTouchedX, lastTouchedY))
			{
				Assets.playSound(Assets.clicksound); // change input method to previous
				
				Settings.ChangeInput();
				
				SetLanguage(Settings.Language);
			}
		}
		
		// Runs every frame while a finger is down, so dragging along a bar keeps updating the
		// volume; it handles only the two bars.
		if (Gdx.input.isTouched())
		{
			lastTouchedX = Gdx.input.getX(); 
			lastTouchedY = ScreenHeight - Gdx.input.getY();
			
			if (OverlapTester.pointInRectangle(MusicBar, lastTouchedX, lastTouchedY)) // changing music volume
			{
				MusicVolume = ((lastTouchedX-MusicBar.x)/MusicBar.width);
				if (MusicVolume > 0.99){MusicVolume = 1;}
				
				Settings.MusicVolume = MusicVolume;				
				Assets.MenuMusic.setVolume(MusicVolume);  // in real time
			}
			else if (OverlapTester.pointInRectangle(SoundsBar, lastTouchedX, lastTouchedY))
			{
				SoundsVolume = ((lastTouchedX-SoundsBar.x)/SoundsBar.width);
				if (SoundsVolume > 0.99){SoundsVolume = 1;}
				
				Settings.SoundsVolume = SoundsVolume;
				
				Assets.clicksound.stop();
				Assets.playSound(Assets.clicksound);  // play sound with new volume
			}
		}
	}
	
	/**
	 * Fills every on-screen label for the given language and picks InputName from
	 * Settings.InputType. Any type other than the accelerometer gets the second label, and a
	 * language value matching neither case leaves all strings unchanged.
	 */
	private void SetLanguage(int language)
	{
		switch(language)
		{
			case Settings.LANGUAGE_RUSSIAN:
				MusicString = "\u041c\u0423\u0417\u042B\u041A\u0410";
				SoundsString = "\u0417\u0412\u0423\u041A\u0418";
				OptionsString = "\u041E\u041F\u0426\u0418\u0418";
				InputString = "\u0423\u041F\u0420\u0410\u0412\u041B\u0415\u041D\u0418\u0415";
				LanguageString = "\u042F\u0417\u042B\u041A";
				LanguageNameString = "\u0420\u0423\u0421\u0421\u041A\u0418\u0419";
				if (Settings.InputType == Settings.INPUT_TYPE_ACCEL)
				{
					InputName = "\u0421\u0415\u041D\u0421\u041E\u0420";
				}
				else{InputName = "\u041A\u041D\u041E\u041F\u041A\u0418";}
			break;
			
			case Settings.LANGUAGE_ENGLISH:
				MusicString = "Music";
				SoundsString = "Sounds";
				OptionsString = "Options";
				InputString = "Controls";
				LanguageString = "Language";
				LanguageNameString = "English";
				if (Settings.InputType == Settings.INPUT_TYPE_ACCEL){InputName = "Tilt";}
				else{InputName = "Multitouch";}
			break;
		}
	}
	
	/**
	 * Toggles the language in Settings, then reloads this screen's labels from the new value.
	 */
	private void ChangeLanguage()
	{
		Settings.ChangeLanguage();
		SetLanguage(Settings.Language);
	}
	
}
