package elretix.prehistoric.game;

/**
 * Twitter sharing goes through the same share chooser as FacebookActivity.
 */
public class TweeterActivity extends FacebookActivity {
}
