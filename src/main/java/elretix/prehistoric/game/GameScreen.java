/*
 * Runs one level of a side-scrolling platformer on libGDX, from building the level to leaving it.
 * The constructor reads a tile map and a text object list into fixed-size arrays, creates the
 * Box2D world and the player, and sets the quest for the level. Each frame, update() advances
 * physics, input, pickups, enemies and triggers according to GameState, and present() draws the
 * matching view. Pausing, info dialogs, level completion, restart and exit are all changes of the
 * one GameState field that both calls switch on. Restart and exit build a new screen and hand it
 * to mGame.SetScreen.
 */
package elretix.prehistoric.game;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.InputAdapter;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.GL10;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Contact;
import com.badlogic.gdx.physics.box2d.ContactFilter;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.physics.box2d.WorldManifold;

import com.badlogic.gdx.utils.Array;

public class GameScreen extends Screen
{
	/**
	 * Values for GameState. update() acts on PAUSED, RUNNING, LEVEL_COMPLETE and DIALOG. RESTART
	 * and EXIT are handled only by present(), through RenderRestart and RenderExit.
	 */
	private static final int STATE_PAUSED = 0;
	private static final int STATE_RUNNING = 1;
	private static final int STATE_LEVEL_COMPLETE = 2;
	private static final int STATE_RESTART = 3;
	private static final int STATE_DIALOG = 4;
	private static final int STATE_EXIT = 5;
	private int GameState = STATE_RUNNING;
	/**
	 * Score shown at the top left. Bonuses add their own Points, stomped enemies add 20, freed
	 * friends 50 and found secrets 100.
	 */
	private int Points;
	
	//BACKGROUND
	private OrthographicCamera BackgroundCamera;
	/**
	 * Region cut from the ending bone texture. It is drawn as the closing border bands and, once
	 * the bone sprite has shrunk to zero, in place of the sprite.
	 */
	private TextureRegion BoneFrame;
	/**
	 * Animations drawn behind the tile map, filled by AddDino. LastLayer, filled by AddBush, is
	 * drawn in front of the map's last layer.
	 */
	private CompoundAnimation[] BackLayer;
	private CompoundAnimation[] LastLayer;
	private LeafAnimation[] Leaves;//Middle layer falling leaves
	private Sprite BoneSprite;
	/**
	 * Size and offset of the full-screen background image. The negative offset aligns the resized
	 * 1024x768 image with the top-right of the screen when the image is larger than the screen.
	 */
	private float BackgroundWidth, BackgroundHeight;
	private float BackgroundX, BackgroundY;
	/**
	 * Each count is the number of filled slots at the front of its array. Every loop stops at the
	 * count, so slots past it stay null and are never touched.
	 */
	private int BackLayerCount;
	private int LastLayerCount;
	private int LeafCount;
	//GAME OBJECTS	
	private Player player;
	private GameObject[] Platforms;
	private Bonus[] Bonuses;
	private Spring[] Springs;
	private MovingPlatform[] MovePlatforms;
	private int platformCount, bonusCount, springCount, MovingPlatformCount;
	private Enemy[] Enemies;
	private int enemyCount;
	/**
	 * World x in pixels past which the level counts as finished. It is set in the constructor from
	 * the tile map width.
	 */
	private int LevelEndX;
	private Friend[] Friends;
	private int FriendsCount;
	private DialogTrigger[] dialogTriggers;
	private int DialogsCount;
	private Secret[] Secrets;
	private int SecretsCount;
	
	//EXIT STUFF
	private boolean exiting = false;
	/**
	 * Text drawn while restarting or exiting. The exiting flag makes RenderRestart and RenderExit
	 * show it for one frame before building the next screen.
	 */
	String LoadingString = "Loading...";
	//GAMESTUFF
	private int HeartCount = 5;
	private World world;
	//UI
	private Rectangle PauseButton;
	private Rectangle JumpButton;
	private Rectangle BackArrowButton;
	private Rectangle ForwardArrowButton;
	/**
	 * Show whether a control is held. The HUD uses them to pick the pressed or plain button image.
	 * Key events, MultiTouchInput and touchUp set and clear them.
	 */
	private boolean BackArrowPressed = false;
	private boolean ForwardArrowPressed = false;
	private boolean JumpButtonPressed = false;
	private boolean PauseButtonPressed = false;
	
	private int ScreenWidth, ScreenHeight;
	//STATS
	private LevelInfo CurrentLevelStats;
	
	private TileMapManager tiledMapHelper;
	private SpriteBatch batch;
	
	//DIALOGS
	private GameInfoDialog CurrentInfoDialog;
	/**
	 * Either the pause menu or the options dialog, whichever is current. ShowOptions and the pause
	 * paths replace it with a new instance.
	 */
	private GameDialog PauseDialog;
	private GameDialogListener PauseMenuListener;
	
