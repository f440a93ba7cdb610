/*
 * Shows the saved results of one level at a time and lets the player page between levels with a
 * sliding animation. LoadLevel fills the strings for the page on screen. A Forward or Backward
 * touch in update loads the neighbouring level through LoadSecondaryLevel and sets Action. From
 * then on, each update moves both pages and each present draws them at their current x. When the
 * slide ends, the secondary strings replace the primary ones, positions reset and CurrentLevelPage
 * changes; Ok returns to the menu.
 */
package elretix.prehistoric.game;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Rectangle;

public class HighScoreScreen extends Screen
{
	/**
	 * With ACTION_STOP one page rests on screen and arrow touches are accepted; during either move
	 * value a slide runs, present also draws the secondary page, and arrow touches are ignored.
	 */
	private static final int ACTION_MOVE_LEFT = 2;
	private static final int ACTION_MOVE_RIGHT = 1;
	private static final int ACTION_STOP = 0;

	private float AnimationTime;
	/**
	 * The count fields are shared by LoadLevel and LoadSecondaryLevel, so they always hold
	 * whichever level was loaded last.
	 */
	private int BonusCount;
	private int BonusCollected;
	private String BonusesString;
	/**
	 * The *2 strings describe the page sliding in and are copied into the primary strings when the
	 * slide finishes.
	 */
	private String BonusesString2;
	private int Action = ACTION_STOP;
	private String PercentsString2;
	private String PercentsString;
	private float Percents;
	private int FriendsFreed;
	private String FriendsString2;
	private String FriendsString;
	private int EnemyKilled;
	private String EnemiesString2;
	private String EnemiesString;
	private Preferences prefs;
	/**
	 * One-based; update keeps it between 1 and 6.
	 */
	private int CurrentLevelPage = 1;
	private float ScreenWidth;
	private float ScreenHeight;
	private float BackHeight;
	private float BackY;
	private float FontHeight;
	private float LinesX;
	private SpriteBatch batch;
	private OrthographicCamera Camera;
	private TextButton OkButton;
	private Rectangle Backward;
	private Rectangle Forward;
	private float PrimaryLevelInfoX;
	/**
	 * Resting x of the primary page, restored after every slide.
	 */
	private float StopX;
	private float PrimaryLevelInfoY;
	private float ArrowWidth;
	private float ArrowHeight;
	private float LevelInfoWidth;
	/**
	 * Rests at ScreenWidth, just off the right edge, and is moved to -LevelInfoWidth before a
	 * slide to the left.
	 */
	private float SecondaryLevelInfoX;
	private float lastTouchedX;
	private float lastTouchedY;
	private String SecretsString2;
	private String SecretsString;
	private int SecretsFound;
	private int SecretsCount;
	private int FriendsCount;
	private int EnemyCount;

