/*
 * Shows the end-of-level results table: it reveals one row at a time, then shows either a score
 * breakdown or a full-completion animation, and it handles the buttons that leave the screen. The
 * constructor works out the completion percentage from the LevelInfo counts and writes it back to
 * info.percent. It also precomputes every string, width and rectangle that the drawing code uses.
 * update advances the timers and the reveal counter and handles touches, while present clears the
 * screen and draws the results, or a loading frame once restart is tapped. SaveResults stores
 * progress and this level's counts before the map screen opens.
 */
package elretix.prehistoric.game;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.graphics.GL10;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Rectangle;

import java.math.BigDecimal;

public class LevelResultScreen extends Screen{
	/**
	 * Reveal counter, raised by one every 0.4 s and capped at 8; rows appear as it passes 0, 1, 2,
	 * 3 and 5, and the buttons respond only once it exceeds 4.
	 */
	private int LevelEndInfo=0;
	/**
	 * Clock for the looping row and social-button animations; it is reset to 0 when full
	 * completion is reached, so the completion animation starts from its first frame.
	 */
	private float AnimationTime=0f;
	private LevelInfo Info;
	private float FontHeight;
	private float ScreenWidth,ScreenHeight;
	/**
	 * CompletePercents is the rounded value shown as text; Percents is the same value snapped to
	 * 100 above 99.8, and it drives the completion checks and what is saved.
	 */
	private float CompletePercents,Percents;
	private float ImagesX;
	private float CompleteOffsetX;
	private float BackHeight;
	private float BackY;
	private float TableHeight,TableWidth;
	private Rectangle TableBounds;
	/**
	 * Set only when the counter reaches 6 with Percents equal to 100; from then on the score rows
	 * are hidden and the completion animation is drawn instead.
	 */
	private boolean BestResult;
	private Rectangle CompleteRect;
	private Rectangle DustRect;
	/**
	 * Time since BestResult became true; the dust plays for its first 0.3 s, and only after that
	 * does AnimationTime run again.
	 */
	private float CompleteTime;
	//enemies count
	private int EnemiesKilled;
	private int EnemiesCount;
	private String BonusString;
	private float BonusInfoWidth;
	private String EnemyString;
	private float EnemiesInfoWidth;
	private String SecretsString;
	private float SecretsInfoWidth;
	private String AnimalsString;
	private float AnimalsInfoWidth;
	private String PercentageString;
	private float PercentageInfoWidth;
	private String BigBonusString;
	private SpriteBatch batch;
	private OrthographicCamera BackgroundCamera;
	private Rectangle ContinueButton;
	private Rectangle RestartButton;
	private Rectangle FacebookButton;
	private Rectangle VKButton;
	private Rectangle TwitterButton;
	public static final int STATE_RESULT=0;
	public static final int STATE_RESTART=1;
	private int State;
	public LevelResultScreen(LevelInfo info,GameApplication game) {
		super(game);
		Info=info;
		FontHeight=Assets.ResultFont.getXHeight();
		ScreenWidth=Gdx.graphics.getWidth();
		ScreenHeight=Gdx.graphics.getHeight();
		// All four categories weigh the same in the percentage, whatever points each item is worth
		// in the row texts.
		int TotalCount=info.BonusCount+info.EnemyCount+info.FriendsCount+info.SecretsCount;
		int TotalCollected=info.BonusesCollected+info.EnemiesKilled+info.FriendsFreed+info.SecretsFound;
		CompletePercents=0f;
		// With nothing collected the block is skipped, so CompletePercents is 0 and Percents keeps
		// its default of 0.
		if(TotalCollected>0)
		{ 
			// Example: TotalCount 40 and TotalCollected 30 give Onepercent 0.4, and 30 / 0.4 = 75.
			float Onepercent=(float)TotalCount/100;
			CompletePercents=TotalCollected/Onepercent;
			// Rounds to two decimals, half up, so a value like 66.666664 becomes 66.67.
			BigDecimal bd=new BigDecimal(CompletePercents);
			bd=bd.setScale(2,BigDecimal.ROUND_HALF_UP);
			CompletePercents=bd.floatValue();
			Percents=CompletePercents;
			// Values above 99.8 count as full so that the exact == 100 checks here and in update
			// succeed; the displayed CompletePercents keeps its unsnapped value.
			if(Percents>99.8)
				Percents=100;
		}
		// Written back so that the sharing call can send the percentage later.
		info.percent=Percents;
		
		ImagesX=Resizer.ResizeWidth(120);
		CompleteOffsetX=Resizer.ResizeWidth(40);
		// The background is a square as wide as the screen, pinned to the top edge; BackY goes
		// negative when the screen is wider than it is tall.
		BackHeight=ScreenWidth;
		BackY=ScreenHeight-ScreenWidth;
		// The table is six sevenths of the screen height, centred vertically at the left edge, and
		// 1.3 times as wide as it is tall.
		TableHeight=ScreenHeight -ScreenHeight/7f;
		TableWidth=TableHeight*1.3f;
		TableBounds=new Rectangle(0,(ScreenHeight-TableHeight)/2f,TableWidth,TableHeight);
		// These rectangles exist only at 100 percent, and RenderResults reads them only under
		// BestResult, which also requires 100.
		if(Percents==100)
		{
			float CompleteWidth;
			float CompleteHeight;
			// The completion artwork has different proportions in English than in the other
			// languages.
			if(Settings.Language==Settings.LANGUAGE_ENGLISH)
			{
				CompleteWidth=Resizer.ResizeWidth(256);
				CompleteHeight=Resizer.ResizeHeight(128);
			}
			else
			{
				CompleteWidth=Resizer.ResizeWidth(350);
				CompleteHeight=Resizer.ResizeHeight(126);
			}
			CompleteRect=new Rectangle(TableBounds.x+CompleteOffsetX+(TableBounds.width-CompleteWidth)/2f,TableBounds.y+(TableBounds.height-CompleteHeight)/2f,CompleteWidth,CompleteHeight);
			DustRect=new Rectangle(CompleteOffsetX+(TableBounds.width-Resizer.ResizeWidth(446))/2f,TableBounds.y+(TableBounds.height-Resizer.ResizeHeight(256))/2f,Resizer.ResizeWidth(446),Resizer.ResizeHeight(256));
		}
		EnemiesKilled=Info.EnemiesKilled;
		EnemiesCount=Info.EnemyCount;
		// Each row reads "collected/total = points", with 10, 20, 100 and 50 points per bonus,
		// enemy, secret and friend; for example, 3 of 5 bonuses gives "3/5 = 30".
		BonusString=Info.BonusesCollected+"/"+Info.BonusCount+" = "+Info.BonusesCollected*10;
		// The measured text width plus room for the row's icon; the draw calls centre this total
		// inside the table.
		BonusInfoWidth=  Assets.MenuFont.getBounds(BonusString).width+Resizer.ResizeWidth(42);
		EnemyString=EnemiesKilled+"/"+EnemiesCount+" = "+EnemiesKilled*20;
		EnemiesInfoWidth=Assets.MenuFont.getBounds(EnemyString).width+Resizer.ResizeWidth(90);
		SecretsString=info.SecretsFound+"/"+Info.SecretsCount+" = "+info.SecretsFound*100;
		SecretsInfoWidth=Assets.MenuFont.getBounds(SecretsString).width+Resizer.ResizeWidth(74);
		AnimalsString=Info.FriendsFreed+"/"+Info.FriendsCount+" = "+Info.FriendsFreed*50;
		AnimalsInfoWidth=Assets.MenuFont.getBounds(AnimalsString).width+Resizer.ResizeWidth(74);
		PercentageString=CompletePercents+"% complete";
		PercentageInfoWidth=Assets.MenuFont.getBounds(PercentageString).width;
		BigBonusString="xxxx ??/?? = ????";
		batch=new SpriteBatch();
		// A pixel-sized camera with its origin at the bottom left, so every rectangle here is in
		// screen pixels with y pointing up.
		BackgroundCamera=new OrthographicCamera(ScreenWidth, ScreenHeight);
		BackgroundCamera.position.set(ScreenWidth / 2, ScreenHeight / 2, 0);
		BackgroundCamera.update();
		// Button rectangles share the drawing coordinates; update flips the touch y to match them.
		ContinueButton=new Rectangle(ScreenWidth-Resizer.ResizeWidth(230),ScreenHeight-Resizer.ResizeHeight(260),Resizer.ResizeWidth(220),Resizer.ResizeWidth(100));
		RestartButton=new Rectangle(ScreenWidth-Resizer.ResizeWidth(220),ScreenHeight-Resizer.ResizeHeight(130),Resizer.ResizeWidth(200),Resizer.ResizeHeight(100));
		FacebookButton=new Rectangle(ScreenWidth-Resizer.ResizeWidth(280),Resizer.ResizeHeight(80),Resizer.ResizeHeight(82),Resizer.ResizeHeight(82));
		VKButton=new Rectangle(ScreenWidth-Resizer.ResizeWidth(190),Resizer.ResizeHeight(80),Resizer.ResizeHeight(82),Resizer.ResizeHeight(82));
		TwitterButton=new Rectangle(ScreenWidth-Resizer.ResizeWidth(100),Resizer.ResizeHeight(80),Resizer.ResizeHeight(82),Resizer.ResizeHeight(82));
		State=STATE_RESULT;
		Assets.MenuMusic.play();
	}