	private MyDebugRenderer mRenderer;
	//LEVEL FINISHING STUFF
	private float LevelEndTime;
	/**
	 * Decides whether two fixtures collide. Only pairs that include the player's ground sensor are
	 * filtered. The sensor skips any body whose origin lies above the sensor's y minus
	 * Box2DHeight, unless that body's user data is "Wall" or the fixture's user data is "Poly".
	 * Worked example: sensor y 5 and Box2DHeight 1 give 4. A platform body at y 4.5 does not
	 * collide, because 4 < 4.5, while one at y 3 does.
	 */
	class PlatformContactFilter implements ContactFilter
	{
		@Override
		public boolean shouldCollide(Fixture fixtureA, Fixture fixtureB)
		{
			boolean b = false;
			if (fixtureA == player.Sensor)
			{
				Vector2 SensorPos = player.Sensor.getBody().getPosition();
				if (SensorPos.y-player.Box2DHeight < fixtureB.getBody().getPosition().y && fixtureB.getBody().getUserData()!="Wall" && fixtureB.getUserData()!="Poly")
				{
					b = false;
				}
				else
				{
					b = true;
				}
			}
			else
			if (fixtureB == player.Sensor)
			{
				Vector2 SensorPos = player.Sensor.getBody().getPosition();
				if (SensorPos.y-player.Box2DHeight < fixtureA.getBody().getPosition().y && fixtureA.getBody().getUserData() !="Wall" && fixtureA.getUserData()!="Poly")
				{
					b = false;					
				}
				else
				{
					b = true;
				}
			}
			else
			{
				b = true;
			}
			return b;
		}
	}
	/**
	 * Tilt control. An accelerometer Y reading above 0.6 runs forward and one below -0.6 runs
	 * back, so readings between the two leave the player idle. Any new touch anywhere on screen
	 * makes the player jump.
	 */
	private void AccelerometerInput()
	{
		if (Gdx.input.getAccelerometerY() > 0.6)
		{
			player.RunForward();
		}
		if (Gdx.input.getAccelerometerY() < -0.6)
		{
			player.RunBack();
		}
		if (Gdx.input.justTouched())
		{
			player.Jump();
		}
	}
	/**
	 * Handles a single tap given in y-up screen coordinates. It is called only from UpdateRunning.
	 * The PAUSED and DIALOG branches can still run, because the BACK key check or UpdateDialogs
	 * may already have changed GameState earlier in that same frame.
	 */
	private void CheckControls(float x, float y)
	{
		if (GameState == STATE_RUNNING)
		{
			if (OverlapTester.pointInRectangle(PauseButton, x, y))
			{
				GameState = STATE_PAUSED;
				// Builds a fresh 500x400 pause menu, resized and centred, and reattaches the
				// shared listener so Resume, Restart, Options and Exit keep working.
				PauseDialog = new PauseMenuDialog((ScreenWidth-Resizer.ResizeWidth(500))/2f, (ScreenHeight-Resizer.ResizeHeight(400))/2f,Resizer.ResizeWidth(500),Resizer.ResizeHeight(400),Settings.Language);
				PauseDialog.takeTouchDrag = false;
				PauseDialog.SetListener(PauseMenuListener);
			}
		}
		else if (GameState == STATE_PAUSED)
		{
			PauseDialog.UpdateInput(x,y);
			
		}
		else if (GameState == STATE_DIALOG)
		{
			if (OverlapTester.pointInRectangle(CurrentInfoDialog.Button, x, y))
			{
				CurrentInfoDialog.Visible = false;
			}
		}
	}
	/**
	 * Enemies are counted into the level stats as they load. The enemy quest then compares
	 * EnemiesKilled against EnemyCount.
	 */
	private void AddEnemy(float x, float y, float dx, int Type)
	{
		Enemies[enemyCount] = new Enemy(x,y,dx,Type);
		enemyCount++;
		CurrentLevelStats.EnemyCount++;
	}
	/**
	 * Every moving platform is 160 by 27. Only the start point, velocity and travel distance come
	 * from the map.
	 */
	private void AddMovingPlatform(float x, float y, float Dx, float Dy,float MaxDist)
	{
		MovePlatforms[MovingPlatformCount] = new MovingPlatform(world,x,y,160,27,Dx,Dy,MaxDist);
		MovingPlatformCount++;
	}
	private void AddPlatform(float x, float y, float w, float h)
	{
		Platforms[platformCount] = new GameObject(world,x,y,w,h);
		platformCount++;
	}
	/**
	 * Scans the world's contacts for the first touching one between the player's ground sensor and
	 * a body whose user data is not "Wall". When it finds one, it marks the player as collided,
	 * sets the player's first fixture friction to 1, and copies the platform's x velocity if the
	 * body is tagged "Moving" or clears both carried velocities otherwise. The return value says
	 * whether the manifold point is below the player's centre. When there are several points, only
	 * the last one decides. Example: points at y 0.9 and 1.2 with the body at 1.0 return false.
	 * With no such contact, collided is cleared and the result is false.
	 */
	private boolean isPlayerGrounded()
	{
		Array<Contact> contactList = world.getContactList();
		for (int i=0; i<contactList.size; i++)
		{
			Contact contact = contactList.get(i);
			if (contact.isTouching() && contact.getFixtureA() == player.Sensor && contact.getFixtureB().getBody().getUserData()!="Wall")
			{
				player.collided=true;
				player.body.getFixtureList().get(0).setFriction(1);				
				//Ground sensor is touching the ground (contact.getFixtureB() - BLOCK)
				if (contact.getFixtureB().getBody().getUserData()=="Moving")
				{
					player.ConstantVelocity = contact.getFixtureB().getBody().getLinearVelocity().x;
					if (contact.getFixtureB().getBody().getLinearVelocity().y>0f)
					{
					}
				}
				else
				{
					player.ConstantVelocityY = 0;
					player.ConstantVelocity=0;
				}
				Vector2 pos = player.body.getPosition();
				
				WorldManifold manifold = contact.getWorldManifold();
				boolean below = false;
				for (int j=0; j < manifold.getNumberOfContactPoints(); j++)
				{
					below = (manifold.getPoints()[j].y < pos.y);
				}
				return below;
			}
			else
				if (contact.isTouching() && contact.getFixtureB() == player.Sensor && contact.getFixtureA().getBody().getUserData()!="Wall")
				{
					//Ground sensor is touching the ground (contact.getFixtureA() - BLOCK)
					player.collided=true;
					player.body.getFixtureList().get(0).setFriction(1);
					if (contact.getFixtureA().getBody().getUserData()=="Moving")
					{
						player.ConstantVelocity = contact.getFixtureA().getBody().getLinearVelocity().x;
					}
					else
					{
						player.ConstantVelocityY = 0;
						player.ConstantVelocity = 0;
					}
					Vector2 pos = player.body.getPosition();
					
					WorldManifold manifold = contact.getWorldManifold();
					boolean below = false;
					for (int j=0; j < manifold.getNumberOfContactPoints(); j++)
					{
						below = (manifold.getPoints()[j].y < pos.y);
					}
					return below;
					
				}
		}
		player.collided=false;
		return false;	
	}
	/**
	 * Builds a sloped static edge from (x,y) to (x1,y1). Both y values are lowered by 10 first.
	 * The result is stored in the same Platforms array and counter as box platforms.
	 */
	public void putPolygon(float x, float y, float x1, float y1)
	{
		Platforms[platformCount] = new GameObject(world,x,y-10,x1,y1-10,0);
		platformCount++;
	}
	public void putSpring(float x, float y)
	{
		Springs[springCount] = new Spring(x,y);
		springCount++;
	}
	public void putBonus(float x, float y)
	{
		Bonuses[bonusCount] = new Bonus(x,y);
		bonusCount++;
		// Each bonus, secret and friend added here raises the matching total in CurrentLevelStats.
		// That is why the stats object must exist before the map loads.
		CurrentLevelStats.BonusCount++;
	}
	public void AddSecret(float x, float y)
	{
		Secrets[SecretsCount] = new Secret(x,y);
		SecretsCount++;
		CurrentLevelStats.SecretsCount++;
	}
	public void AddBush(float x, float y)
	{
		LastLayer[LastLayerCount] = new BushEyesAnimation(x,y);
		LastLayerCount++;
	}
	/**
	 * Triggers are also added after loading for quest messages, and those share the 10-slot array
	 * with map triggers.
	 */
	public void AddDialogTrigger(float x, float y, String Name)
	{
		dialogTriggers[DialogsCount] = new DialogTrigger(x,y,Name);
		DialogsCount++;
	}
	public void AddFriend(float x, float y, int color)
	{
		Friends[FriendsCount] = new Friend(x,y,color);
		FriendsCount++;
		CurrentLevelStats.FriendsCount++;
	}
	public void AddLeaf(float x, float y, int color, float x1, float y1)
	{
		Leaves[LeafCount] = new LeafAnimation(x,y,color,x1,y1);
		LeafCount++;
	}
	public void AddDino(float x, float y)
	{
		BackLayer[BackLayerCount] = new DinoAnimation(x,y);
		BackLayerCount++;
	}
	//MAP LOADING
	public void LoadMap(String path)
	{
		ObjectInfo CurrentObjectInfo = new ObjectInfo();
		
		// Lines are split on the running system's separator, so the file's line endings must match
		// it for each object to sit on its own line.
		String newline = System.getProperty("line.separator");
		
		String Map = "";
		FileHandle file = Gdx.files.internal(path);
		float PlayerX=100, PlayerY=1376;
		long StartTime = 0;
		try
		{
			StartTime = System.currentTimeMillis();
			Map = file.readString();
		}
		catch (Exception e)		
		{
			Gdx.app.log("TEXT", "Cant read map!");
		}
		String[] MapInfo = Map.split(newline);
		for (int i=0;i<MapInfo.length;i++)
		{
			if (MapInfo[i].contains("Platform"))
			{
				CurrentObjectInfo.GetPlatformInfo(MapInfo[i]);
				AddPlatform(CurrentObjectInfo.X,CurrentObjectInfo.Y,CurrentObjectInfo.Width,CurrentObjectInfo.Height);
			}
			else if(MapInfo[i].contains("Bonus"))
			{
				CurrentObjectInfo.GetSimpleObjectInfo(MapInfo[i]);
				putBonus(CurrentObjectInfo.X,CurrentObjectInfo.Y);				
			}
			else if(MapInfo[i].contains("Spring"))			
			{
				CurrentObjectInfo.GetSimpleObjectInfo(MapInfo[i]);
				putSpring(CurrentObjectInfo.X,CurrentObjectInfo.Y);
			}
			else if(MapInfo[i].contains("Poly"))
			{
				CurrentObjectInfo.GetPolygonInfo(MapInfo[i]);
				putPolygon(CurrentObjectInfo.X,CurrentObjectInfo.Y,CurrentObjectInfo.Width,CurrentObjectInfo.Height);
			}
			else if(MapInfo[i].contains("Player"))
			{
				CurrentObjectInfo.GetSimpleObjectInfo(MapInfo[i]);
				PlayerX=CurrentObjectInfo.X;
				PlayerY=CurrentObjectInfo.Y;
			}
			else if(MapInfo[i].contains("Leaf"))
			{
				CurrentObjectInfo.GetLeafInfo(MapInfo[i]);
				AddLeaf(CurrentObjectInfo.X,CurrentObjectInfo.Y,CurrentObjectInfo.color,CurrentObjectInfo.X1, CurrentObjectInfo.Y1);
			}
			else if(MapInfo[i].contains("Dino"))
			{
				CurrentObjectInfo.GetSimpleObjectInfo(MapInfo[i]);
				AddDino(CurrentObjectInfo.X,CurrentObjectInfo.Y);
			}
			else if (MapInfo[i].contains("Bush"))
			{
				CurrentObjectInfo.GetSimpleObjectInfo(MapInfo[i]);
				AddBush(CurrentObjectInfo.X,CurrentObjectInfo.Y);				
			}
			else if (MapInfo[i].contains("MP"))
			{
				CurrentObjectInfo.GetMovingPlatformInfo(MapInfo[i]);
				AddMovingPlatform(CurrentObjectInfo.X,CurrentObjectInfo.Y,CurrentObjectInfo.Dx,CurrentObjectInfo.Dy,CurrentObjectInfo.MaxDist);				
			}
			else if (MapInfo[i].contains("Enemy"))
			{
				CurrentObjectInfo.GetEnemyInfo(MapInfo[i]);
				AddEnemy(CurrentObjectInfo.X,CurrentObjectInfo.Y,CurrentObjectInfo.pathX,CurrentObjectInfo.Type);				
			}
			else if (MapInfo[i].contains("Dl"))
			{
				CurrentObjectInfo.GetDialogInfo(MapInfo[i]);
				// The dialog name passed to the trigger is ObjectInfo.CoordX.
				AddDialogTrigger(CurrentObjectInfo.X, CurrentObjectInfo.Y,CurrentObjectInfo.CoordX);
			}
			else if (MapInfo[i].contains("Fr"))
			{
				CurrentObjectInfo.GetFriendInfo(MapInfo[i]);
				AddFriend(CurrentObjectInfo.X,CurrentObjectInfo.Y,CurrentObjectInfo.color);				
			}
			else if (MapInfo[i].contains("Secret"))
			{
				CurrentObjectInfo.GetSecretInfo(MapInfo[i]);
				AddSecret(CurrentObjectInfo.X,CurrentObjectInfo.Y);
			}
		}
		// The player is made last, so code that reads player must run after LoadMap returns.
		player = new Player(world,PlayerX, PlayerY);
		long EndTime = System.currentTimeMillis();
		// Integer division logs whole seconds. A 1500 ms load logs 1.
		Gdx.app.log("TEXT","Level loading took "+(EndTime-StartTime)/1000);
	}
	/**
	 * Loads the tile map from data/Levels/<name>.tmx with tiles from data/Tiles, then reads the
	 * object list from the .txt file of the same name.
	 */
	public void LoadLevel(String levelname)
	{
		long Start = System.currentTimeMillis();
		tiledMapHelper.loadMap("data/Levels/"+levelname+".tmx","data/Tiles");
		long End = System.currentTimeMillis();
		Gdx.app.log("TEXT","loading tiles took "+(End-Start)/1000);
		LoadMap("data/Levels/"+levelname+".txt");		
	}
	/**
	 * Constructor. The order matters: the arrays, the stats object and the world must exist before
	 * LoadLevel fills them, and the player, which LoadLevel creates, must exist before the camera
	 * and quest code read its position.
	 */
	public GameScreen(GameApplication game, int level)
	{
		super(game);
		mGame.HideAd();
		ScreenHeight = Gdx.graphics.getHeight();
		ScreenWidth = Gdx.graphics.getWidth();
		
		
		// Fixed capacities. The Add and put methods write without bounds checks, so a map with,
		// say, more than 30 enemies throws ArrayIndexOutOfBoundsException.
		Platforms = new GameObject[500];		
		Bonuses = new Bonus[500];
		Springs = new Spring[20];
		MovePlatforms = new MovingPlatform[10];
		dialogTriggers = new DialogTrigger[10];
		Friends = new Friend[40];
		Secrets = new Secret[20];
		BackLayer = new CompoundAnimation[60];
		LastLayer = new CompoundAnimation[30];
		Leaves = new LeafAnimation[200];
		Enemies = new Enemy[30];
		
		batch = new SpriteBatch();
		tiledMapHelper = new TileMapManager(ScreenWidth,ScreenHeight);
		
		CurrentLevelStats = new LevelInfo(level);

		// Gravity of 40 m/s² downward. The true argument lets resting bodies sleep.
		world = new World(new Vector2(0, -40f), true);
		world.setContactFilter(new PlatformContactFilter());
		//ALL Background stuff
		
		BackgroundCamera = new OrthographicCamera(Gdx.graphics.getWidth(),Gdx.graphics.getHeight());
		BackgroundCamera.position.set(Gdx.graphics.getWidth()/2,Gdx.graphics.getHeight()/2,0);
		BackgroundCamera.update();
		
		LoadLevel("level"+level);		
		player.StartAnimation=true;
		BackgroundWidth = Resizer.ResizeWidth(1024);
		BackgroundHeight = Resizer.ResizeHeight(768);
		BackgroundX = -(BackgroundWidth-ScreenWidth);
		BackgroundY = -(BackgroundHeight-ScreenHeight);
		
		// The map width in tiles is multiplied by 32. For a 100-tile map this gives 3200 pixels,
		// and the end line is 200 pixels before it, at 3000.
		LevelEndX = tiledMapHelper.GetMap().width*32-200;
		PauseButton = new Rectangle(ScreenWidth-Resizer.ResizeWidth(60),ScreenHeight-Resizer.ResizeHeight(60),50,50);
		// The jump and arrow buttons use ResizeWidth for both width and height, so they stay
		// square on any aspect ratio.
		JumpButton = new Rectangle(ScreenWidth-Resizer.ResizeWidth(138),Resizer.ResizeHeight(30),Resizer.ResizeWidth(128),Resizer.ResizeWidth(128));
		BackArrowButton = new Rectangle(Resizer.ResizeWidth(30),Resizer.ResizeHeight(30),Resizer.ResizeWidth(128),Resizer.ResizeWidth(128));
		ForwardArrowButton = new Rectangle(Resizer.ResizeWidth(140),Resizer.ResizeHeight(30),Resizer.ResizeWidth(128),Resizer.ResizeWidth(128));
		
		tiledMapHelper.getCamera().position.x = player.body.getPosition().x * Player.PIXELS_PER_METER;
		tiledMapHelper.getCamera().position.y = player.body.getPosition().y * Player.PIXELS_PER_METER;
		tiledMapHelper.getCamera().update();
		
		
		// Initial 400x300 pause dialog. The pause paths later replace it with a 500x400 one.
		PauseDialog = new PauseMenuDialog((ScreenWidth-Resizer.ResizeWidth(400))/2f, (ScreenHeight-Resizer.ResizeHeight(300))/2f,Resizer.ResizeWidth(400),Resizer.ResizeHeight(300),Settings.Language);
		CurrentInfoDialog = new GameInfoDialog((ScreenWidth-Resizer.ResizeWidth(400))/2f, (ScreenHeight-Resizer.ResizeHeight(300))/2f,Resizer.ResizeWidth(400),Resizer.ResizeHeight(300));
	
		// Any button in the info dialog resumes play.
		CurrentInfoDialog.SetListener(new GameDialogListener()
		{
			@Override
			public void onButtonPressed(int id)
			{
				GameState = STATE_RUNNING;
			}
		});
		PauseMenuListener = new GameDialogListener()
		{
			@Override
			public void onButtonPressed(int id)
			{
				switch(id)
				{
				case PauseMenuDialog.ID_RESUME:
					GameState = STATE_RUNNING;
					break;
				case PauseMenuDialog.ID_RESTART:
					GameState=STATE_RESTART;
					break;
				case PauseMenuDialog.ID_OPTIONS:
					ShowOptions();
					break;
				case PauseMenuDialog.ID_EXIT:
					GameState = STATE_EXIT;
					break;
				}
			}
		};
		PauseDialog.SetListener(PauseMenuListener);
		
		// Keyboard and touch-release events. Touch presses are polled each frame in UpdateRunning,
		// but releases arrive here and clear the pressed flag of the button under the lifted
		// finger.
		Gdx.input.setInputProcessor(new InputAdapter()
		{
			@Override
			public boolean touchUp(int x, int y, int pointer, int button)
			{
				if (OverlapTester.pointInRectangle(BackArrowButton, x,ScreenHeight-y))
				{
					BackArrowPressed = false;
				}
				else
					if (OverlapTester.pointInRectangle(ForwardArrowButton, x,ScreenHeight-y))
					{
						ForwardArrowPressed = false;
					}
					else
						if (OverlapTester.pointInRectangle(JumpButton, x,ScreenHeight-y))
						{
							JumpButtonPressed = false;
						}
				
				return false;
			}
			@Override
			public boolean keyDown(int keycode)
			{
				if (keycode == Keys.RIGHT)
				{
					ForwardArrowPressed = true;
				}
				if (keycode == Keys.LEFT)
				{
					BackArrowPressed = true;
				}
				// SPACE and UP jump straight away. Unlike the touch jump button, this path does
				// not check player.IsJumping first.
				if (keycode == Keys.SPACE)
				{
					JumpButtonPressed = true;
					player.Jump();
					player.IsJumping = true;
					player.JumpTime = System.currentTimeMillis();
				}
				if (keycode == Keys.UP)
				{
					JumpButtonPressed = true;
					player.Jump();
					player.IsJumping = true;
					player.JumpTime = System.currentTimeMillis();
				}
				return false;
			}
			@Override
			public boolean keyUp(int keycode)
			{
				
				if (keycode == Keys.RIGHT)
				{
					ForwardArrowPressed = false;
				}
				if (keycode == Keys.LEFT)
				{
					BackArrowPressed = false;
				}
				if (keycode == Keys.SPACE)
				{
					JumpButtonPressed = false;
				}
				if (keycode == Keys.UP)
				{
					JumpButtonPressed = false;
					player.Jump();
				}
				return false;
			}
		});
		mRenderer = new MyDebugRenderer();
		//QUEST
		if (level == 1){QuestType = QUEST_TYPE_WALK;}
		if (level == 2){QuestType = QUEST_TYPE_WALK;}
		if (level == 3){QuestType = QUEST_TYPE_FRIENDS;}
		if (level == 4){QuestType = QUEST_TYPE_WALK;}
		if (level == 5){QuestType = QUEST_TYPE_ENEMIES;}
		if (level == 6){QuestType = QUEST_TYPE_WALK;}
		// QuestCompleted starts true, so walk levels finish on reaching LevelEndX. The enemy and
		// friend quests set it false below until their counts are met.
		QuestIconSize = Resizer.ResizeWidth(Assets.EnemiesIcon.getRegionWidth());
		QuestCompleted = true;
		QuestFadeIn=true;
		if (QuestType == QUEST_TYPE_ENEMIES)
		{
			// Centres the icon and the counter text as one group. The resized 58 px stands for the
			// icon plus its gap. With an 800 px screen and a 100 px wide group, QuestPosX is 350.
			String QuestString = CurrentLevelStats.EnemiesKilled+"/"+CurrentLevelStats.EnemyCount;
			float QuestInfoWidth = Resizer.ResizeWidth(58) + Assets.MenuFont.getBounds(QuestString).width;
			QuestPosX = (ScreenWidth-QuestInfoWidth)/2;
			QuestPosY = ScreenHeight-Resizer.ResizeHeight(10);
			QuestLabel = new TextButton(QuestString,QuestPosX+QuestIconSize+Resizer.ResizeWidth(10),QuestPosY-(Assets.MenuFont.getXHeight()/2),Assets.MenuFont);
			QuestCompleted = false;
			//here we assign first dialog
			if (Settings.Language == Settings.LANGUAGE_ENGLISH)
			{
				QuestMessage = "Defeate all enemies\nto complete the level";
				// A trigger 400 units right of the start shows the quest briefing through the info
				// dialog once the player walks into it.
				AddDialogTrigger(player.mX+400,player.mY,"quest_enemies");
			}
			else
			{
				QuestMessage="ПОБЕДИ ВСЕХ ВРАГОВ\nЧТОБЫ ПРОЙТИ УРОВЕНЬ";
				AddDialogTrigger(player.mX+400,player.mY,"quest_enemies");
			}
			QuestMessageBounds = new BitmapFont.TextBounds(Assets.MenuFont.getMultiLineBounds(QuestMessage));
		}
		else if (QuestType == QUEST_TYPE_FRIENDS)
		{
			String QuestString = CurrentLevelStats.FriendsFreed+"/"+CurrentLevelStats.FriendsCount;
			float QuestInfoWidth = Resizer.ResizeWidth(58) + Assets.MenuFont.getBounds(QuestString).width;
			QuestPosX = (ScreenWidth-QuestInfoWidth)/2;
			QuestPosY = ScreenHeight-Resizer.ResizeHeight(10);
			QuestLabel = new TextButton(QuestString,QuestPosX+QuestIconSize+Resizer.ResizeWidth(10),QuestPosY-(Assets.MenuFont.getXHeight()/2),Assets.MenuFont);
			QuestCompleted = false;
			if (Settings.Language == Settings.LANGUAGE_ENGLISH)
			{
				QuestMessage = "Save all friends\nto complete the level";
				AddDialogTrigger(player.mX+400,player.mY,"quest_friends");
			}
			else
			{
				QuestMessage="СПАСИ ВСЕХ ДРУЗЕЙ\nЧТОБЫ ПРОЙТИ УРОВЕНЬ";
				AddDialogTrigger(player.mX+400,player.mY,"quest_friends");
			}
			QuestMessageBounds = new BitmapFont.TextBounds(Assets.MenuFont.getMultiLineBounds(QuestMessage));
		}
		Assets.music.setVolume(Settings.MusicVolume);
		Assets.music.play();
	}
	/**
	 * Releases the world, the tile manager and the sprite batch. The bone sprite and frame
	 * references are dropped.
	 */
	@Override
	public void dispose()
	{
		world.dispose();
		tiledMapHelper.dispose();
		batch.dispose();
		BoneSprite = null;
		if (BoneFrame != null)
		{
			BoneFrame = null;
		}
	}
	@Override
	public void pause()
	{
		
	}
	@Override
	public void resume()
	{
		// Reloads the tile manager's atlas when the app resumes.
		tiledMapHelper.ReloadAtlas();
	}
	/**
	 * Clears the screen and draws the view for the current state. Overlays such as pause, dialog
	 * and level end are drawn on top of a full RenderRunning pass, so the level stays visible
	 * behind them.
	 */
	@Override
	public void present(float deltaTime)
	{
		Gdx.gl.glClear(GL10.GL_COLOR_BUFFER_BIT);
		switch(GameState)
		{
		case STATE_PAUSED:
			RenderRunning();
			RenderPaused();
			break;
		case STATE_RUNNING:
			RenderRunning();
			break;
		case STATE_LEVEL_COMPLETE:
			RenderRunning();
			RenderLevelEnd();
			break;
		case STATE_RESTART:
			RenderRestart(deltaTime);
			break;
		case STATE_DIALOG:
			RenderRunning();
			RenderDialogState();
			break;
		case STATE_EXIT:
			RenderExit(deltaTime);
			break;
		}
	}
	/**
	 * Advances game logic. RESTART and EXIT have no case here, because their screen switch happens
	 * in present().
	 */
	@Override
	public void update(float deltaTime)
	{
		switch(GameState)
		{
		case STATE_PAUSED:
			UpdatePaused();
			break;
		case STATE_RUNNING:
			UpdateRunning(deltaTime);
			break;
		case STATE_LEVEL_COMPLETE:
			UpdateLevelEnd(deltaTime);
			break;
		case STATE_DIALOG:
			UpdateDialogState(deltaTime);
			break;
		}
	}
	
