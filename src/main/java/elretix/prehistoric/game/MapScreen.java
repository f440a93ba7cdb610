/*
 * Runs the level-select map: it draws the map with one point per level, walks a player marker from
 * point to point toward a touched level, and on the play button fades the menu music and switches
 * to GameScreen. update dispatches on State to UpdateMap or UpdateDialog. present draws the frame
 * and also drives the loading fade and the screen change. Touches, arrivals and the review
 * dialog's listener all share the level-number fields, playerState, ShowPlayButton and State.
 */
package elretix.prehistoric.game;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.graphics.GL10;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;

public class MapScreen extends Screen {
	/**
	 * MoveTo fills these: fX and fY are the full offset from start to target, and dist is its
	 * length, so a leg moves dist units per second.
	 */
	private float CurrentDist, dist, step;
	private float fX, fY, alphaTime, HeadLineY;
	private float MapY, MapHeight, playerSpeed;
	private float PlayerWidth, PlayerHeight, LevelButtonWidth,
			LevelButtonHeight;
	private float ScreenHeight, ScreenWidth;

	/**
	 * CurrentLevelNumber is the point the marker stands on or last left, NextLevelNumber is the
	 * target of the running leg, and SelectedLevelNumber is the tapped level where the walk ends.
	 */
	private int LevelsCount, HeadLineAction, CurrentLevelNumber,
			SelectedLevelNumber, NextLevelNumber, State;
	
	private boolean LevelSelected = false;
	private boolean[] LevelStates;
	private boolean ShowDialog;

	private int playerState = STATE_STOP;
	private static final int STATE_STOP = 0, STATE_MOVING = 1;
	private static final int STATE_MAP = 0, STATE_DIALOG = 1;
	private static final int ACTION_STOP = 0, ACTION_HIDE = 1, ACTION_SHOW = 2;

	private SpriteBatch batch;
	private OrthographicCamera Cam;
	private Vector2 playerPosition, DestinationPoint;

	/**
	 * CreateRect fills both arrays in step. LevelButtons take touches and fix where the marker
	 * stops; LevelsTesters hold a 15 by 15 rectangle inset from each button.
	 */
	private Rectangle[] LevelButtons = new Rectangle[10];
	private Rectangle[] LevelsTesters = new Rectangle[10];
	private Rectangle Selectedlevel = new Rectangle(0, 0, 0, 0);
	private Rectangle PlayButton;

	private ReviewDialog reviewDialog;

	private boolean ShowPlayButton = true;

	private float alpha = 0;

