/*
 * Runs the main menu. The constructor lays out the art, partly scaled against a 1024x768 layout,
 * builds polygon hit areas for the four painted buttons and installs an input adapter; update and
 * present are then called each frame. touchDown only lights a pressed overlay, while touchUp acts
 * on the polygon the touch ends in: it switches screen, exits, or sets StartingGame. StartingGame
 * makes update slide the menu art off screen until StartingGame2 is set, which then zooms the
 * camera and opens MapScreen. A globe button slides three social buttons out and back, and tapping
 * the name bar polls a platform profile dialog for the player's name.
 */
package elretix.prehistoric.game;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.InputAdapter;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.GLCommon;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Intersector;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;

import com.badlogic.gdx.utils.Array;

public class MenuScreen extends Screen {



	/**
	 * StartingGame starts the slide-out; StartingGame2 is set once the slide has gone far enough
	 * and switches update over to the camera zoom.
	 */
	boolean StartingGame = false;
	boolean StartingGame2=false;
	
	/**
	 * MenuSpeed is the slide speed in pixels per second used by UpdateMenu.
	 */
	float MenuSpeed=230.5f,MenuTime;
	float BackHeight,BackWidth;
	private float AnimationTime;
	/**
	 * The four pushed flags only choose which pressed overlay present draws; DrawButtons keeps the
	 * social buttons visible until CloseButtons has pulled them fully back.
	 */
	private boolean playPushed,ScoresPushed,ExitPushed,optionsPushed,DrawButtons=false,CanPlay=false;
	
	
    private Preferences prefs;
    
	
	private String PlayerName="";
	private boolean ShouldTakeName=false;
	/**
	 * ShouldTakeName asks for the dialog, TakingName stays true while TakeName polls it, and
	 * NameDialogOpened records that the dialog has been seen open.
	 */
	private boolean TakingName=false,NameDialogOpened=false;
	
	
	