	public HighScoreScreen(final GameApplication game)
	{
		super(game);
		// Assets loaded here are released by Assets.UnloadHighScore in dispose.
		Assets.LoadHighScoreScreen();
		ScreenWidth = Gdx.graphics.getWidth();
		ScreenHeight = Gdx.graphics.getHeight();
		// The background is drawn as a square of side ScreenWidth, centred vertically: on a
		// 480x800 screen BackY is (800 - 480) / 2 = 160.
		BackHeight = ScreenWidth;
		BackY = (ScreenHeight - BackHeight) / 2;
		FontHeight = Assets.MenuFont.getXHeight();
		LinesX = (LevelInfoWidth - Resizer.ResizeWidth(Assets.HighScoreLine.getRegionWidth())) / 2;
		batch = new SpriteBatch();
		// Centring a camera of screen size puts batch coordinates in pixels with the origin at the
		// bottom left, which update relies on when it flips touch y.
		Camera = new OrthographicCamera(ScreenWidth, ScreenHeight);
		Camera.position.set(ScreenWidth / 2, ScreenHeight / 2, 0);
		Camera.update();
		batch.setProjectionMatrix(Camera.combined);
		OkButton = new TextButton("Ok", 0, 0, Assets.MenuFont);
		OkButton.SetPosition(ScreenWidth - Resizer.ResizeWidth(60) - OkButton.Width, Resizer.ResizeHeight(60));

		// Both arrow areas are 80x50 after resizing and vertically centred, one at each side of
		// the screen.
		Backward = new Rectangle(Resizer.ResizeWidth(10), (ScreenHeight - Resizer.ResizeHeight(50))/2, Resizer.ResizeWidth(80), Resizer.ResizeHeight(50));
		Forward = new Rectangle(ScreenWidth - Resizer.ResizeWidth(90), (ScreenHeight - Resizer.ResizeHeight(50))/2, Resizer.ResizeWidth(80), Resizer.ResizeHeight(50));

		// For a 900 px wide screen the page rests at x = 300 and LevelInfoWidth is 900 - 600 =
		// 300, so the page fills the middle third.
		PrimaryLevelInfoX = ScreenWidth / 3;
		StopX = PrimaryLevelInfoX;
		PrimaryLevelInfoY = Forward.x + Forward.height + Resizer.ResizeHeight(40);
		ArrowWidth = Resizer.ResizeWidth(Assets.SettingsArrowBack.getRegionWidth());
		ArrowHeight = Resizer.ResizeHeight(Assets.SettingsArrowBack.getRegionHeight());
		LevelInfoWidth = ScreenWidth - PrimaryLevelInfoX * 2;
		SecondaryLevelInfoX = ScreenWidth;
		// Page 1 is shown first, matching the initial CurrentLevelPage.
		LoadLevel(1);
	}

	/**
	 * Release resources
	 * */
	@Override
	public void dispose()
	{
		// Only the batch created here is disposed; the font and regions belong to Assets.
		batch.dispose();
		Assets.UnloadHighScore();
	}

	@Override
	public void pause()
	{

	}

