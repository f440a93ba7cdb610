/*
 * Holds the game's textures, regions, animations, sounds, music and fonts in public static fields
 * that screens read directly, and loads and releases them in groups: level assets, map items,
 * settings and dialog controls, the result screen, the high-score screen and the menu. Each loader
 * reads internal files and cuts regions from sprite sheets at fixed rectangles; the matching
 * unloader disposes the underlying textures, fonts and audio and clears some fields to null.
 * Fields such as SecretRegion, BonusAnimation, TurtleAnimation, RedBird_fly, RedBirdRegion,
 * ResultBackground and MenuMusic are written by more than one loader, so an unloader releases
 * whatever the field holds when it runs. Several loaders branch on Settings.Language.
 */
package elretix.prehistoric.game;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

/**
 * All members are static and there is no instance state, so a screen reads assets as Assets.Name
 * once the group that fills that field has been loaded.
 */
public class Assets {
    ///////////////////////////////////////////////
    ////////////LEVEL ASSETS///////////////////////
    ///////////////////////////////////////////////
    public static Texture Controls, Pushed, Tint, SettingsControlsTexture;
    public static TextureRegion LevelBackgroundRegion, BackArrow, ForwardArrow, PauseRegion, JumpButton, BackArrowPressed, ForwardArrowPressed, JumpButtonPressed, CloseButton, GlobeIcon, SecretRegion;
    public static TextureRegion YellowLeafRegion, RedLeafRegion, GreenLeafRegion, MenuInterface, NextLevel, RedBirdRegion, GreenBirdRegion, BlueBirdRegion, Dino_ChewRegion, Dino_RiseRegion, PauseDialog, MapHeadLine, MovingPlatform, CageRegion, Cage;
    public static TextureRegion VKMenuButton, TweeterMenuButton, FacebookMenuButton, FriendsIcon, EnemiesIcon, MapTexture;
    public static TextureRegion MapPoint, MapDisabledPoint, MapPlayer, ReviewDialog, BonusButton, LevelsButton, VolumePad, VolumeController, SettingsArrowBack, SettingsArrowForward, HighScoreLine, logo, BushEyes_Bush, BushEyes_back, BushEyes_Eyes;
    public static Animation RedBird_fly, RedBird_wait, GreenBird_fly, GreenBird_wait, BlueBird_fly, BlueBird_wait, DinoChew, DinoRise;
    public static Animation SnailAnimation, SnailBackAnimation, MushroomAnim, TurtleAnimation, BackTurtleAnimation, TakeEffectAnim, BonusAnimation, LeafAnim, RedLeafAnim, GreenLeafAnim, CageAnimation;
    public static Texture Heart, Shade, ResultBackground, MapItemsTexture, LeavesTexture, ReviewDialogTexture, Dino, BirdsTexture, EndingBone;
    public static TextureRegion Result, Restart, FaceBookRes, VKRes, TwitterRes, PlayButton, Dino_bk, ExitPushed, OptionsPushed, HighScoresPushed, PlayPushed, Labels, SharingButtons, MenuBackgroundRegion;
    public static Music MapMusic, MenuMusic;
    public static Sound clicksound, bang, coinsound, playerDead, jumpsound, playerHit, enemyDead, BirdSound, CageBroken;
    public static Animation DustAnimation, FacebookAnim, VKAnim, TwitterAnim, CompleteAnimation;
    public static ParticleEffect SecretEffect;
    public static Music music;
    public static BitmapFont ProfileDialogFont, MenuFont, ResultFont, HelpFont, font;

    /**
     * Each call builds a new Texture, so loading the same path twice gives two separate textures
     * that must each be disposed.
     */
    public static Texture loadTexture(String file) {
        return new Texture(Gdx.files.internal(file));
    }

