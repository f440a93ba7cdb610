package elretix.prehistoric.game;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Rectangle;

/**
 * A level decoration that GameScreen activates the first time the player overlaps Bounds, and
 * then updates every frame.
 */
public abstract class CompoundAnimation {
	public float mX, mY;
	public int type;
	public Rectangle Bounds;
	public boolean Active;
	public float AnimationTime;

	public CompoundAnimation(float x, float y) {
		mX = x;
		mY = y;
	}

	public abstract void ResetPosition();

	public abstract void Update(float DeltaTime);

	public abstract void Draw(SpriteBatch batch);

	public abstract void ChangeAnimation(int x);

	public abstract void UpdatePosition();
}