	@Override
	public void present(final float deltaTime)
	{
		// The accumulated time drives the looping key frames of every animation drawn below.
		AnimationTime += deltaTime;
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		batch.begin();
		batch.draw(Assets.ResultBackground, 0, BackY, ScreenWidth, BackHeight);
		Assets.MenuFont.draw(batch, "High Score", ScreenWidth / 2 - Assets.MenuFont.getBounds("High Score").width
				/ 2, ScreenHeight - Resizer.ResizeHeight(20));

		Assets.MenuFont.draw(batch, "Level" + CurrentLevelPage, PrimaryLevelInfoX + LevelInfoWidth / 2
				- Assets.MenuFont.getBounds("Level" + CurrentLevelPage).width / 2, ScreenHeight - ScreenHeight / 6);

		// Rows sit at fixed multiples of ScreenHeight / 6 below the top, and each text is raised
		// by FontHeight so it lines up with its icon.
		batch.draw(Assets.BonusAnimation.getKeyFrame(AnimationTime, true), PrimaryLevelInfoX, ScreenHeight
				- ScreenHeight / 6 * 2, Resizer.ResizeWidth(32), Resizer.ResizeHeight(32));
		Assets.MenuFont.draw(batch, BonusesString, PrimaryLevelInfoX + Resizer.ResizeWidth(45), ScreenHeight
				- ScreenHeight / 6 * 2 + FontHeight);
		batch.draw(Assets.TurtleAnimation.getKeyFrame(AnimationTime, true), PrimaryLevelInfoX, ScreenHeight
				- ScreenHeight / 6 * 2.8f, Resizer.ResizeWidth(80), Resizer.ResizeHeight(40));
		Assets.MenuFont.draw(batch, EnemiesString, PrimaryLevelInfoX + Resizer.ResizeWidth(90), ScreenHeight
				- ScreenHeight / 6 * 2.8f + FontHeight);
		Assets.MenuFont.draw(batch, FriendsString, PrimaryLevelInfoX + Resizer.ResizeWidth(74), ScreenHeight
				- ScreenHeight / 6 * 3.7f + FontHeight);
		batch.draw(Assets.RedBird_fly.getKeyFrame(AnimationTime, true), PrimaryLevelInfoX, ScreenHeight
				- ScreenHeight / 6 * 3.7f, Resizer.ResizeWidth(64), Resizer.ResizeHeight(64));
		Assets.MenuFont.draw(batch, SecretsString, PrimaryLevelInfoX + Resizer.ResizeWidth(74), ScreenHeight
				- ScreenHeight / 6 * 4.6f + FontHeight);
		batch.draw(Assets.SecretRegion, PrimaryLevelInfoX, ScreenHeight
				- ScreenHeight / 6 * 4.7f, Resizer.ResizeWidth(64), Resizer.ResizeWidth(64));
		Assets.MenuFont.draw(batch, PercentsString, PrimaryLevelInfoX, ScreenHeight
				- ScreenHeight / 6 * 5f);
		// The secondary page is drawn only while a slide runs, at SecondaryLevelInfoX, with the
		// same layout as the primary page.
		if(Action == ACTION_MOVE_RIGHT)
		{
			Assets.MenuFont.draw(batch, "Level" + (CurrentLevelPage + 1), SecondaryLevelInfoX + LevelInfoWidth / 2
					- Assets.MenuFont.getBounds("Level" + CurrentLevelPage).width / 2, ScreenHeight - ScreenHeight / 6);
	
			batch.draw(Assets.BonusAnimation.getKeyFrame(AnimationTime, true), SecondaryLevelInfoX, ScreenHeight
					- ScreenHeight / 6 * 2, Resizer.ResizeWidth(32), Resizer.ResizeHeight(32));
			Assets.MenuFont.draw(batch, BonusesString2, SecondaryLevelInfoX + Resizer.ResizeWidth(45), ScreenHeight
					- ScreenHeight / 6 * 2 + FontHeight);
			batch.draw(Assets.TurtleAnimation.getKeyFrame(AnimationTime, true), SecondaryLevelInfoX, ScreenHeight
					- ScreenHeight / 6 * 2.8f, Resizer.ResizeWidth(80), Resizer.ResizeHeight(40));
			Assets.MenuFont.draw(batch, EnemiesString2, SecondaryLevelInfoX + Resizer.ResizeWidth(90), ScreenHeight
					- ScreenHeight / 6 * 2.8f + FontHeight);
			Assets.MenuFont.draw(batch, FriendsString2, SecondaryLevelInfoX + Resizer.ResizeWidth(74), ScreenHeight
					- ScreenHeight / 6 * 3.7f + FontHeight);
			batch.draw(Assets.RedBird_fly.getKeyFrame(AnimationTime, true), SecondaryLevelInfoX, ScreenHeight
					- ScreenHeight / 6 * 3.7f, Resizer.ResizeWidth(64), Resizer.ResizeHeight(64));
			Assets.MenuFont.draw(batch, SecretsString2, SecondaryLevelInfoX + Resizer.ResizeWidth(74), ScreenHeight
					- ScreenHeight / 6 * 4.6f + FontHeight);
			batch.draw(Assets.SecretRegion, SecondaryLevelInfoX, ScreenHeight
					- ScreenHeight / 6 * 4.7f, Resizer.ResizeWidth(64), Resizer.ResizeWidth(64));
			Assets.MenuFont.draw(batch, PercentsString2, SecondaryLevelInfoX, ScreenHeight
					- ScreenHeight / 6 * 5f);
		}
		else if(Action == ACTION_MOVE_LEFT)
		{
			Assets.MenuFont.draw(batch, "Level" + (CurrentLevelPage - 1), SecondaryLevelInfoX + LevelInfoWidth / 2
					- Assets.MenuFont.getBounds("Level" + CurrentLevelPage).width / 2, ScreenHeight - ScreenHeight / 6);
	
			batch.draw(Assets.BonusAnimation.getKeyFrame(AnimationTime, true), SecondaryLevelInfoX, ScreenHeight
					- ScreenHeight / 6 * 2, Resizer.ResizeWidth(32), Resizer.ResizeHeight(32));
			Assets.MenuFont.draw(batch, BonusesString2, SecondaryLevelInfoX + Resizer.ResizeWidth(45), ScreenHeight
					- ScreenHeight / 6 * 2 + FontHeight);
			batch.draw(Assets.TurtleAnimation.getKeyFrame(AnimationTime, true), SecondaryLevelInfoX, ScreenHeight
					- ScreenHeight / 6 * 2.8f, Resizer.ResizeWidth(80), Resizer.ResizeHeight(40));
			Assets.MenuFont.draw(batch, EnemiesString2, SecondaryLevelInfoX + Resizer.ResizeWidth(90), ScreenHeight
					- ScreenHeight / 6 * 2.8f + FontHeight);
			Assets.MenuFont.draw(batch, FriendsString2, SecondaryLevelInfoX + Resizer.ResizeWidth(74), ScreenHeight
					- ScreenHeight / 6 * 3.7f + FontHeight);
			batch.draw(Assets.RedBird_fly.getKeyFrame(AnimationTime, true), SecondaryLevelInfoX, ScreenHeight
					- ScreenHeight / 6 * 3.7f, Resizer.ResizeWidth(64), Resizer.ResizeHeight(64));
			Assets.MenuFont.draw(batch, SecretsString2, SecondaryLevelInfoX + Resizer.ResizeWidth(74), ScreenHeight
					- ScreenHeight / 6 * 4.6f + FontHeight);
			batch.draw(Assets.SecretRegion, SecondaryLevelInfoX, ScreenHeight
					- ScreenHeight / 6 * 4.7f, Resizer.ResizeWidth(64), Resizer.ResizeWidth(64));
			Assets.MenuFont.draw(batch, PercentsString2, SecondaryLevelInfoX, ScreenHeight
					- ScreenHeight / 6 * 5f);
		}
		// Ok and the arrows are drawn last so sliding pages never cover them.
		OkButton.Draw(batch);
		batch.draw(Assets.SettingsArrowBack, Backward.x, Backward.y, Backward.width, Backward.height);
		batch.draw(Assets.SettingsArrowForward, Forward.x, Forward.y, Forward.width, Forward.height);
		batch.end();
	}