    /**
     * Loads the level-play assets. The bird and cage regions must be assigned before
     * PrepareAnimation runs, because it splits RedBirdRegion, GreenBirdRegion, BlueBirdRegion and
     * CageRegion into frames.
     */
    public static void load() {
        LevelBackgroundRegion = new TextureRegion(loadTexture("data/background1.jpg"), 0, 0, 1024, 768);
        SecretRegion = new TextureRegion(loadTexture("data/secret.png"), 0, 0, 96, 96);
        Controls = loadTexture("data/controls.png");
        // The controls sheet is a grid of 128-pixel cells: the first row holds back, forward, jump
        // and pause at x 0, 128, 256 and 384, and the row at y 128 holds the pressed versions of
        // the first three.
        BackArrow = new TextureRegion(Controls, 0, 0, 128, 128);
        ForwardArrow = new TextureRegion(Controls, 128, 0, 128, 128);
        PauseRegion = new TextureRegion(Controls, 384, 0, 128, 128);
        JumpButton = new TextureRegion(Controls, 256, 0, 128, 128);
        BackArrowPressed = new TextureRegion(Controls, 0, 128, 128, 128);
        ForwardArrowPressed = new TextureRegion(Controls, 128, 128, 128, 128);
        JumpButtonPressed = new TextureRegion(Controls, 256, 128, 128, 128);
        BirdsTexture = loadTexture("data/birds.png");
        // Each bird strip is 512 by 256, which the animation code splits into two rows of four
        // 128-pixel cells; red sits at y 0, blue at y 256 and green at y 512.
        RedBirdRegion = new TextureRegion(BirdsTexture, 0, 0, 512, 256);
        GreenBirdRegion = new TextureRegion(BirdsTexture, 0, 512, 512, 256);
        BlueBirdRegion = new TextureRegion(BirdsTexture, 0, 256, 512, 256);
        CageRegion = new TextureRegion(BirdsTexture, 405, 0, 256, 512);
        Cage = new TextureRegion(BirdsTexture, 566, 30, 75, 65);
        Heart = loadTexture("data/heart.png");
        Shade = loadTexture("data/black.png");
        // bush.png is loaded once per region, so the three bush regions each own a separate
        // texture, and Unload disposes all three.
        BushEyes_Bush = new TextureRegion(loadTexture("data/bush.png"), 0, 0, 192, 139);
        BushEyes_back = new TextureRegion(loadTexture("data/bush.png"), 192, 64, 64, 64);
        BushEyes_Eyes = new TextureRegion(loadTexture("data/bush.png"), 192, 0, 64, 64);
        MovingPlatform = new TextureRegion(Assets.loadTexture("data/platform2.png"), 0, 0, 212, 47);
        // obj_icons.png is also loaded twice, once for each icon, which is why Unload disposes
        // both icon textures.
        FriendsIcon = new TextureRegion(loadTexture("data/obj_icons.png"), 63, 0, 48, 48);
        EnemiesIcon = new TextureRegion(loadTexture("data/obj_icons.png"), 0, 0, 48, 48);
        //************** Sounds *****************//
        jumpsound = Gdx.audio.newSound(Gdx.files.internal("data/Sounds/mushroom2.ogg"));
        enemyDead = Gdx.audio.newSound(Gdx.files.internal("data/Sounds/kill1.ogg"));
        playerHit = Gdx.audio.newSound(Gdx.files.internal("data/Sounds/injury.ogg"));
        coinsound = Gdx.audio.newSound(Gdx.files.internal("data/Sounds/bonus.ogg"));
        // The level music loops but gets no volume here.
        music = Gdx.audio.newMusic(Gdx.files.internal("data/Sounds/ingame.mp3"));
        music.setLooping(true);
        CageBroken = Gdx.audio.newSound(Gdx.files.internal("data/Sounds/cage.ogg"));
        BirdSound = Gdx.audio.newSound(Gdx.files.internal("data/Sounds/cage-bird.ogg"));
        PrepareAnimation();
        SecretEffect = new ParticleEffect();
        // The first handle is the effect definition; the second is the directory in which the
        // effect's images are looked up.
        SecretEffect.load(Gdx.files.internal("data/secret_firework"), Gdx.files.internal("data/"));
        EndingBone = loadTexture("data/ending_bone.png");
        // The false argument leaves the glyphs unflipped, for the default y-up drawing.
        font = new BitmapFont(Gdx.files.internal("data/fonts/font.fnt"), Gdx.files.internal("data/fonts/font.png"), false);
    }

