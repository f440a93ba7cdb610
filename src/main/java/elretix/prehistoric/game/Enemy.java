package elretix.prehistoric.game;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Rectangle;

/**
 * Walks from its start x to x + pathX and back: a turtle (Type 1) or a snail (any other Type).
 */
public class Enemy {
	public static final int TYPE_TURTLE = 1;
	private static final float SPEED = 60;
	public float mX, mY;
	public Rectangle Rect;
	public boolean Alive = true;
	private float StartX, EndX, StateTime;
	private int Direction = 1;
	private Animation Forward, Back;

	public Enemy(float x, float y, float pathX, int Type) {
		mX = x;
		mY = y;
		StartX = Math.min(x, x + pathX);
		EndX = Math.max(x, x + pathX);
		if (Type == TYPE_TURTLE) {
			Forward = Assets.TurtleAnimation;
			Back = Assets.BackTurtleAnimation;
			Rect = new Rectangle(x, y, 128, 64);
		} else {
			Forward = Assets.SnailAnimation;
			Back = Assets.SnailBackAnimation;
			Rect = new Rectangle(x, y, 95, 64);
		}
	}

	public void Update(float deltaTime) {
		StateTime += deltaTime;
		mX += Direction * SPEED * deltaTime;
		if (mX >= EndX) {
			mX = EndX;
			Direction = -1;
		} else if (mX <= StartX) {
			mX = StartX;
			Direction = 1;
		}
		Rect.x = mX;
	}

	public void Draw(SpriteBatch batch) {
		if (Alive)
			batch.draw((Direction == 1 ? Forward : Back).getKeyFrame(StateTime, true), mX, mY);
	}

	/**
	 * The rectangle shrinks to nothing, so the player can't touch a removed enemy.
	 */
	public void Remove() {
		Alive = false;
		Rect.set(0, 0, 0, 0);
	}
}