	@Override
	public void resume()
	{

	}

	@Override
	public void update(final float deltaTime)
	{
		if(Gdx.input.justTouched())
		{
			lastTouchedX = Gdx.input.getX();
			// Input y counts from the top, while the rectangles use the camera's bottom-left
			// origin, so y is flipped before hit testing.
			lastTouchedY = ScreenHeight - Gdx.input.getY();
			// Ok is tested first, so it works even during a slide.
			if(OverlapTester.pointInRectangle(OkButton.Rect, lastTouchedX, lastTouchedY))
			{
				Assets.playSound(Assets.clicksound);
				mGame.SetScreen(new MenuScreen(mGame));
			}
			else 
				if(OverlapTester.pointInRectangle(Forward, lastTouchedX, lastTouchedY) && Action == ACTION_STOP
						&& CurrentLevelPage < 6) 
			{
				// The secondary page already rests at ScreenWidth, so no position is set for a
				// slide to the right.
				LoadSecondaryLevel(CurrentLevelPage + 1);
				Assets.playSound(Assets.clicksound);
				Action = ACTION_MOVE_RIGHT;
			}
			else 
				if(OverlapTester.pointInRectangle(Backward, lastTouchedX, lastTouchedY) && Action == ACTION_STOP) 
			{
				// The click plays even on page 1, where no slide starts.
				Assets.playSound(Assets.clicksound);
				if(CurrentLevelPage > 1)
				{
					LoadSecondaryLevel(CurrentLevelPage - 1);
					Action = ACTION_MOVE_LEFT;
					SecondaryLevelInfoX = -LevelInfoWidth;
				}
			}
		}
		if(Action == ACTION_MOVE_RIGHT)
		{
			// Both pages move at 500 px per second. With the 900 px example, the primary goes from
			// 300 to -300 while the secondary goes from 900 to 300, reaching the resting x after
			// about 1.2 seconds.
			PrimaryLevelInfoX -= deltaTime * 500;
			SecondaryLevelInfoX -= deltaTime * 500;
			if(PrimaryLevelInfoX <= -LevelInfoWidth)
			{
				Action = ACTION_STOP;
				// Copying the secondary strings lets the primary page jump back to StopX showing
				// the new level, so the swap is not visible.
				BonusesString = BonusesString2;
				EnemiesString = EnemiesString2;
				FriendsString = FriendsString2;
				SecretsString = SecretsString2;
				PercentsString = PercentsString2;
				SecondaryLevelInfoX = ScreenWidth;
				PrimaryLevelInfoX = StopX;
				CurrentLevelPage++;
			}
		}
		else if(Action == ACTION_MOVE_LEFT)
		{
			// Mirror of the right slide: starting at 300 and -300, the primary reaches 900 after
			// 600 px, when the secondary is again at the resting x of 300.
			PrimaryLevelInfoX += deltaTime * 500;
			SecondaryLevelInfoX += deltaTime * 500;
			if(PrimaryLevelInfoX >= ScreenWidth)
			{
				Action = ACTION_STOP;
				BonusesString = BonusesString2;
				EnemiesString = EnemiesString2;
				FriendsString = FriendsString2;
				SecretsString = SecretsString2;
				PercentsString = PercentsString2;
				SecondaryLevelInfoX = ScreenWidth;
				PrimaryLevelInfoX = StopX;
				CurrentLevelPage--;
			}
		}
	}
    