    /**
     * Disposing a texture invalidates every region cut from it. BackArrow, the bird animations and
     * the rest must not be drawn after this. Calling this before load(), or after UnloadHighScore
     * has dropped BonusAnimation, throws NullPointerException.
     */
    public static void Unload() {
        EndingBone.dispose();
        font.dispose();
        SecretEffect.dispose();
        CageBroken.dispose();
        BirdSound.dispose();
        music.dispose();
        coinsound.dispose();
        playerHit.dispose();
        enemyDead.dispose();
        jumpsound.dispose();
        FriendsIcon.getTexture().dispose();
        EnemiesIcon.getTexture().dispose();
        // The textures PrepareAnimation loads for the take effect, bonus, leaves, dino, turtle,
        // snail and mushroom animations.
        TakeEffectAnim.getKeyFrame(0).getTexture().dispose();
        BonusAnimation.getKeyFrame(0).getTexture().dispose();
        LeavesTexture.dispose();
        Dino.dispose();
        BackTurtleAnimation.getKeyFrame(0).getTexture().dispose();
        SnailAnimation.getKeyFrame(0).getTexture().dispose();
        MushroomAnim.getKeyFrame(0).getTexture().dispose();
        MovingPlatform.getTexture().dispose();
        // Only MovingPlatform and BushEyes_Bush are set to null here; the other fields keep
        // references to disposed objects until load runs again.
        MovingPlatform = null;
        BushEyes_Bush.getTexture().dispose();
        BushEyes_back.getTexture().dispose();
        BushEyes_Eyes.getTexture().dispose();
        BushEyes_Bush = null;
        Shade.dispose();
        Heart.dispose();
        BirdsTexture.dispose();
        Controls.dispose();
        // SecretRegion is also reassigned by LoadResultScreen and LoadHighScoreScreen. The
        // texture disposed here is whichever one it holds at this moment.
        SecretRegion.getTexture().dispose();
        LevelBackgroundRegion.getTexture().dispose();
    }

    /**
     * Splits the texture into a grid of frameWidth by frameHeight cells and copies them row by
     * row, reading at most columns cells from each of the first lines rows, until count frames are
     * taken. For the turtle sheet with 4 columns, 2 lines and count 5, the result is row 0 cells 0
     * to 3, then row 1 cell 0. The break leaves only the inner loop, but every later check also
     * fails once count is reached. If count exceeds lines times columns, the trailing entries stay
     * null; lines or columns larger than the split grid throw ArrayIndexOutOfBoundsException.
     */
    public static TextureRegion[] PrepareFrames(Texture tex, int columns, int lines, int count, int frameWidth, int frameHeight) {
        TextureRegion[] result = new TextureRegion[count];
        int FrameN = 0;
        TextureRegion[][] frames = TextureRegion.split(tex, frameWidth, frameHeight);
        for (int i = 0; i < lines; i++) {
            for (int j = 0; j < columns; j++) {
                if (FrameN < count) {
                    result[FrameN] = frames[i][j];
                    FrameN++;
                } else {
                    break;
                }
            }
        }
        return result;
    }

    /**
     * The outer loop walks the first index of the split grid (its rows) for columns iterations,
     * and the inner loop walks the second index (cells in a row) for lines iterations, so the
     * parameter named lines is the count per row. Each cell is copied into a new TextureRegion.
     * For DinoRise, a 256 by 256 region split at 107 by 111 gives a 2 by 2 grid, and (2, 2) yields
     * cells [0][0], [0][1], [1][0], [1][1].
     */
    public static TextureRegion[] MakeFrames(TextureRegion[][] frames, int lines, int columns) {
        TextureRegion[] res = new TextureRegion[lines * columns];
        int n = 0;
        for (int i = 0; i < columns; i++) {
            for (int j = 0; j < lines; j++) {
                res[n] = new TextureRegion(frames[i][j]);
                n++;
            }
        }
        return res;
    }

    /**
     * Loads the level-map screen: the map image, map markers, the review dialog and its buttons,
     * the tint and the play button. UnloadMapItems releases these.
     */
    public static void loadMapItems() {
        MapTexture = new TextureRegion(loadTexture("data/map1.jpg"), 0, 0, 1024, 768);
        MapItemsTexture = loadTexture("data/MapItems.png");
        MapPoint = new TextureRegion(MapItemsTexture, 0, 100, 32, 27);
        MapDisabledPoint = new TextureRegion(MapItemsTexture, 32, 100, 32, 25);
        MapHeadLine = new TextureRegion(MapItemsTexture, 0, 0, 512, 100);
        MapPlayer = new TextureRegion(MapItemsTexture, 0, 125, 60, 65);
        //Dialog items
        ReviewDialogTexture = Assets.loadTexture("data/rev.png");
        ReviewDialog = new TextureRegion(ReviewDialogTexture, 0, 60, 512, 325);
        BonusButton = new TextureRegion(ReviewDialogTexture, 5, 400, 105, 105);
        LevelsButton = new TextureRegion(ReviewDialogTexture, 132, 400, 105, 105);
        CloseButton = new TextureRegion(ReviewDialogTexture, 252, 412, 40, 40);
        Tint = Assets.loadTexture("data/tint.png");
        // Any language but English falls back to Russian
        if (Settings.Language == Settings.LANGUAGE_ENGLISH)
            PlayButton = new TextureRegion(Assets.loadTexture("data/playbutton_eng.png"));
        else
            PlayButton = new TextureRegion(Assets.loadTexture("data/playbutton_rus.png"));
    }