	@Override
	public void dispose() 
	{
		// Releases the batch and the assets loaded for this screen.
		batch.dispose();
		Assets.UnloadResultScreen();
	}

	@Override
	public void pause() {

	}

	@Override
	public void present(float deltaTime) 
	{
		Gdx.gl.glClear(GL10.GL_COLOR_BUFFER_BIT);
		switch (State) 
		{
		case STATE_RESULT:
			RenderResults();
			break;
		case STATE_RESTART:
			RenderRestart();
			break;
		default:
			break;
		}
	}

	@Override
	public void resume() {

	}
	/**
	 * False on the first restart frame, so that frame only draws the shade and text.
	 */
	private boolean isRestarting;
	public void RenderRestart()
	{
		batch.begin();
		batch.draw(Assets.Shade, 0, 0, ScreenWidth,ScreenHeight);
		Assets.MenuFont.draw(batch, "Loading...", ScreenWidth/2-Assets.MenuFont.getBounds("Loading...").width/2, ScreenHeight/2+Assets.MenuFont.getXHeight());
		batch.end();
		// the loading frame is drawn once before the level is actually restarted
		if(isRestarting)
		{
			Assets.MenuMusic.stop();
			// Starts a new game screen for the same level number.
			mGame.SetScreen(new GameScreen(mGame,Info.Level));
		}
		// Set after the check, so the level switch happens on the second call to this method.
		isRestarting=true;
	}
	public void RenderResults()
	{
		
		batch.setProjectionMatrix(BackgroundCamera.combined);
		batch.begin();
		batch.draw(Assets.ResultBackground, 0,BackY, ScreenWidth,ScreenWidth );
		batch.draw(Assets.Result,0f,TableBounds.y,TableWidth,TableHeight);
		Assets.MenuFont.draw(batch, "Level Results", (ScreenWidth-Assets.MenuFont.getBounds("Level Results").width)/2f, ScreenHeight-Resizer.ResizeHeight(10));
		
		// Social buttons show their first frame until completion; after BestResult they animate
		// only while CompleteTime exceeds 0.3 and AnimationTime is under 0.75, then freeze again.
		if(!BestResult )
		{
			batch.draw(Assets.FacebookAnim.getKeyFrame(0,false), FacebookButton.x,FacebookButton.y,FacebookButton.width,FacebookButton.height);
			batch.draw(Assets.VKAnim.getKeyFrame(0,false), VKButton.x,VKButton.y,VKButton.width,VKButton.height);
			batch.draw(Assets.TwitterAnim.getKeyFrame(0,false), TwitterButton.x,TwitterButton.y,TwitterButton.width,TwitterButton.height);
		}
		else
		{
			if(CompleteTime>0.3f&&AnimationTime<0.75f){
				batch.draw(Assets.FacebookAnim.getKeyFrame(AnimationTime,true), FacebookButton.x,FacebookButton.y,FacebookButton.width,FacebookButton.height);
				batch.draw(Assets.VKAnim.getKeyFrame(AnimationTime,true), VKButton.x,VKButton.y,VKButton.width,VKButton.height);
				batch.draw(Assets.TwitterAnim.getKeyFrame(AnimationTime,true), TwitterButton.x,TwitterButton.y,TwitterButton.width,TwitterButton.height);
				}
			else
			{
				batch.draw(Assets.FacebookAnim.getKeyFrame(0,false), FacebookButton.x,FacebookButton.y,FacebookButton.width,FacebookButton.height);
				batch.draw(Assets.VKAnim.getKeyFrame(0,false), VKButton.x,VKButton.y,VKButton.width,VKButton.height);
				batch.draw(Assets.TwitterAnim.getKeyFrame(0,false), TwitterButton.x,TwitterButton.y,TwitterButton.width,TwitterButton.height);
			}
		}
		// Row order: bonus after step 1, enemies after 2, animals after 3, secrets after 4 and the
		// percentage after 6; none of them are drawn once BestResult is set.
		if(LevelEndInfo>0&&!BestResult)
		{
			// The first row sits height/4.5 below the table top, and each later row sits at a
			// further multiple of height/5.5.
			batch.draw(Assets.BonusAnimation.getKeyFrame(AnimationTime,true), ImagesX, TableBounds.y+(TableBounds.height-TableBounds.height/4.5f),Resizer.ResizeWidth(32),Resizer.ResizeHeight(32));
			Assets.ResultFont.draw(batch, BonusString, Resizer.ResizeWidth(42)+(TableBounds.width-BonusInfoWidth)/2f,TableBounds.y+TableBounds.height-TableBounds.height/4.5f+FontHeight);
		}
		if(LevelEndInfo>1&&!BestResult)
		{
			batch.draw(Assets.TurtleAnimation.getKeyFrame(AnimationTime,true), ImagesX, TableBounds.y+(TableBounds.height-TableBounds.height/5.5f*2f),Resizer.ResizeWidth(80),Resizer.ResizeHeight(40));
			Assets.ResultFont.draw(batch, EnemyString, Resizer.ResizeWidth(80)+(TableBounds.width-EnemiesInfoWidth)/2f,TableBounds.y+TableBounds.height-TableBounds.height/5.5f*2f+FontHeight);
		}	
		if(LevelEndInfo>2&&!BestResult)
		{
			batch.draw(Assets.RedBird_fly.getKeyFrame(AnimationTime,true), ImagesX, TableBounds.y+(TableBounds.height-TableBounds.height/5.5f*3f),Resizer.ResizeWidth(64),Resizer.ResizeWidth(64));
			Assets.ResultFont.draw(batch, AnimalsString, Resizer.ResizeWidth(74)+(TableBounds.width-AnimalsInfoWidth)/2f,TableBounds.y+TableBounds.height-TableBounds.height/5.5f*3f+FontHeight+Resizer.ResizeHeight(10));
		}
		if(LevelEndInfo>3&&!BestResult)
		{
			batch.draw(Assets.SecretRegion, ImagesX, TableBounds.y+(TableBounds.height-TableBounds.height/5.5f*4f),Resizer.ResizeWidth(64),Resizer.ResizeWidth(64));
			Assets.ResultFont.draw(batch, SecretsString, Resizer.ResizeWidth(74)+(TableBounds.width-SecretsInfoWidth)/2f,TableBounds.y+(TableBounds.height-TableBounds.height/5.5f*4f+FontHeight+Resizer.ResizeHeight(10)));
		}
		if(LevelEndInfo>5&&!BestResult)
		{
			Assets.ResultFont.draw(batch, PercentageString, Resizer.ResizeWidth(60)+(TableBounds.width-PercentageInfoWidth)/2f,TableBounds.y+(TableBounds.height-TableBounds.height/5.5f*5f+FontHeight*2f));
		}	
		if(LevelEndInfo>5&&BestResult)
		{
			//level complete here
			batch.draw(Assets.CompleteAnimation.getKeyFrame(AnimationTime,false), CompleteRect.x,CompleteRect.y,CompleteRect.width,CompleteRect.height);
			
			// Dust is drawn only during the first 0.3 s of the completion, on top of the
			// completion frame.
			if(CompleteTime<=0.3f)
			{
				batch.draw(Assets.DustAnimation.getKeyFrame(CompleteTime, false),DustRect.x,DustRect.y,DustRect.width,DustRect.height);
			}
				
		}
		// Continue and Restart are always drawn, but touches on them count only after the counter
		// exceeds 4.
		batch.draw(Assets.NextLevel,ContinueButton.x,ContinueButton.y,ContinueButton.width,ContinueButton.height);
		batch.draw(Assets.Restart,RestartButton.x,RestartButton.y,RestartButton.width,RestartButton.height);
		batch.end();
	}
	private float stateTime;
	@Override
	public void update(float deltaTime) {
		// While the dust plays, AnimationTime is held, so the completion animation starts once the
		// dust ends.
		if(BestResult)
		{
			if(CompleteTime>0.3f)
				AnimationTime+=deltaTime;
		}
		// At exactly 100 percent, AnimationTime stays frozen until BestResult is set; otherwise it
		// always runs.
		if(Percents!=100)
			AnimationTime+=deltaTime;
		stateTime+=deltaTime;
		if(BestResult)
			CompleteTime+=deltaTime;
		
		// Each step takes 0.4 s plus up to one frame, so step 6 arrives after roughly 2.4 s and
		// the counter stops at 8.
		if(stateTime>0.4f)
		{
			if(LevelEndInfo<8)
			{
				LevelEndInfo++;
				// Equality with 6 makes the completion start and its sound play only once.
				if(LevelEndInfo==6&&Percents==100f)
				{
					BestResult=true;
					AnimationTime=0f;
					Assets.playSound(Assets.bang);
				}
			}
			stateTime=0f;
		}
		// Input y counts down from the top, so it is subtracted from the height to match the
		// rectangles.
		if(Gdx.input.justTouched())
		{
			Gdx.app.log("TEXT", Gdx.input.getX()+" "+(ScreenHeight-Gdx.input.getY()));
			if(LevelEndInfo>4)
			{
				if(OverlapTester.pointInRectangle(ContinueButton, Gdx.input.getX(),ScreenHeight-Gdx.input.getY()))
				{
					// Progress is only ever raised, and only for levels below 6.
					if(Info.Level>Settings.CurrentLevelProgress&&Info.Level<6)
						Settings.CurrentLevelProgress=Info.Level;
					Settings.LastPlayedLevel=Info.Level;
					// Saved before the map screen replaces this one.
					SaveResults();
					mGame.SetScreen(new MapScreen(mGame));
				}
				if(OverlapTester.pointInRectangle(RestartButton, Gdx.input.getX(),ScreenHeight-Gdx.input.getY()))
				{
					// The loading frame is drawn by the next present calls, and the level restarts
					// on the second one.
					State=STATE_RESTART;
				}
				if(OverlapTester.pointInRectangle(FacebookButton, Gdx.input.getX(),ScreenHeight-Gdx.input.getY()))
				{
					mGame.myIActivityRequestHandler.ShareResultFacebook(Info);
				}					
				if(OverlapTester.pointInRectangle(TwitterButton, Gdx.input.getX(),ScreenHeight-Gdx.input.getY()))
				{
					mGame.ShareOnTwitter();
				}
				if(OverlapTester.pointInRectangle(VKButton, Gdx.input.getX(),ScreenHeight-Gdx.input.getY()))
				{
					mGame.ShareOnVK();
				}
				
			}
		}

	}
	public void SaveResults()
	{
		// The "settings" store holds overall progress; a separate "level"+number store holds this
		// level's totals, counts and percentage, and each store is flushed on its own.
		Preferences prefs=Gdx.app.getPreferences("settings");
		prefs.putInteger("level",Settings.CurrentLevelProgress);
		prefs.flush();
		
		prefs=Gdx.app.getPreferences("level"+Info.Level);
		prefs.putInteger("bonusCount", Info.BonusCount);
		prefs.putInteger("enemyCount", Info.EnemyCount);
		prefs.putInteger("secretsCount", Info.SecretsCount);
		prefs.putInteger("friendsCount", Info.FriendsCount);
		
		prefs.putInteger("bonusCollected", Info.BonusesCollected);
		prefs.putInteger("enemyCollected", Info.EnemiesKilled);
		prefs.putInteger("secretsCollected", Info.SecretsFound);
		prefs.putInteger("friendsCollected", Info.FriendsFreed);
		
		// The snapped Percents is stored, so 99.9 is saved as 100.
		prefs.putFloat("percents", Percents);
		prefs.flush();
	}

}