	public void LoadLevel(final int num)
	{
        // Each level has its own preferences store, named "level" plus the number; keys that were
        // never written read as 0, so an unplayed level shows zero results.
        prefs		= 	Gdx.app.getPreferences("level" + num);
        BonusCount	= 	prefs.getInteger("bonusCount");
    	EnemyCount 	= 	prefs.getInteger("enemyCount");
    	SecretsCount= 	prefs.getInteger("secretsCount");
    	FriendsCount= 	prefs.getInteger("friendsCount");
        BonusCollected = prefs.getInteger("bonusCollected");
        EnemyKilled = prefs.getInteger("enemyCollected");
        SecretsFound = prefs.getInteger("secretsCollected");
        FriendsFreed = prefs.getInteger("friendsCollected");
		Percents 	= prefs.getFloat("percents");
		// Points are collected count times a fixed weight (bonus 10, enemy 20, friend 50, secret
		// 50); 3 of 5 bonuses gives "3/5 = 30".
		BonusesString = BonusCollected + "/" + BonusCount + " = " + BonusCollected * 10;
		EnemiesString =  EnemyKilled + "/" + EnemyCount + " = " + EnemyKilled * 20;
		FriendsString =  FriendsFreed + "/" + FriendsCount + " = " + FriendsFreed * 50;
		SecretsString =  SecretsFound + "/" + SecretsCount + " = " + SecretsFound * 50;

		// Any language other than English gets the Russian suffix.
		if(Settings.Language == Settings.LANGUAGE_ENGLISH)
		{
			PercentsString =  Percents + "% Complete";			
		}
		else
		{
			PercentsString =  Percents + "% ЗАВЕРШЕНО";
		}
	}

	public void LoadSecondaryLevel(final int num)
	{
        // Same reads as LoadLevel but fills only the *2 strings, leaving the visible page's text
        // unchanged until the slide ends.
        prefs		= 	Gdx.app.getPreferences("level" + num);
        BonusCount	= 	prefs.getInteger("bonusCount");
    	EnemyCount 	= 	prefs.getInteger("enemyCount");
    	SecretsCount= 	prefs.getInteger("secretsCount");
    	FriendsCount= 	prefs.getInteger("friendsCount");
        BonusCollected = prefs.getInteger("bonusCollected");
        EnemyKilled = prefs.getInteger("enemyCollected");
        SecretsFound = prefs.getInteger("secretsCollected");
        FriendsFreed = prefs.getInteger("friendsCollected");
		Percents 	= prefs.getFloat("percents");
		BonusesString2 = BonusCollected + "/" + BonusCount + " = " + BonusCollected * 10;
		EnemiesString2 =  EnemyKilled + "/" + EnemyCount + " = " + EnemyKilled * 20;
		FriendsString2 =  FriendsFreed + "/" + FriendsCount + " = " + FriendsFreed * 50;
		SecretsString2 =  SecretsFound + "/" + SecretsCount + " = " + SecretsFound * 50;
		if(Settings.Language == Settings.LANGUAGE_ENGLISH)
		{
			PercentsString2 =  Percents + "% Complete";			
		}
		else
		{
			PercentsString2 =  Percents + "% ЗАВЕРШЕНО";
		}
	}
}