    /**
     * Builds every level animation; the first argument to each Animation is the seconds each frame
     * is shown.
     */
    public static void PrepareAnimation() {
        //Bonus animation
        TextureRegion[] EffectFrames = TextureRegion.split(loadTexture("data/takeEffect.png"), 64, 64)[0];
        TakeEffectAnim = new Animation(0.16f, EffectFrames);
        EffectFrames = TextureRegion.split(loadTexture("data/bonus_frames.png"), 32, 32)[0];
        BonusAnimation = new Animation(0.15f, EffectFrames);
        LeavesTexture = loadTexture("data/leaves.png");
        // The leaves sheet has 64 by 32 cells: row 0 is green, row 1 feeds LeafAnim (the same
        // strip YellowLeafRegion covers at y 32), and row 2 is red. Each split call builds a fresh
        // grid over the same texture.
        YellowLeafRegion = new TextureRegion(LeavesTexture, 0, 32, 256, 32);
        EffectFrames = TextureRegion.split(LeavesTexture, 64, 32)[1];
        LeafAnim = new Animation(0.2f, EffectFrames);
        EffectFrames = TextureRegion.split(LeavesTexture, 64, 32)[2];
        RedLeafAnim = new Animation(0.2f, EffectFrames);
        EffectFrames = TextureRegion.split(LeavesTexture, 64, 32)[0];
        GreenLeafAnim = new Animation(0.2f, EffectFrames);
        //Dinosaur animation
        Dino = loadTexture("data/dino.png");
        Dino_bk = new TextureRegion(Dino, 256, 0, 256, 256);
        Dino_RiseRegion = new TextureRegion(Dino, 0, 0, 256, 256);
        // DinoRise takes four 107 by 111 cells from the top-left 256-pixel square of the dino
        // sheet.
        EffectFrames = MakeFrames(Dino_RiseRegion.split(107, 111), 2, 2);
        DinoRise = new Animation(0.1f, EffectFrames);
        Dino_ChewRegion = new TextureRegion(Dino, 0, 256, 256, 128);
        // A 256 by 128 region split at 72 by 128 is one row of 3 cells (256 / 72 = 3), and
        // MakeFrames(..., 3, 1) copies all three.
        EffectFrames = MakeFrames(Dino_ChewRegion.split(72, 128), 3, 1);
        DinoChew = new Animation(0.2f, EffectFrames);
        // Turtle animation
        EffectFrames = PrepareFrames(loadTexture("data/turtle_frames.png"), 4, 2, 5, 128, 64);
        TurtleAnimation = new Animation(0.2f, EffectFrames);
        // The frames are copied before flipping, because flip changes the region it is called on;
        // flipping the originals would also mirror TurtleAnimation.
        TextureRegion[] Frames = new TextureRegion[5];
        for (int i = 0; i < 5; i++) {
            TextureRegion frame = new TextureRegion(EffectFrames[i]);
            frame.flip(true, false);
            Frames[i] = frame;
        }
        BackTurtleAnimation = new Animation(0.2f, Frames);
        //Snail animation
        try {
            EffectFrames = PrepareFrames(loadTexture("data/snail_frames.png"), 4, 1, 4, 95, 64);
            SnailAnimation = new Animation(0.2f, EffectFrames);
        } catch (Exception e) {
            Gdx.app.log("Error", e.toString());
        }
        // Mirrored copies give the snail's opposite walking direction, as was done for the turtle.
        Frames = new TextureRegion[4];
        for (int i = 0; i < 4; i++) {
            TextureRegion frame = new TextureRegion(EffectFrames[i]);
            frame.flip(true, false);
            Frames[i] = frame;
        }
        SnailBackAnimation = new Animation(0.2f, Frames);
        EffectFrames = PrepareFrames(loadTexture("data/mushroom_frames.png"), 3, 1, 3, 96, 64);
        MushroomAnim = new Animation(0.1f, EffectFrames);
        // Row 1 of each bird strip holds the flight frames; only its first two cells are copied,
        // while the waiting animation uses all four cells of row 0 directly.
        EffectFrames = RedBirdRegion.split(128, 128)[1];
        TextureRegion[] t = new TextureRegion[2];
        for (int i = 0; i < 2; i++) {
            t[i] = new TextureRegion(EffectFrames[i]);
        }
        RedBird_fly = new Animation(0.1f, t);
        EffectFrames = RedBirdRegion.split(128, 128)[0];
        RedBird_wait = new Animation(0.1f, EffectFrames);
        EffectFrames = GreenBirdRegion.split(128, 128)[0];
        GreenBird_wait = new Animation(0.1f, EffectFrames);
        EffectFrames = GreenBirdRegion.split(128, 128)[1];
        t = new TextureRegion[2];
        for (int i = 0; i < 2; i++) {
            t[i] = new TextureRegion(EffectFrames[i]);
        }
        GreenBird_fly = new Animation(0.1f, t);
        EffectFrames = BlueBirdRegion.split(128, 128)[0];
        BlueBird_wait = new Animation(0.1f, EffectFrames);
        EffectFrames = BlueBirdRegion.split(128, 128)[1];
        t = new TextureRegion[2];
        for (int i = 0; i < 2; i++) {
            t[i] = new TextureRegion(EffectFrames[i]);
        }
        BlueBird_fly = new Animation(0.1f, t);
        // A 256 by 512 region split at 256 by 96 gives 5 rows of one cell (512 / 96 = 5), and each
        // row's single cell becomes one cage frame.
        TextureRegion[][] temp = CageRegion.split(256, 96);
        EffectFrames = new TextureRegion[5];
        for (int i = 0; i < 5; i++)
            EffectFrames[i] = new TextureRegion(temp[i][0]);
        CageAnimation = new Animation(0.1f, EffectFrames);
    }