	public MapScreen(GameApplication game) {
		super(game);
		Assets.loadMapItems();
		batch = new SpriteBatch();
		ScreenHeight = Gdx.graphics.getHeight();
		ScreenWidth = Gdx.graphics.getWidth();
		Cam = new OrthographicCamera(ScreenWidth, ScreenHeight);// Установка
																// камеры
		Cam.position.set(ScreenWidth / 2, ScreenHeight / 2, 0);// Позиция камеры
																// на экране
		Cam.update();
		playerPosition = new Vector2(0, 0);
		DestinationPoint = new Vector2(0, 0);
		LevelStates = new boolean[6];
		PlayerWidth = Resizer.ResizeWidth(Assets.MapPlayer
				.getRegionWidth());
		PlayerHeight = Resizer.ResizeHeight(Assets.MapPlayer
				.getRegionHeight());
		LevelButtonWidth = Resizer.ResizeWidth(Assets.MapPoint
				.getRegionWidth());
		LevelButtonHeight = Resizer.ResizeHeight(Assets.MapPoint
				.getRegionHeight());
		// Levels are indexed by call order: the first CreateRect is level 0. The level arrays hold
		// ten entries, and LevelStates holds six.
		CreateRect(Resizer.ResizeWidth(140), Resizer.ResizeHeight(70),
				Resizer.ResizeWidth(40), Resizer.ResizeHeight(40));
		CreateRect(Resizer.ResizeWidth(200), Resizer.ResizeHeight(200),
				Resizer.ResizeWidth(40), Resizer.ResizeHeight(40));
		CreateRect(Resizer.ResizeWidth(290), Resizer.ResizeHeight(260),
				Resizer.ResizeWidth(40), Resizer.ResizeHeight(40));
		CreateRect(Resizer.ResizeWidth(400), Resizer.ResizeHeight(200),
				Resizer.ResizeWidth(40), Resizer.ResizeHeight(40));
		CreateRect(Resizer.ResizeWidth(520), Resizer.ResizeHeight(170),
				Resizer.ResizeWidth(40), Resizer.ResizeHeight(40));
		State = STATE_MAP;
		reviewDialog = new ReviewDialog(
				(ScreenWidth - Resizer.ResizeWidth(512)) / 2,
				(ScreenHeight - Resizer.ResizeWidth(325)) / 2,
				Resizer.ResizeWidth(512), Resizer.ResizeWidth(325));
		reviewDialog.LoadText("review");
		// The point at index 5 exists only once progress passes 4, so LevelsCount is then 6. It
		// must be created before the start position below, which can index
		// LevelButtons[CurrentLevelProgress].
		if (Settings.CurrentLevelProgress > 4)
			CreateRect(Resizer.ResizeWidth(600), Resizer.ResizeHeight(250),
					Resizer.ResizeWidth(40), Resizer.ResizeHeight(40));
		// A last-played level from 1 to 4 puts the marker on that point; otherwise it starts from
		// the progress value.
		if (Settings.LastPlayedLevel != 0 && Settings.LastPlayedLevel < 5) {
			int CurrLevelProgress = Settings.LastPlayedLevel;
			playerPosition
					.set(LevelButtons[CurrLevelProgress].x
							+ LevelButtons[CurrLevelProgress].width / 2,
							LevelButtons[CurrLevelProgress].y
									+ LevelButtons[CurrLevelProgress].height
									/ 2);
			CurrentLevelNumber = Settings.LastPlayedLevel;
		} else if (Settings.CurrentLevelProgress > 4 && !Settings.HaveReview) {
			playerPosition
					.set(LevelButtons[Settings.CurrentLevelProgress - 1].x
							+ LevelButtons[Settings.CurrentLevelProgress - 1].width
							/ 2,
							LevelButtons[Settings.CurrentLevelProgress - 1].y
									+ LevelButtons[Settings.CurrentLevelProgress - 1].height
									/ 2);
			CurrentLevelNumber = Settings.CurrentLevelProgress - 1;
		} else {
			playerPosition.set(LevelButtons[Settings.CurrentLevelProgress].x
					+ LevelButtons[Settings.CurrentLevelProgress].width / 2,
					LevelButtons[Settings.CurrentLevelProgress].y
							+ LevelButtons[Settings.CurrentLevelProgress].height
							/ 2);
			CurrentLevelNumber = Settings.CurrentLevelProgress;
		}
		PlayButton = new Rectangle(ScreenWidth - Resizer.ResizeWidth(140),
				ScreenHeight - Resizer.ResizeHeight(80),
				Resizer.ResizeWidth(128), Resizer.ResizeHeight(64));
		HeadLineY = ScreenHeight - Resizer.ResizeHeight(100);
		// The map keeps a 1.4 width-to-height ratio and is centred vertically. On an 800 by 480
		// screen, MapHeight is about 571 and MapY about -46, so the map runs past the top and
		// bottom edges.
		MapHeight = (ScreenWidth / 1.4f);
		MapY = (ScreenHeight - MapHeight) / 2;
		CheckLevels();
		playerSpeed = Resizer.ResizeWidth(150);
		reviewDialog.SetListener(new GameDialogListener() {
			@Override
			public void onButtonPressed(int id) {
				// Either review button records the review and opens it; Close only closes the dialog.
				if (id == ReviewDialog.ID_BUTTON) {
					State = STATE_MAP;
					ShowDialog = false;
					// With HaveReview set, later taps on index 5 and up walk the marker instead of
					// reopening the dialog.
					Settings.HaveReview = true;
					mGame.myIActivityRequestHandler.OpenReview();
				}
				if (id == ReviewDialog.ID_CLOSE) {
					State = STATE_MAP;
					ShowDialog = false;
				}
			}
		});
	}