	private void UpdatePaused()
	{
		if (Gdx.input.isTouched())
		{
			PauseDialog.UpdateInput(Gdx.input.getX(),ScreenHeight-Gdx.input.getY());
		}
		
	}
	/**
	 * The info dialog's own UpdateInput handles taps. Its listener sets GameState back to RUNNING.
	 */
	private void UpdateDialogState(float delta)
	{
		if (Gdx.input.justTouched())
		{
			CurrentInfoDialog.UpdateInput(Gdx.input.getX(),ScreenHeight-Gdx.input.getY());
		}
	}
	/**
	 * One running frame. It moves the moving platforms, updates the scenery, triggers and secrets,
	 * and reads input (arrow keys first, then accelerometer or touch). It then steps the physics,
	 * recomputes grounding from the new contacts, moves the camera onto the player, and resolves
	 * enemies, springs, bonuses and the end line.
	 */
	private void UpdateRunning(float deltaTime)
	{

		for (int i=0;i<MovingPlatformCount;i++)
		{
			MovePlatforms[i].update();
		}
		UpdateFriends(deltaTime);
		UpdateBackLayer(deltaTime);
		UpdateLastLayer(deltaTime);
		UpdateLeaves(deltaTime);
		UpdateDialogs();
		UpdateSecrets();
		if (Gdx.input.isKeyPressed(Keys.BACK))
		{
			GameState = STATE_PAUSED;
			PauseDialog = new PauseMenuDialog((ScreenWidth-Resizer.ResizeWidth(500))/2f, (ScreenHeight-Resizer.ResizeHeight(400))/2f,Resizer.ResizeWidth(500),Resizer.ResizeHeight(400),Settings.Language);
			PauseDialog.SetListener(PauseMenuListener);
		}
		if (Gdx.input.justTouched())
		{
			CheckControls(Gdx.input.getX(),ScreenHeight-Gdx.input.getY());
		}
		// Arrow keys take priority over the configured touch or tilt scheme. Touch and tilt input
		// are read only when neither arrow key is held.
		if (Gdx.input.isKeyPressed(Keys.BACK))
		{
			GameState = STATE_PAUSED;
		}
		else
		if (Gdx.input.isKeyPressed(Keys.RIGHT))
		{
			player.RunForward();
		}
		else
		if (Gdx.input.isKeyPressed(Keys.LEFT))
		{
			player.RunBack();
		}
		else
		{
			switch(Settings.InputType)
			{
			case Settings.INPUT_TYPE_ACCEL:
				AccelerometerInput();
				break;
			case Settings.INPUT_TYPE_MULTITOUCH:
				MultiTouchInput();
				break;
			}
		}
		
		tiledMapHelper.AdjustCamera();
		// Grounding is tested after the step, so it reflects this frame's contacts before
		// player.Update uses it.
		world.step(deltaTime, 8, 3);
		player.Grounded=isPlayerGrounded();
		player.Update(deltaTime);
		
		// Box2D works in metres. The camera follows the body converted to pixels.
		tiledMapHelper.getCamera().position.x = player.body.getPosition().x * Player.PIXELS_PER_METER;
		tiledMapHelper.getCamera().position.y = player.body.getPosition().y * Player.PIXELS_PER_METER;
		//Updating animated objects
		
		for (int i=0;i<enemyCount;i++)
		{
			if (Enemies[i].Alive)
			{
				Enemies[i].Update(deltaTime);
			}
			if (OverlapTester.overlapRectangles(player.Rect, Enemies[i].Rect))
			{
				// A hit counts as a stomp when the player is airborne and falling. The player
				// bounces with one jump impulse and scores 20. Any other overlap costs a heart,
				// unless the player is already injured.
				if (!player.Grounded && player.body.getLinearVelocity().y < 0) //enemy stomped from above
				{
					Assets.playSound(Assets.enemyDead);
					player.body.applyLinearImpulse(new Vector2(0, player.JumpImpulse), player.body.getPosition(), true);
					Enemies[i].Remove();
					CurrentLevelStats.EnemiesKilled++;
					Points+=20;
					if (QuestType == QUEST_TYPE_ENEMIES)
					{
						QuestLabel.SetText(CurrentLevelStats.EnemiesKilled + "/" + CurrentLevelStats.EnemyCount);
						// Re-centres the counter group after the text changes width, for example
						// when it goes from 9/10 to 10/10.
						QuestPosX = (ScreenWidth - (QuestIconSize + Resizer.ResizeWidth(10) + QuestLabel.Width)) / 2;
						QuestLabel.SetPosX(QuestPosX + QuestIconSize + Resizer.ResizeWidth(10));
						if (CurrentLevelStats.EnemiesKilled == CurrentLevelStats.EnemyCount)
						{
							QuestCompleted = true;
						}
					}
				}
				else if (!player.Injured)
				{
					HeartCount--;
					player.InjuredTime = System.currentTimeMillis();
					if (HeartCount >= 0)
					{
						Assets.playSound(Assets.playerHit);
					}
					player.Injured = true;
				}
			}
		}
		// Restart also happens on falling below y -128.
		if (HeartCount == 0 || player.mY<-128)
		{
			GameState=STATE_RESTART;
		}
		
		for (int i=0;i<springCount;i++)
		{
			// A spring fires only when the player is airborne and falling onto it, and then gives
			// twice the jump impulse.
			if (OverlapTester.overlapRectangles(player.Rect, Springs[i].Rect) && player.body.getLinearVelocity().y < 0 && !player.Grounded)
			{
				player.Grounded = false;
				player.onSpring = true;
				Springs[i].triggered = true;
				player.body.applyLinearImpulse(new Vector2(0, player.JumpImpulse*2), player.body.getPosition(), true);
				Assets.playSound(Assets.jumpsound);
			}
		}
		
		for (int i=0;i<bonusCount;i++)
		{
			Bonuses[i].Update(deltaTime);
			// Collected is checked, so each bonus scores once even if the overlap lasts several
			// frames.
			if (OverlapTester.overlapRectangles(player.Rect,Bonuses[i].Rect) && !Bonuses[i].Collected)
			{
				Assets.playSound(Assets.coinsound);
				Points+=Bonuses[i].Points;
				CurrentLevelStats.BonusesCollected++;
				Bonuses[i].PickUp();
			}
		}
		//LEVEL FINISH LOGIC
		if (player.mX > LevelEndX) //END LEVEL BLOCK
		{
			if (QuestCompleted)
			{
				// Sets up the ending animation. The bone starts at 5 times its size, centred on
				// screen, and RenderLevelEnd shrinks and spins it.
				BoneSprite = new Sprite(Assets.EndingBone);
				BoneSprite.setOrigin(BoneSprite.getX()+BoneSprite.getWidth()/2, BoneSprite.getY()+BoneSprite.getHeight()/2);
				BoneSprite.setScale(5);
				BoneSprite.setPosition((ScreenWidth-BoneSprite.getWidth())/2,(ScreenHeight-BoneSprite.getHeight())/2);
				BoneFrame = new TextureRegion(Assets.EndingBone,0,0,64,64);
				GameState = STATE_LEVEL_COMPLETE;
			}
			else //Message stuff
			{
				// The player is past the end without the quest done. QuestMessageTime swings
				// between 0 and 1 once per second, and RenderRunning uses 1 - QuestMessageTime as
				// the message alpha. It starts at 0 with fade-in set, so the first frame flips the
				// direction, and the message then fades out over one second and back in over the
				// next.
				if (QuestFadeIn)
				{
					QuestMessageTime-=deltaTime;
					if (QuestMessageTime <= 0f)
					{
						QuestMessageTime = 0f;
						QuestFadeIn = false;
					}
				}
				else
				{
					QuestMessageTime+=deltaTime;
					if (QuestMessageTime >= 1f)
					{
						QuestMessageTime = 1f;
						QuestFadeIn = true;
					}
				}
			}
		}
	}
	/**
	 * Draws the ending over the level. Each frame the bone's scale drops by LevelEndTime/50, so
	 * the shrink speeds up as time passes: at LevelEndTime 1 it loses 0.02 per frame. Its rotation
	 * is LevelEndTime × 210 degrees.
	 */
	private void RenderLevelEnd()
	{
		
		
		if (BoneSprite.getScaleX() > 0)
		{
			BoneSprite.scale(-LevelEndTime/50);
		}
		BoneSprite.setRotation(LevelEndTime*210);
		batch.begin();
		if (LevelEndTime>0)
		{
			//rendering frame
			
			batch.draw(BoneFrame,0,0,ScreenWidth,Resizer.ResizeHeight(220)*(1-BoneSprite.getScaleX()));
			batch.draw(BoneFrame,0,ScreenHeight-Resizer.ResizeHeight(220)*(1-BoneSprite.getScaleX()),ScreenWidth,Resizer.ResizeHeight(220)*(1-BoneSprite.getScaleX()));
			batch.draw(BoneFrame,0,0,Resizer.ResizeWidth(400)*(1-BoneSprite.getScaleX()),ScreenHeight);
			batch.draw(BoneFrame,ScreenWidth-Resizer.ResizeWidth(400)*(1-BoneSprite.getScaleX()),0,Resizer.ResizeWidth(400)*(1-BoneSprite.getScaleX()),ScreenHeight);
			// Music volume follows the shrinking scale, and the music stops once the scale drops
			// below 0.2.
			Assets.music.setVolume(BoneSprite.getScaleX());
			if (BoneSprite.getScaleX() < 0.2f)
			{
				Assets.music.stop();
			}
		}
		if (BoneSprite.getScaleX() > 0)
		{
			BoneSprite.draw(batch);
		}
		else
		{
			batch.draw(BoneFrame, BoneSprite.getX(), BoneSprite.getY(), BoneSprite.getWidth(), BoneSprite.getHeight());
		}
		batch.end();
	}
	/**
	 * An animation starts the first time the player overlaps its bounds and keeps updating from
	 * then on. Nothing resets Active here. Leaves and last-layer objects follow the same rule.
	 */
	private void UpdateBackLayer(float Delta)
	{
		for (int i=0;i<BackLayerCount;i++)
		{
			if (OverlapTester.overlapRectangles(player.Rect, BackLayer[i].Bounds))
			{
				BackLayer[i].Active = true;
			}
			if (BackLayer[i].Active)
			{
				BackLayer[i].Update(Delta);
			}
		}
	}
	private void UpdateLeaves(float Delta)
	{
		for (int i=0;i<LeafCount;i++)
		{
			if (OverlapTester.overlapRectangles(player.Rect, Leaves[i].Trigger))
			{
				Leaves[i].Active = true;
			}
			if (Leaves[i].Active)
			{
				Leaves[i].Update(Delta);
			}
		}
	}
	private void UpdateSecrets()
	{
		for (int i=0;i<SecretsCount;i++)
		{
			// isFound makes each secret score its 100 points once.
			if (OverlapTester.overlapRectangles(player.Rect, Secrets[i].Bounds) && !Secrets[i].isFound)
			{
				CurrentLevelStats.SecretsFound++;
				Assets.playSound(Assets.coinsound);
				Points +=100;
				Secrets[i].isFound = true;
			}
		}
	}
	private void UpdateFriends(float delta)
	{
		for (int i=0;i<FriendsCount;i++)
		{
			// A friend is freed only by landing on it from above: airborne, falling, with mY above
			// the cage's bottom, and not already free. The player bounces off with one jump
			// impulse.
			if (!player.Grounded && player.body.getLinearVelocity().y < 0 && player.mY>Friends[i].Bounds.y && OverlapTester.overlapRectangles(player.Rect, Friends[i].Bounds) && !Friends[i].free)
			{
				player.body.applyLinearImpulse(new Vector2(0, player.JumpImpulse), player.body.getPosition(), true);
				Friends[i].hit = true;
				CurrentLevelStats.FriendsFreed++;
				Assets.playSound(Assets.CageBroken);
				Assets.playSound(Assets.BirdSound);
				Points+=50;
				if (QuestType == QUEST_TYPE_FRIENDS)
				{
					QuestLabel.SetText(CurrentLevelStats.FriendsFreed + "/" + CurrentLevelStats.FriendsCount);
					QuestPosX = (ScreenWidth - (QuestIconSize + Resizer.ResizeWidth(10) + QuestLabel.Width)) / 2;
					QuestLabel.SetPosX(QuestPosX + QuestIconSize + Resizer.ResizeWidth(10));
					if (CurrentLevelStats.FriendsFreed == CurrentLevelStats.FriendsCount)
					{
						QuestCompleted = true;
					}
				}
			}
			Friends[i].Update(delta);
		}
	}
	