    public static void TrimFrames(int fn, TextureRegion[] frames) {
        TextureRegion[] temp = new TextureRegion[frames.length - fn];
        for (int i = 0; i < temp.length; i++) {
            temp[i] = frames[i];
        }
    }

    /**
     * Produces frameCount regions by stepping a running offset across the texture row by row.
     * After each frame the x offset grows by frameWidth, and once it reaches columns times
     * frameWidth it returns to 0 and the y offset grows by frameHeight. With columns 3, frameWidth
     * 50 and offsetX 10, the first three frames start at x 10, 60 and 110, and the fourth starts
     * back at x 10 one frameHeight lower.
     */
    public static TextureRegion[] PrepareFramesOffset(Texture tex, float offsetX, float offsetY, int columns, int lines, float frameWidth, float frameHeight, int frameCount) {
        TextureRegion[] result = new TextureRegion[frameCount];
        float temp_offsetX = 0;
        float temp_offsetY = 0;
        for (int i = 0; i < frameCount; i++) {
            result[i] = new TextureRegion(tex, offsetX + temp_offsetX, offsetY + temp_offsetY, frameWidth, frameHeight);
            temp_offsetX += frameWidth;
            if (temp_offsetX >= columns * frameWidth) {
                temp_offsetX = 0;
                temp_offsetY += frameHeight;
            }
        }
        return result;
    }

    /**
     * Must follow loadMapItems. MapPoint, MapDisabledPoint and MapHeadLine are not cleared, but
     * their texture is disposed here, so they must not be drawn afterwards.
     */
    public static void UnloadMapItems() {
        MapItemsTexture.dispose();
        Tint.dispose();
        MapTexture.getTexture().dispose();
        MapPlayer = null;
        PlayButton.getTexture().dispose();
        ReviewDialogTexture.dispose();
        ReviewDialog = null;
        BonusButton = null;
        LevelsButton = null;
        CloseButton = null;
    }
    ///////////////////////////////////////////////
    ////////////SETTINGS SCREEN ASSETS/////////////
    ///////////////////////////////////////////////