	/**
	 * Walks go one point per leg: a tap on level 3 from level 0 runs legs 0 to 1, 1 to 2 and 2 to
	 * 3, and the arrival check here starts each next leg.
	 */
	private void UpdateMap(float deltaTime) {
		if (playerState == STATE_MOVING) {
			// fX and fY are the whole offset to the target, so each leg takes about one second
			// whatever its length. A step that would reach or pass the target stops on it.
			if (playerPosition.dst(DestinationPoint) <= dist * deltaTime)
				playerPosition.set(DestinationPoint);
			else {
				playerPosition.x += fX * deltaTime;
				playerPosition.y += fY * deltaTime;
			}
			CurrentDist = playerPosition.dst(DestinationPoint);
			// Arriving within 2 units ends the leg, and NextLevelNumber then steps one index
			// toward SelectedLevelNumber. A tap during a walk changes only SelectedLevelNumber, so
			// the walk turns at the next point: heading from 1 to 2 for level 3, a tap on level 0
			// makes it go on from 2 back to 1.
			if (CurrentDist <= 2) {
				playerState = STATE_STOP;
				CurrentLevelNumber = NextLevelNumber;
				if (CurrentLevelNumber < SelectedLevelNumber) {
					NextLevelNumber = CurrentLevelNumber + 1;
					Selectedlevel = LevelsTesters[NextLevelNumber];
				} else if (CurrentLevelNumber > SelectedLevelNumber) {
					NextLevelNumber = CurrentLevelNumber - 1;
					Selectedlevel = LevelsTesters[NextLevelNumber];
				}
				if (CurrentLevelNumber != SelectedLevelNumber) {
					MoveToLevel(NextLevelNumber);
					ShowPlayButton = false;
				} else if (CurrentLevelNumber == SelectedLevelNumber) {
					// The play button and the level label return only when the marker stands on
					// the selected level.
					ShowPlayButton = true;
					HeadLineAction = ACTION_SHOW;
				}
			}
		}
		UpdateHeadLine();
		if (Gdx.input.justTouched()) { // если палец коснулся экрана
			// Touch y counts down from the top, so it is flipped to the camera's upward y; the
			// level loop and UpdateDialog use the same flip.
			if (OverlapTester.pointInRectangle(PlayButton, Gdx.input.getX(),
					ScreenHeight - Gdx.input.getY()) && ShowPlayButton
					&& !ShowDialog) {
				LevelSelected = true;
			}
			for (int i = 0; i < LevelsCount; i++) {
				// A point counts only if it is open (index up to CurrentLevelProgress) and the
				// marker is not already on it, so a tap on the current point starts nothing.
				if (OverlapTester.pointInRectangle(LevelButtons[i],
						Gdx.input.getX(), ScreenHeight - Gdx.input.getY())
						&& i <= Settings.CurrentLevelProgress
						&& !OverlapTester.pointInRectangle(LevelButtons[i],
								playerPosition)) {
					// Without a review, levels from index 5 open the review dialog instead of
					// moving, and the walk keeps its target.
					if (i >= 5 && !Settings.HaveReview) {
						ShowDialog = true;
						State = STATE_DIALOG;
					} else {
						SelectedLevelNumber = i;
						// While moving, the running leg continues; the arrival check above
						// redirects the walk toward the new selection.
						if (playerState == STATE_STOP) {
							if (SelectedLevelNumber >= CurrentLevelNumber + 1) {
								NextLevelNumber = CurrentLevelNumber + 1;
							} else if (SelectedLevelNumber <= CurrentLevelNumber - 1) {
								NextLevelNumber = CurrentLevelNumber - 1;
							}
							Selectedlevel = LevelsTesters[NextLevelNumber];
							MoveToLevel(NextLevelNumber);
							ShowPlayButton = false;
						}
					}
				}
			}
		}
		// This key state is read every frame, so the switch to the menu happens on the first frame
		// the key is down.
		if (Gdx.input.isKeyPressed(Keys.BACK)
				|| Gdx.input.isKeyPressed(Keys.DEL)) {
			// After a level the menu's assets are released: load them and start the menu music,
			// as GameScreen does when it exits to the menu.
			if (Assets.MenuInterface == null) {
				Assets.MenuMusic.dispose();
				Assets.LoadMenuScreen();
				Assets.MenuMusic.play();
			}
			mGame.SetScreen(new MenuScreen(mGame)); // переключаемся на экран
													// Меню
		}
	}