	private void RenderLeaves()
	{
		for (int i=0;i<LeafCount;i++)
		{
			Leaves[i].Draw(batch);
		}
	}
	
	/**
	 * Swaps the pause dialog for the options dialog. Button id 1 saves the settings and returns to
	 * a fresh pause menu. LANGUAGE_CHANGED reloads trigger texts and the quest message so they
	 * appear in the newly chosen language.
	 */
	private void ShowOptions()
	{
		Assets.LoadDialogItems();
		PauseDialog = new InGameOptionsDialog((ScreenWidth-Resizer.ResizeWidth(550))/2f,(ScreenHeight-Resizer.ResizeHeight(350))/2f,Resizer.ResizeWidth(550),Resizer.ResizeHeight(350));
		PauseDialog.SetListener(new GameDialogListener()
		{
			@Override
			public void onButtonPressed(int id)
			{
				if (id == 1)
				{ //SAVE SETTINGS
					Settings.SaveSettings();
					PauseDialog = new PauseMenuDialog((ScreenWidth-Resizer.ResizeWidth(500))/2f, (ScreenHeight-Resizer.ResizeHeight(400))/2f,Resizer.ResizeWidth(500),Resizer.ResizeHeight(400),Settings.Language);
					PauseDialog.SetListener(PauseMenuListener);
				}
				if (id == InGameOptionsDialog.LANGUAGE_CHANGED)
				{ //reload texts for the current language
					ReloadDialogs();
					ReloadQuestMessage();
				}
			}
		});
	}
	private void UpdateLastLayer(float Delta)
	{
		for (int i=0;i<LastLayerCount;i++)
		{
			if (OverlapTester.overlapRectangles(player.Rect, LastLayer[i].Bounds))
			{
				LastLayer[i].Active = true;
			}
			if (LastLayer[i].Active)
			{
				LastLayer[i].Update(Delta);
			}
		}
	}
	private void RenderLastLayerObjects()
	{
		for (int i=0;i<LastLayerCount;i++)
		{
			LastLayer[i].Draw(batch);
		}
	}
	/**
	 * Uses the map camera, so back-layer animations scroll with the level.
	 */
	private void RenderBackLayer()
	{
		batch.setProjectionMatrix(tiledMapHelper.getCamera().combined);
		batch.begin();
		for (int i=0;i<BackLayerCount;i++)
		{
			BackLayer[i].Draw(batch);
		}
		batch.end();
	}
	/**
	 * Once the bone has shrunk to nothing, it loads the result assets and hands the level stats to
	 * the result screen.
	 */
	private void UpdateLevelEnd(float DeltaTime)
	{
		LevelEndTime+=DeltaTime;	
		if (BoneSprite.getScaleX() <= 0)
		{
			Assets.LoadResultScreen();
			mGame.SetScreen(new LevelResultScreen(CurrentLevelStats,mGame));
		}
	}
	/**
	 * The first untriggered trigger the player overlaps shows its text and switches to
	 * STATE_DIALOG. triggered keeps it from firing again.
	 */
	private void UpdateDialogs()
	{
		for (int i=0;i<DialogsCount;i++)
		{
			if (OverlapTester.overlapRectangles(player.Rect, dialogTriggers[i].Bounds) && !dialogTriggers[i].triggered)
			{
				CurrentInfoDialog.SetText(dialogTriggers[i].Text);
				CurrentInfoDialog.SetPosition(ScreenWidth, ScreenHeight);
				CurrentInfoDialog.Visible = true;	
				dialogTriggers[i].triggered = true;
				GameState = STATE_DIALOG;
			}
		}
	}
	private void RenderDialogState()
	{
		batch.begin();
		CurrentInfoDialog.Draw(batch);
		batch.end();
	}
	