    public static void loadSettings() {
        // loadSettings and LoadDialogItems write SettingsControlsTexture and the same five
        // regions, so UnloadSettings or UnloadDialogItems releases whichever texture was loaded
        // last.
        SettingsControlsTexture = loadTexture("data/settingsControls.png");
        VolumePad = new TextureRegion(SettingsControlsTexture, 0, 0, 256, 7);
        VolumeController = new TextureRegion(SettingsControlsTexture, 0, 30, 31, 35);
        SettingsArrowBack = new TextureRegion(SettingsControlsTexture, 72, 30, 42, 27);
        SettingsArrowForward = new TextureRegion(SettingsControlsTexture, 30, 30, 42, 27);
        HighScoreLine = new TextureRegion(SettingsControlsTexture, 2, 24, 254, 3);
        // A background that LoadMenuScreen or an earlier call loaded is released first.
        if (MenuBackgroundRegion != null)
            MenuBackgroundRegion.getTexture().dispose();
        MenuBackgroundRegion = new TextureRegion(loadTexture("data/small_map.jpg"), 0, 0, 1024, 768);
    }

    public static void UnloadSettings() {
        SettingsControlsTexture.dispose();
        VolumePad = null;
        VolumeController = null;
        SettingsArrowBack = null;
        SettingsArrowForward = null;
        HighScoreLine = null;
    }

    /**
     * libGDX expects a volume from 0 to 1, so Settings.SoundsVolume is taken to lie in that range.
     */
    public static void playSound(Sound sound) {
        sound.play(Settings.SoundsVolume);
    }

    ///////////////////////////////////////////////
    ////////////RESULT SCREEN ASSETS///////////////
    ///////////////////////////////////////////////

    public static void LoadResultScreen() {
        Texture result = loadTexture("data/result.png");
        ResultBackground = loadTexture("data/resultback.jpg");
        Result = new TextureRegion(result, 0, 0, 625, 445);
        SecretRegion = new TextureRegion(result, 915, 312, 96, 96);
        MenuMusic = Gdx.audio.newMusic(Gdx.files.internal("data/Sounds/menu.ogg"));
        MenuMusic.setVolume(Settings.MusicVolume);
        MenuMusic.setLooping(true);
        SharingButtons = new TextureRegion(loadTexture("data/Sicons.png"), 0, 0, 410, 256);
        bang = Gdx.audio.newSound(Gdx.files.internal("data/Sounds/bang.mp3"));
        // When the language is neither English nor Russian, NextLevel, Restart and
        // CompleteAnimation keep whatever values they held before.
        if (Settings.Language == Settings.LANGUAGE_ENGLISH) {
            NextLevel = new TextureRegion(result, 635, 0, 247, 102);
            Restart = new TextureRegion(result, 635, 255, 210, 95);
            // 100eng.png is split into 256 by 128 cells and read as 2 rows of 4, giving 8 frames,
            // of which only the first 6 are copied into the animation.
            TextureRegion[] Temp = MakeFrames(new TextureRegion(loadTexture("data/100eng.png")).split(256, 128), 4, 2);
            TextureRegion[] t = new TextureRegion[6];
            for (int i = 0; i < 6; i++) {
                t[i] = new TextureRegion(Temp[i]);
            }
            CompleteAnimation = new Animation(0.1f, t);
        } else if (Settings.Language == Settings.LANGUAGE_RUSSIAN) {
            NextLevel = new TextureRegion(result, 635, 125, 247, 105);
            Restart = new TextureRegion(result, 635, 350, 210, 92);
            // The Russian sheet uses wider 352 by 128 cells, read as 3 rows of 2, and all 6 frames
            // are used.
            TextureRegion[] Temp = MakeFrames(new TextureRegion(loadTexture("data/100rus.png")).split(352, 128), 2, 3);
            CompleteAnimation = new Animation(0.1f, Temp);
        }
        // The 410 by 256 sharing sheet splits at 82 pixels into 3 rows of 5 cells: row 0 is
        // Facebook, row 1 VK and row 2 Twitter, 5 frames each.
        FacebookAnim = new Animation(0.15f, SharingButtons.split(82, 82)[0]);
        VKAnim = new Animation(0.15f, SharingButtons.split(82, 82)[1]);
        TwitterAnim = new Animation(0.15f, SharingButtons.split(82, 82)[2]);
        FaceBookRes = new TextureRegion(result, 922, 122, 70, 70);
        VKRes = new TextureRegion(result, 922, 26, 70, 70);
        TwitterRes = new TextureRegion(result, 925, 220, 70, 70);
        // Dust frames are 445 by 256 cells from a 900 by 512 region, a 2 by 2 grid read row by
        // row.
        TextureRegion dustRegion = new TextureRegion(loadTexture("data/dust.png"), 0, 0, 900, 512);
        DustAnimation = new Animation(0.1f, MakeFrames(dustRegion.split(445, 256), 2, 2));
        ResultFont = new BitmapFont(Gdx.files.internal("data/fonts/Result_font.fnt"), Gdx.files.internal("data/fonts/Result_font.png"), false);
    }