	@Override
	public void update(float deltaTime) {
		switch (State) {
		case STATE_MAP:
			UpdateMap(deltaTime);
			break;
		case STATE_DIALOG:
			UpdateDialog(deltaTime);
			break;
		}
	}

	/**
	 * Only new touches go to the dialog; its listener in the constructor sets State back to
	 * STATE_MAP.
	 */
	private void UpdateDialog(float deltaTime) {
		if (Gdx.input.justTouched()) {
			reviewDialog.UpdateInput(Gdx.input.getX(), ScreenHeight
					- Gdx.input.getY());
		}
	}

	/**
	 * Starts one straight leg. Because fX and fY are the whole offset, each frame's step scales
	 * with the leg's length: a 100-unit leg at a delta of 0.016 seconds moves 1.6 units per frame.
	 */
	public void MoveTo(float x, float y) {
		DestinationPoint.set(x, y);
		fX = DestinationPoint.x - playerPosition.x;
		fY = DestinationPoint.y - playerPosition.y;
		dist = playerPosition.dst(DestinationPoint);
		step = playerSpeed / dist;
		playerState = STATE_MOVING;
	}

	/**
	 * Appends at index LevelsCount; the tester rectangle starts a quarter of the button's width
	 * and height in from its corner.
	 */
	public void CreateRect(float x, float y, float w, float h) {
		LevelButtons[LevelsCount] = new Rectangle(x, y, w, h);
		LevelsTesters[LevelsCount] = new Rectangle(x + w / 4, y + h / 4, 15, 15);
		LevelsCount++;
	}
	
	private static final float FADEOUT_LENGTH = 2.0f;