	/**
	 * Draws the frame in layers. The background comes first with the fixed camera, then back-layer
	 * animations, the tile map, and the level's characters and objects with the map camera. The
	 * map's last layer and the objects drawn in front of it follow, and the HUD comes last with
	 * the fixed camera again. Changing this order changes what hides what.
	 */
	private void RenderRunning()
	{
		
		batch.setProjectionMatrix(BackgroundCamera.combined);
		batch.begin();
		batch.draw(Assets.LevelBackgroundRegion, BackgroundX, BackgroundY , BackgroundWidth, BackgroundHeight);
		batch.end();
		
		RenderBackLayer();
		tiledMapHelper.render();
		batch.setProjectionMatrix(tiledMapHelper.getCamera().combined);
		batch.begin();
		DrawFriends();
		DrawBonuses();
		DrawEnemies();
		DrawMovingPlatforms();
		
		player.Draw(batch);
		batch.end();
		tiledMapHelper.RenderLastLayer();
		batch.begin();
		RenderLastLayerObjects();
		DrawMushrooms();
		RenderLeaves();
		// Secrets animate from the graphics delta, because this is the only per-frame time
		// available on the drawing path.
		DrawSecrets(Gdx.graphics.getDeltaTime());
		batch.end();
		
		batch.setProjectionMatrix(BackgroundCamera.combined);
		//UI RENDERING
		batch.begin();
		//HEARTS AND PAUSE BUTTON
		for (int i=0;i<HeartCount;i++)
		{
			batch.draw(Assets.Heart,Resizer.ResizeWidth(10)+i*Resizer.ResizeWidth(34),ScreenHeight-Resizer.ResizeHeight(40));
		}
		batch.draw(Assets.PauseRegion,PauseButton.x,PauseButton.y,PauseButton.width,PauseButton.height);
		//POINTS
		Assets.MenuFont.draw(batch,Integer.toString(Points),10,ScreenHeight-50);
		//ARROWS
		if (Settings.InputType == Settings.INPUT_TYPE_MULTITOUCH)
		{
			if (BackArrowPressed)
			{
				batch.draw(Assets.BackArrowPressed,BackArrowButton.x,BackArrowButton.y,BackArrowButton.width,BackArrowButton.height);
			}
			else
			{
				batch.draw(Assets.BackArrow,BackArrowButton.x,BackArrowButton.y,BackArrowButton.width,BackArrowButton.height);
			}
			if (ForwardArrowPressed)
			{
				batch.draw(Assets.ForwardArrowPressed,ForwardArrowButton.x,ForwardArrowButton.y,ForwardArrowButton.width,ForwardArrowButton.height);
			}
			else
			{
				batch.draw(Assets.ForwardArrow,ForwardArrowButton.x,ForwardArrowButton.y,ForwardArrowButton.width,ForwardArrowButton.height);
			}
			if (JumpButtonPressed)
			{
				batch.draw(Assets.JumpButtonPressed,JumpButton.x,JumpButton.y,JumpButton.width,JumpButton.height);
			}
			else
			{
				batch.draw(Assets.JumpButton,JumpButton.x,JumpButton.y,JumpButton.width,JumpButton.height);
			}
		}
		//QUEST MESSAGE YOU HAVE TO DEFEAT ALL ENEMIES TO FINISH THE LEVEL
		if (QuestType == QUEST_TYPE_ENEMIES)
		{
			batch.draw(Assets.EnemiesIcon, QuestPosX , QuestPosY-QuestIconSize);
			QuestLabel.Draw(batch);
		}
		else if (QuestType == QUEST_TYPE_FRIENDS)
		{
			batch.draw(Assets.FriendsIcon,QuestPosX,QuestPosY-QuestIconSize);
			QuestLabel.Draw(batch);
		}
		// Quest reminder shown only while the player is past the end line and the quest is still
		// open. The font colour is restored afterwards because the font is shared.
		if (!QuestCompleted && player.mX > LevelEndX)
		{
			Assets.MenuFont.setColor(1,1,1,1-QuestMessageTime);
			Assets.MenuFont.drawMultiLine(batch, QuestMessage, (ScreenWidth-QuestMessageBounds.width)/2, (ScreenHeight/2+QuestMessageBounds.height*2), QuestMessageBounds.width, BitmapFont.HAlignment.CENTER);
			Assets.MenuFont.setColor(1,1,1,1);
		}
		batch.end();
	}
	private void DrawMovingPlatforms()
	{
		for (int i=0;i<MovingPlatformCount;i++)
		{
			MovePlatforms[i].Draw(batch);
		}
	}
	private void DrawMushrooms()
	{
		for (int i=0;i<springCount;i++)
		{
			Springs[i].Draw(batch);
		}
	}
	private void DrawBonuses()
	{
		for (int i=0;i<bonusCount;i++)
		{
			// Draws only bonuses within half a screen plus 50 px of the camera. With an 800 px
			// screen and the camera at x 1000, that is mX between 550 and 1450.
			if (Bonuses[i].mX > (tiledMapHelper.getCamera().position.x-(ScreenWidth/2+50)) && Bonuses[i].mX < tiledMapHelper.getCamera().position.x+(ScreenWidth/2+50))	
				Bonuses[i].Draw(batch);
		}
	}
	private void DrawEnemies()
	{
		for (int i=0; i<enemyCount;i++)
		{
			Enemies[i].Draw(batch);
		}
	}
	private void DrawSecrets(float delta)
	{
		for (int i=0;i<SecretsCount;i++)
		{
			Secrets[i].Draw(delta, batch);
		}
	}
	private void DrawFriends()
	{
		for (int i=0;i<FriendsCount;i++)
		{
			Friends[i].draw(batch);
		}
	}
	private void RenderPaused()
	{
		batch.setProjectionMatrix(BackgroundCamera.combined);
		batch.begin();
		batch.draw(Assets.Shade,0,0,ScreenWidth,ScreenHeight);
		PauseDialog.Draw(batch);
		batch.end();
	}
	