    /**
     * Disposing FaceBookRes's texture also invalidates Result, NextLevel, Restart, VKRes,
     * TwitterRes and the SecretRegion set by LoadResultScreen, since all are cut from result.png.
     * MenuMusic from LoadResultScreen is not released here.
     */
    public static void UnloadResultScreen() {
        ResultBackground.dispose();
        FaceBookRes.getTexture().dispose();
        ResultFont.dispose();
        SharingButtons.getTexture().dispose();
        // A key frame's texture is the sheet the animation was cut from, so this disposes
        // dust.png, and the next line disposes the language-specific completion sheet.
        DustAnimation.getKeyFrame(0).getTexture().dispose();
        CompleteAnimation.getKeyFrame(0).getTexture().dispose();
        FaceBookRes = null;
        VKRes = null;
        TwitterRes = null;
        SharingButtons = null;
        bang.dispose();
    }

    /**
     * Loads only the settings controls, without the menu background that loadSettings also
     * replaces.
     */
    public static void LoadDialogItems() {
        SettingsControlsTexture = loadTexture("data/settingsControls.png");
        VolumePad = new TextureRegion(SettingsControlsTexture, 0, 0, 256, 7);
        VolumeController = new TextureRegion(SettingsControlsTexture, 0, 30, 31, 35);
        SettingsArrowBack = new TextureRegion(SettingsControlsTexture, 72, 30, 42, 27);
        SettingsArrowForward = new TextureRegion(SettingsControlsTexture, 30, 30, 42, 27);
        HighScoreLine = new TextureRegion(SettingsControlsTexture, 2, 24, 254, 3);
    }

    public static void UnloadDialogItems() {
        SettingsControlsTexture.dispose();
        VolumePad = null;
        VolumeController = null;
        SettingsArrowBack = null;
        SettingsArrowForward = null;
        HighScoreLine = null;
    }

    /**
     * Loads its own copies of the bonus, turtle, red-bird and secret textures into the shared
     * fields, replacing whatever the level loader had put there.
     */
    public static void LoadHighScoreScreen() {
        TextureRegion[] frames = TextureRegion.split(loadTexture("data/bonus_frames.png"), 32, 32)[0];
        BonusAnimation = new Animation(0.15f, frames);
        frames = Assets.PrepareFrames(Assets.loadTexture("data/turtle_frames.png"), 4, 2, 5, 128, 64);
        TurtleAnimation = new Animation(0.2f, frames);
        RedBirdRegion = new TextureRegion(loadTexture("data/birds.png"), 0, 0, 512, 256);
        frames = RedBirdRegion.split(128, 128)[1];
        TextureRegion[] t = new TextureRegion[2];
        for (int i = 0; i < 2; i++) {
            t[i] = new TextureRegion(frames[i]);
        }
        RedBird_fly = new Animation(0.1f, t);
        SecretRegion = new TextureRegion(Assets.loadTexture("data/secret.png"), 0, 0, 96, 96);
    }

    /**
     * Each texture is reached through its animation or region and disposed before the field is
     * nulled, since nulling first would lose the only reference. RedBirdRegion is not cleared and
     * still points at the disposed birds texture. After this, Unload cannot run, because it reads
     * BonusAnimation.
     */
    public static void UnloadHighScore() {
        BonusAnimation.getKeyFrame(0).getTexture().dispose();
        RedBird_fly.getKeyFrame(0).getTexture().dispose();
        TurtleAnimation.getKeyFrame(0).getTexture().dispose();
        BonusAnimation = null;
        RedBird_fly = null;
        TurtleAnimation = null;
        SecretRegion.getTexture().dispose();
        SecretRegion = null;
    }