	@Override
	public void present(float deltaTime) {
		Gdx.gl10.glClear(GL10.GL_COLOR_BUFFER_BIT);
		Cam.update();
		batch.setProjectionMatrix(Cam.combined);
		batch.begin();
		batch.draw(Assets.MapTexture, 0, MapY, ScreenWidth, MapHeight);
		// Open points are drawn at the scaled marker size, centred in their button; locked points
		// are drawn at their region's own size from the button's corner.
		for (int i = 0; i < LevelsCount; i++) {
			if (LevelStates[i]) {
				batch.draw(Assets.MapPoint, LevelButtons[i].x
						+ (LevelButtons[i].width - LevelButtonWidth) / 2,
						LevelButtons[i].y
								+ (LevelButtons[i].height - LevelButtonHeight)
								/ 2, LevelButtonWidth, LevelButtonHeight);
			} else {
				batch.draw(Assets.MapDisabledPoint, LevelButtons[i].x,
						LevelButtons[i].y);
			}
		}
		batch.draw(Assets.MapPlayer, playerPosition.x - PlayerWidth / 2,
				playerPosition.y - PlayerHeight / 2, PlayerWidth, PlayerHeight);
		// The headline, play button and level label show only while the marker rests on its
		// selected level and no dialog is open.
		if (ShowPlayButton && !ShowDialog) {
			batch.draw(Assets.MapHeadLine, 0, ScreenHeight
					- Resizer.ResizeHeight(100), ScreenWidth,
					Resizer.ResizeHeight(100));
			batch.draw(Assets.PlayButton, PlayButton.x, PlayButton.y,
					PlayButton.width, PlayButton.height);
			Assets.MenuFont.draw(batch, "Level" + (CurrentLevelNumber + 1),
					Resizer.ResizeWidth(40), ScreenHeight
							- Resizer.ResizeHeight(30));
		}
		if (ShowDialog) {
			reviewDialog.Draw(batch);
		}
		// After Play is tapped, each frame fades the music, covers the screen with the tint and
		// shows the loading text. alpha rises 0.05 per frame, so the switch comes after about
		// twenty frames.
		if (LevelSelected) {
			FadeOut(deltaTime);
			batch.draw(Assets.Tint,0,0,ScreenWidth,ScreenHeight);
			batch.setColor(1, 1, 1, 1);
			Assets.MenuFont.draw(batch, "Loading...",
					ScreenWidth / 2 - Assets.MenuFont.getBounds("Loading...").width / 2,
					ScreenHeight / 2 + Assets.MenuFont.getXHeight());
			alpha += 0.05f;
			if (alpha >= 1) {
				// Game assets are loaded before the menu and map assets are released. The level
				// saved is CurrentLevelNumber plus one, the same numbering as the label.
				Assets.MenuMusic.stop();
				Settings.SetLevel(CurrentLevelNumber + 1);
				Assets.load();
				if (Assets.MenuInterface != null)
					Assets.UnloadMenuScreen();
				Assets.MenuMusic.dispose();
				Assets.UnloadMapItems();
				mGame.SetScreen(new GameScreen(mGame, Settings.level));
			}
		}
		batch.end();
	}

	public void UpdateHeadLine() {
		if (HeadLineAction == ACTION_SHOW) {
			HeadLineY = -15;
			if (HeadLineY <= (ScreenHeight - 100)) {
				HeadLineAction = ACTION_STOP;
			}
		} else if (HeadLineAction == ACTION_HIDE) {
			HeadLineY = 15;
			if (HeadLineY > ScreenHeight) {
				HeadLineAction = ACTION_STOP;
			}
		}
	}

	/**
	 * Marks levels 0 through CurrentLevelProgress as open: progress 2 opens points 0, 1 and 2.
	 */
	public void CheckLevels() {
		for (int i = 0; i < Settings.CurrentLevelProgress + 1; i++) {
			LevelStates[i] = true;
		}
	}

	/**
	 * Volume falls linearly with the time since the fade began: at 0.5 seconds it is 0.75. At 60
	 * frames per second the loading switch comes near 0.33 seconds, at about 0.83 volume, and
	 * present then stops the music itself.
	 */
	public void FadeOut(float DeltaTime) {
		alphaTime += DeltaTime;
		Assets.MenuMusic.setVolume(1.0f - alphaTime/FADEOUT_LENGTH);
		if(alphaTime/FADEOUT_LENGTH>=1){
			Assets.MenuMusic.stop();
		}
	}

	/**
	 * Targets the centre of the level's button, the same point the constructor uses for the
	 * marker's start.
	 */
	public void MoveToLevel(int number) {
		MoveTo(LevelButtons[number].x + LevelButtons[number].width / 2,
				LevelButtons[number].y + LevelButtons[number].height / 2);
	}

	@Override
	public void resume() {
	}

	@Override
	public void pause() {
	}

	@Override
	public void dispose() {
		// Only the batch belongs to this screen; present releases the map and menu assets before
		// the game screen starts.
		batch.dispose();
	}

	public void LoadLayout(float screenWidth, float screenHeight) {
	}
}