	/**
	 * Quest state. QuestType selects walk, friends or enemies. QuestCompleted allows the level to
	 * end. QuestMessageTime drives the blinking reminder.
	 */
	private boolean QuestCompleted;
	private boolean QuestFadeIn;
	private float QuestPosX, QuestPosY;
	private float QuestMessageTime;
	private float QuestIconSize;
	private TextButton QuestLabel;
	private String QuestMessage;
	private BitmapFont.TextBounds QuestMessageBounds;
	private static final int QUEST_TYPE_WALK = 0;
	private static final int QUEST_TYPE_FRIENDS = 1;
	private static final int QUEST_TYPE_ENEMIES = 2;
	private int QuestType;
	private void ReloadDialogs()
	{
		for (int i=0;i < DialogsCount; i++)
		{
			dialogTriggers[i].LoadText(dialogTriggers[i].Name);
		}
	}
	/**
	 * Rebuilds the quest reminder text and its measured bounds for the current language. The
	 * bounds must be remeasured because the text's width changes with it.
	 */
	private void ReloadQuestMessage()
	{
		if (QuestType == QUEST_TYPE_ENEMIES)
		{
			if (Settings.Language == Settings.LANGUAGE_ENGLISH)
			{
				QuestMessage = "Defeate all enemies\nto complete the level";
			}
			else
			{
				QuestMessage="Победи всех врагов\nчтобы пройти уровень";
			}
			QuestMessageBounds = new BitmapFont.TextBounds(Assets.MenuFont.getMultiLineBounds(QuestMessage));
		}
		else if (QuestType == QUEST_TYPE_FRIENDS)
		{
			if (Settings.Language == Settings.LANGUAGE_ENGLISH)
			{
				QuestMessage = "Save all friends\nto complete the level";
			}
			else
			{
				QuestMessage="Спаси всех друзей\nчтобы пройти уровень";
			}
			QuestMessageBounds = new BitmapFont.TextBounds(Assets.MenuFont.getMultiLineBounds(QuestMessage));
		}
	}
	/**
	 * The first call draws the shade and Loading... and only sets exiting. The next call loads the
	 * menu assets, switches music and opens the menu, so the loading text is on screen for at
	 * least one frame before the heavy work. RenderRestart follows the same two-frame pattern and
	 * rebuilds this level from scratch.
	 */
	private void RenderExit(float Delta)
	{
		batch.begin();
		batch.draw(Assets.Shade,0, 0, ScreenWidth, ScreenHeight);
		Assets.MenuFont.draw(batch,LoadingString,(ScreenWidth-Assets.MenuFont.getBounds(LoadingString).width)/2,ScreenHeight/2);
		batch.end();
		if (exiting)
		{
			Assets.LoadMenuScreen();
			Assets.loadSettings();
			Assets.music.stop();
			Assets.MenuMusic.play();
			mGame.SetScreen(new MenuScreen(mGame));
		}
		exiting = true;
	}
	private void RenderRestart(float Delta)
	{
		batch.begin();
		batch.draw(Assets.Shade,0, 0, ScreenWidth, ScreenHeight);
		Assets.MenuFont.draw(batch,LoadingString,(ScreenWidth-Assets.MenuFont.getBounds(LoadingString).width)/2,ScreenHeight/2);
		batch.end();
		if (exiting)
		{
			mGame.SetScreen(new GameScreen(mGame,CurrentLevelStats.Level));
		}
		exiting = true;
	}
	/**
	 * Two-finger control. The first pointer checks forward, then back, then jump. The second
	 * checks jump first, so the player can hold an arrow and jump at once. A jump starts only when
	 * player.IsJumping is false. Arrow flags set here are cleared in touchUp or by pressing the
	 * opposite arrow.
	 */
	private void MultiTouchInput()
	{
		if (Gdx.input.isTouched(0))
		{
			if (OverlapTester.pointInRectangle(ForwardArrowButton,Gdx.input.getX(0),ScreenHeight-Gdx.input.getY(0)))
			{
				ForwardArrowPressed = true;
				BackArrowPressed = false;
				player.RunForward();
			}
			else 
				if (OverlapTester.pointInRectangle(BackArrowButton,Gdx.input.getX(0),ScreenHeight-Gdx.input.getY(0)))
				{
					BackArrowPressed = true;
					ForwardArrowPressed = false;
					player.RunBack();
				}
				else 
					if (OverlapTester.pointInRectangle(JumpButton,Gdx.input.getX(0),ScreenHeight-Gdx.input.getY(0)) && !player.IsJumping)
					{
						JumpButtonPressed = true;
						player.Jump();
						player.IsJumping = true;
						player.JumpTime = System.currentTimeMillis();
					}
		}
		if (Gdx.input.isTouched(1))
		{
			if (OverlapTester.pointInRectangle(JumpButton,Gdx.input.getX(1),ScreenHeight-Gdx.input.getY(1)) && !player.IsJumping)
			{
				JumpButtonPressed = true;
				player.Jump();
				player.IsJumping = true;
				player.JumpTime = System.currentTimeMillis();
			}
			else
				if (OverlapTester.pointInRectangle(ForwardArrowButton,Gdx.input.getX(1),ScreenHeight-Gdx.input.getY(1)))
				{
					ForwardArrowPressed = true;
					BackArrowPressed = false;
					player.RunForward();
				}
				else 
					if (OverlapTester.pointInRectangle(BackArrowButton,Gdx.input.getX(1),ScreenHeight-Gdx.input.getY(1)))
					{
						BackArrowPressed = true;
						ForwardArrowPressed = false;
						player.RunBack();
					}
		}
	}
}