    /**
     * Loads the main menu. The final loadSettings call finds MenuBackgroundRegion non-null,
     * disposes the small_map texture loaded a few lines earlier and loads it again.
     */
    public static void LoadMenuScreen() {
        MenuMusic = Gdx.audio.newMusic(Gdx.files.internal("data/Sounds/menu.ogg"));
        MenuMusic.setVolume(Settings.MusicVolume);
        MenuMusic.setLooping(true);
        clicksound = Gdx.audio.newSound(Gdx.files.internal("data/Sounds/click.mp3"));
        ResultBackground = loadTexture("data/resultback.jpg");
        MenuBackgroundRegion = new TextureRegion(loadTexture("data/small_map.jpg"), 0, 0, 1024, 768);
        logo = new TextureRegion(loadTexture("data/logo.png"), 0, 0, 512, 182);
        // menu_front.png backs the menu interface, the three social buttons and the globe icon.
        Texture Menu = loadTexture("data/menu_front.png");
        MenuInterface = new TextureRegion(Menu, 0, 0, 1024, 713);
        VKMenuButton = new TextureRegion(Menu, 0, 765, 50, 50);
        TweeterMenuButton = new TextureRegion(Menu, 0, 815, 50, 50);
        FacebookMenuButton = new TextureRegion(Menu, 0, 715, 50, 50);
        GlobeIcon = new TextureRegion(Menu, 0, 865, 64, 64);
        PauseDialog = new TextureRegion(loadTexture("data/pause_dialog.png"), 0, 10, 512, 325);
        Pushed = loadTexture("data/menu_push.png");
        PlayPushed = new TextureRegion(Pushed, 0, 190, 320, 260);
        OptionsPushed = new TextureRegion(Pushed, 350, 275, 384, 153);
        HighScoresPushed = new TextureRegion(Pushed, 15, 30, 430, 157);
        ExitPushed = new TextureRegion(Pushed, 460, 25, 275, 240);
        // Labels is only assigned for English or Russian; for any other language it keeps its
        // previous value.
        if (Settings.Language == Settings.LANGUAGE_ENGLISH)
            Labels = new TextureRegion(loadTexture("data/eng.png"));
        if (Settings.Language == Settings.LANGUAGE_RUSSIAN)
            Labels = new TextureRegion(loadTexture("data/rus.png"));
        ProfileDialogFont = new BitmapFont(Gdx.files.internal("data/fonts/dialog_font.fnt"), Gdx.files.internal("data/fonts/dialog_font.png"), false);
        MenuFont = new BitmapFont(Gdx.files.internal("data/fonts/Baveuse.fnt"), Gdx.files.internal("data/fonts/Baveuse.png"), false);
        // The menu font is scaled uniformly by Resizer.ChangeX.
        MenuFont.setScale(Resizer.ChangeX);
        loadSettings();
    }

    /**
     * Disposing MenuInterface's texture also invalidates the social buttons and GlobeIcon cut from
     * the same sheet. The settings controls that LoadMenuScreen loads through loadSettings are
     * released separately by UnloadSettings.
     */
    public static void UnloadMenuScreen() {
        MenuInterface.getTexture().dispose();
        MenuBackgroundRegion.getTexture().dispose();
        MenuBackgroundRegion = null;
        Pushed.dispose();
        MenuInterface = null;
        Labels.getTexture().dispose();
        Labels = null;
        ResultBackground.dispose();
        MenuMusic.dispose();
        logo.getTexture().dispose();
        logo = null;
    }

    /**
     * The null checks let this run even if the menu was never loaded; the music is stopped before
     * it is released.
     */
    public static void dispose() {
        if (MenuMusic != null) {
            MenuMusic.stop();
            MenuMusic.dispose();
        }
        if (clicksound != null) {
            clicksound.dispose();
        }
    }

    /**
     * Same as dispose but without stopping the music first.
     */
    public static void disposeMusic() {
        if (MenuMusic != null) {
            MenuMusic.dispose();
        }
        if (clicksound != null) {
            clicksound.dispose();
        }
    }

    public static void SetSoundsVolume() {

    }

    public static void SetMusicVolume() {
    }

    /**
     * Must run after LoadMenuScreen, since it dereferences Labels; the old label texture is
     * released before the one for the current Settings.Language is loaded.
     */
    public static void ChangeMenuLanguage() {
        Labels.getTexture().dispose();
        if (Settings.Language == Settings.LANGUAGE_ENGLISH)
            Labels = new TextureRegion(loadTexture("data/eng.png"));
        if (Settings.Language == Settings.LANGUAGE_RUSSIAN)
            Labels = new TextureRegion(loadTexture("data/rus.png"));
    }
}