	private OrthographicCamera guiCam;
	private SpriteBatch batcher;
	int ScreenMidX,ScreenY;
	float ScreenWidth,ScreenHeight,MenuY,BackX,BackY,pushCoeffX,pushCoeffY;
	private Rectangle LogoRectangle;
	private Animation PlayerAnim;
	public MenuScreen(GameApplication game) {
		super(game);
		
		// Map textures still loaded from an earlier screen are released on entering the menu.
		if (Assets.MapItemsTexture!=null)
			Assets.UnloadMapItems();
		mGame.ShowAd();

		guiCam = new OrthographicCamera(Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
		// Centring the camera on half the screen puts (0,0) at the bottom-left corner, so drawing
		// and hit tests use screen pixels with y pointing up.
		guiCam.position.set(Gdx.graphics.getWidth() / 2, Gdx.graphics.getHeight() / 2, 0);
		batcher = new SpriteBatch();
		guiCam.update();
		batcher.setProjectionMatrix(guiCam.combined);
		

		ScreenMidX=(Gdx.graphics.getWidth())/2;
		ScreenY=Gdx.graphics.getHeight();

		ScreenWidth= Gdx.graphics.getWidth();
		ScreenHeight= Gdx.graphics.getHeight();
		
		// Menu  Variables
		BackHeight =ScreenWidth/1.43f;
		
		MenuY=0;
		BackX=0;
		// BackHeight of ScreenWidth/1.43 keeps the background's aspect ratio, and BackY centres it
		// vertically; a 1024x768 screen gives a height of about 716 and a BackY of about 26.
		BackY=(ScreenHeight-BackHeight)/2f;
		// Labels and pressed overlays scale by width/1024 and height/768, so a 512-pixel texture
		// fills half of a 1024x768 screen.
		LabelsHeight=512*(ScreenHeight/768f);
		LabelsWidth=512*(ScreenWidth/1024f);
		LabelY=Resizer.ResizeHeight(50);
		pushCoeffX=Assets.PlayPushed.getRegionWidth()*(ScreenWidth/1024f);
		pushCoeffY=Assets.PlayPushed.getRegionHeight()*(ScreenHeight/768f);
		LogoRectangle=new Rectangle(ScreenWidth-Resizer.ResizeWidth(Assets.logo.getRegionWidth()-30),ScreenHeight-Resizer.ResizeHeight(Assets.logo.getRegionHeight()+50),Resizer.ResizeWidth(Assets.logo.getRegionWidth()-50),Resizer.ResizeWidth(Assets.logo.getRegionHeight()-20));
		Debug=new MyDebugRenderer();
		// The three social buttons start stacked at one spot under the globe. ShareButton is
		// tested first in update, so a tap inside it never reaches them.
		ShareButton = new Rectangle(ScreenWidth-Resizer.ResizeWidth(84),ScreenHeight-Resizer.ResizeHeight(84),Resizer.ResizeWidth(64), Resizer.ResizeWidth(64));
		FacebookButton = new Rectangle(ScreenWidth-Resizer.ResizeWidth(77),ScreenHeight-Resizer.ResizeHeight(77),Resizer.ResizeWidth(50), Resizer.ResizeWidth(50));
		VKButton = new Rectangle(ScreenWidth-Resizer.ResizeWidth(77),ScreenHeight-Resizer.ResizeHeight(77),Resizer.ResizeWidth(50), Resizer.ResizeWidth(50));
		TweeterButton = new Rectangle(ScreenWidth-Resizer.ResizeWidth(77),ScreenHeight-Resizer.ResizeHeight(77),Resizer.ResizeWidth(50), Resizer.ResizeWidth(50));
		ButtonsSpeed = Resizer.ResizeWidth(300);
		ButtonXEnd = ScreenWidth-Resizer.ResizeWidth(150);
		ButtonYEnd = ScreenHeight-Resizer.ResizeHeight(150);

		// Start positions are taken before any movement so that CloseButtons can snap all three
		// buttons back onto them.
		ButtonStartX = FacebookButton.x; ButtonStartY = FacebookButton.y;

		// Without a saved name, defaults are set and ShouldTakeName makes the first update open
		// the profile dialog. Otherwise the name's pixel width is measured now so present can
		// centre it.
		if (Settings.PlayerName!=null){
			PlayerName=Settings.PlayerName;
			PlayerStringWidth=Assets.ProfileDialogFont.getBounds(PlayerName).width;
		}
		else {Settings.SetDefaults();ShouldTakeName=true;}

		TextureRegion[] Frames=Assets.PrepareFrames(Assets.loadTexture("data/running.png"), 8, 1, 8, 96, 128);
		PlayerAnim=new Animation(0.1f,Frames);
		PlayButton = new Array<Vector2>();
		// Vertices are given in layout units and scaled by Vec, tracing the painted button shapes
		// on MenuInterface.
		PlayButton.add(Vec(90,220));
		PlayButton.add(Vec(100,290));
		PlayButton.add(Vec(200,350));
		PlayButton.add(Vec(300,390));
		PlayButton.add(Vec(300,350));
		PlayButton.add(Vec(230,280));

		OptionsButton = new Array<Vector2>();
		OptionsButton.add(Vec(120,220));
		OptionsButton.add(Vec(260,285));
		OptionsButton.add(Vec(360,290));
		OptionsButton.add(Vec(310,225));
		OptionsButton.add(Vec(260,210));

		HighScoresButton=new Array<Vector2>();
		HighScoresButton.add(Vec(70,205));
		HighScoresButton.add(Vec(150,210));
		HighScoresButton.add(Vec(265,200));
		HighScoresButton.add(Vec(375,150));
		HighScoresButton.add(Vec(295,120));
		HighScoresButton.add(Vec(160,150));

		ExitButton = new Array<Vector2>();
		ExitButton.add(Vec(65,185));
		ExitButton.add(Vec(220,110));
		ExitButton.add(Vec(260,40));
		ExitButton.add(Vec(160,50));
		ExitButton.add(Vec(100,85));
		ExitButton.add(Vec(60,160));

		PlayerNameBar = new Rectangle(ScreenWidth-Resizer.ResizeWidth(200),Resizer.ResizeHeight(10),Resizer.ResizeWidth(200), Resizer.ResizeHeight(60));
		
		InputProcessor ip = new InputAdapter(){
			@Override
			public boolean touchUp(int gtouchX, int gtouchY, int p, int b) {
				// Input y counts down from the top, so it is flipped to the camera's bottom-up y
				// before the polygon tests.
				Vector2 touch = new Vector2(gtouchX, ScreenHeight-gtouchY);
				if (Intersector.isPointInPolygon(HighScoresButton,touch)){
					ScoresPushed=false;
					Assets.playSound(Assets.clicksound);
					mGame.SetScreen(new HighScoreScreen(mGame));
				}
				else if(Intersector.isPointInPolygon(PlayButton,touch)){
					// Play does not change screen here; StartingGame lets update run the slide and
					// zoom, which ends in MapScreen.
					playPushed=false;


					StartingGame=true;
					Assets.playSound(Assets.clicksound);
				}

				else if(Intersector.isPointInPolygon(OptionsButton,touch)){
					optionsPushed=false;
					Assets.playSound(Assets.clicksound);
					mGame.SetScreen(new SettingsScreen(mGame));
				}

				else  if (Intersector.isPointInPolygon(ExitButton,touch)){
					ExitPushed=false;
					Gdx.app.exit();
				}
				else{
					// A release outside every polygon clears all highlights, so dragging off a
					// button cancels it with no action.
					playPushed=false;ScoresPushed=false;optionsPushed=false;ExitPushed=false;}
				return true;
			}
			@Override
			public boolean keyDown(int keycode) {
				if (keycode == Keys.BACK)
					mGame.myIActivityRequestHandler.ShowExitDialog();
				return true;
			}
			@Override
			public boolean touchDown(int gtouchX, int gtouchY, int p, int b) {
				Vector2 touch = new Vector2(gtouchX, ScreenHeight-gtouchY);
				// These tests are not exclusive, so a point inside two overlapping polygons lights
				// both overlays.
				if (Intersector.isPointInPolygon(HighScoresButton,touch)){ScoresPushed=true;}
				if(Intersector.isPointInPolygon(PlayButton,touch)){
					playPushed=true;}
				if(Intersector.isPointInPolygon(OptionsButton,touch)){optionsPushed=true;}
				if (Intersector.isPointInPolygon(ExitButton,touch)){ExitPushed=true;}
				return true;
			}
		};



		Gdx.input.setInputProcessor(ip);
		Assets.loadSettings();
		
	}
	private float PlayerStringWidth;
	private boolean OpenButton, CloseButton;
	float LabelsHeight,LabelsWidth,LabelY;
	

	public void UpdateMenu(float delta){ 

		
		// Menu art, labels and name bar move down, the globe drifts right at half speed and the
		// logo moves up, so everything leaves the screen together.
		MenuY -= MenuSpeed * delta;
		LabelY -= MenuSpeed * delta;
		ShareButton.x+=MenuSpeed/2f*delta;
		PlayerNameBar.y -= MenuSpeed * delta;
		LogoRectangle.y += MenuSpeed * delta;
		
		if (MenuY<=-Resizer.ResizeHeight(480))StartingGame2=true;
	}
	/**
	 * Scales a layout point through Resizer so the hit polygons follow the screen size.
	 */
	public Vector2 Vec(float x , float y ){return new Vector2(Resizer.ResizeWidth(x), Resizer.ResizeHeight(y)); }
	Array<Vector2> PlayButton,OptionsButton,HighScoresButton,ExitButton;
	private Rectangle PlayerNameBar;
	@Override
	public void update(float deltaTime) {
		AnimationTime+=deltaTime;

		// Name bar, globe and social buttons are polled here rather than in the adapter, using the
		// same y flip.
		if (Gdx.input.justTouched()){
			if (OverlapTester.pointInRectangle(PlayerNameBar,Gdx.input.getX(),
					ScreenHeight-Gdx.input.getY()))
				ShouldTakeName=true;
			// First tap opens. A tap while opening or open sets CloseButton and reverses the
			// slide. A tap while closing reopens, because OpenButton is already false.
			if (OverlapTester.pointInRectangle(ShareButton,Gdx.input.getX(),
					ScreenHeight-Gdx.input.getY())){
				if (!OpenButton){OpenButton = true;DrawButtons=true;CloseButton=false;}
				else if (!CloseButton){CloseButton= true;OpenButton=false;}
			}
			else if (OverlapTester.pointInRectangle(FacebookButton,Gdx.input.getX(),
					ScreenHeight-Gdx.input.getY()) && FacebookButton.x==ButtonXEnd)
				mGame.myIActivityRequestHandler.OpenFaceBook();

			else if (OverlapTester.pointInRectangle(VKButton,Gdx.input.getX(),
					ScreenHeight-Gdx.input.getY()) && VKButton.y==ButtonYEnd)
				mGame.myIActivityRequestHandler.OpenVK();

			else if (OverlapTester.pointInRectangle(TweeterButton,Gdx.input.getX(),
					ScreenHeight-Gdx.input.getY()) && TweeterButton.y==ButtonYEnd)
				mGame.myIActivityRequestHandler.OpenTweeter();

		

		}
		
		// The dialog is shown on one frame, and TakeName polls it on the following frames until it
		// ends.
		if (ShouldTakeName&&!TakingName){
			ShouldTakeName=false;TakingName=true;NameDialogOpened=false;
			mGame.myIActivityRequestHandler.ShowProfileDialog();
		}
		else if (TakingName)
			TakeName();

		if (StartingGame&&!StartingGame2)
			UpdateMenu(deltaTime);
		
		if (StartingGame2)UpdateZoom(deltaTime);
	// OpenButton stays true after the buttons arrive, so OpenButtons keeps re-snapping them;
	// CloseButton likewise stays true after closing.
	if (OpenButton)OpenButtons(deltaTime);
	else if (CloseButton)CloseButtons(deltaTime);


	}
	/**
	 * The dialog opens on the UI thread, so the name is taken once it has been seen open and then
	 * closed. An empty answer keeps the name the bar had.
	 */
	private void TakeName(){
		if (mGame.myIActivityRequestHandler.IsProfileDialogOpen()){NameDialogOpened=true;return;}
		if (!NameDialogOpened)return;
		TakingName=false;
		String name=mGame.myIActivityRequestHandler.GetPlayerName();
		// TakingName is already false, so an empty answer ends polling without reopening the
		// dialog; only a new tap on the bar asks again.
		if (name==null||name.length()==0)return;
		PlayerName=name;Settings.PlayerName=name;
		PlayerStringWidth=Assets.ProfileDialogFont.getBounds(PlayerName).width;
		// Kept under "Player", which LoadSettings reads once SaveSettings has written HasData.
		Settings.SaveSettings();
	}
	private Rectangle ShareButton,FacebookButton,VKButton,TweeterButton;

	private MyDebugRenderer Debug;
	@Override
	public void present(float deltaTime) {
		GLCommon gl = Gdx.gl;
		gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		
		// The camera is updated every frame because UpdateZoom changes its zoom.
		guiCam.update();
		batcher.setProjectionMatrix(guiCam.combined);
		
		batcher.begin();
		// Draw order sets layering: background, menu art, logo, labels, overlays, then social
		// buttons beneath the globe, and the name last.
		batcher.draw(Assets.MenuBackgroundRegion, BackX, BackY, ScreenWidth, BackHeight);
		batcher.draw(Assets.MenuInterface, 0, MenuY, ScreenWidth, ScreenHeight);
		batcher.draw(Assets.logo, LogoRectangle.x, LogoRectangle.y,LogoRectangle.width,LogoRectangle.height);
		batcher.draw(Assets.Labels, Resizer.ResizeWidth(60)  , LabelY, LabelsWidth, LabelsHeight);
		if (playPushed)
		batcher.draw(Assets.PlayPushed, Resizer.ResizeWidth(65)  , Resizer.ResizeHeight(230), pushCoeffX ,pushCoeffY);
		if(optionsPushed) batcher.draw(Assets.OptionsPushed, Resizer.ResizeWidth(70)  , Resizer.ResizeHeight(205),Assets.OptionsPushed.getRegionWidth()*(ScreenWidth/1024f),Assets.OptionsPushed.getRegionHeight()*(ScreenHeight/768f));
		if (ScoresPushed)batcher.draw(Assets.HighScoresPushed, Resizer.ResizeWidth(60)  , Resizer.ResizeHeight(120),Assets.HighScoresPushed.getRegionWidth()*(ScreenWidth/1024f),Assets.HighScoresPushed.getRegionHeight()*(ScreenHeight/768f));
		if (ExitPushed)batcher.draw(Assets.ExitPushed, Resizer.ResizeWidth(50)  , Resizer.ResizeHeight(35),Assets.ExitPushed.getRegionWidth()*(ScreenWidth/1024f),Assets.ExitPushed.getRegionHeight()*(ScreenHeight/768f));
		
		// Social buttons are drawn before the globe so they slide out from under it.
		if (DrawButtons){
			batcher.draw(Assets.VKMenuButton, VKButton.x, VKButton.y, VKButton.width, VKButton.height);
			batcher.draw(Assets.FacebookMenuButton, FacebookButton.x, FacebookButton.y, FacebookButton.width, FacebookButton.height);
			batcher.draw(Assets.TweeterMenuButton, TweeterButton.x, TweeterButton.y, TweeterButton.width, TweeterButton.height);}

		batcher.draw(Assets.GlobeIcon, ShareButton.x, ShareButton.y, ShareButton.width, ShareButton.height);

		// The x position centres the text using PlayerStringWidth, which has to be re-measured
		// whenever PlayerName changes.
		if (!(PlayerName==null))
		Assets.ProfileDialogFont.draw(batcher, PlayerName, PlayerNameBar.x + (PlayerNameBar.width - PlayerStringWidth) / 2,
				PlayerNameBar.y + PlayerNameBar.height);

		
		batcher.end();
		


	}
	
	public void UpdateZoom(float delta){
		// Zoom starts at the camera default of 1 and drops 0.3 per second, so reaching 0.75 takes
		// about 0.83 seconds.
		guiCam.zoom-= 0.3*delta;
		
		if (guiCam.zoom<=0.75)mGame.SetScreen(new MapScreen(mGame));}


	private float ButtonsSpeed,ButtonXEnd,ButtonYEnd,ButtonStartX,ButtonStartY;
	/**
	 * Facebook moves left, VK diagonally and Tweeter down, each by ButtonsSpeed. Once Facebook
	 * passes ButtonXEnd, all three are snapped to the end values, which also evens out the y
	 * positions.
	 */
	public void OpenButtons(float deltaTime){
		FacebookButton.x -= ButtonsSpeed*deltaTime;
		VKButton.x -= ButtonsSpeed*deltaTime;
		VKButton.y -= ButtonsSpeed*deltaTime;
		TweeterButton.y -=ButtonsSpeed*deltaTime;

		if (FacebookButton.x<ButtonXEnd){
			FacebookButton.x=ButtonXEnd;
			VKButton.x=ButtonXEnd;VKButton.y=ButtonYEnd;TweeterButton.y=ButtonYEnd;
			CloseButton=false;

		}


	}
	/**
	 * Mirrors OpenButtons. Reaching the start clears OpenButton and DrawButtons, so the buttons
	 * are no longer drawn.
	 */
	public void CloseButtons(float deltaTime){
		FacebookButton.x += ButtonsSpeed*deltaTime;
		VKButton.x += ButtonsSpeed*deltaTime;
		VKButton.y += ButtonsSpeed*deltaTime;
		TweeterButton.y +=ButtonsSpeed*deltaTime;

		if (FacebookButton.x>ButtonStartX) {
			FacebookButton.x = ButtonStartX;
			VKButton.x = ButtonStartX;VKButton.y=ButtonStartY;TweeterButton.y=ButtonStartY;
			OpenButton = false;
			DrawButtons=false;
		}
	}
		@Override
		public void pause () {

		}

		@Override
		public void resume () {
			
		}

		@Override
		public void dispose () {
			batcher.dispose();
			// Clearing the processor stops this screen's adapter from getting input after
			// disposal.
			Gdx.input.setInputProcessor(null);
		}}
