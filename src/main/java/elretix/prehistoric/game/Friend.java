package elretix.prehistoric.game;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Rectangle;

/**
 * A caged bird: red, green or blue by color 1 to 3. Once hit the cage breaks and the bird flies
 * off.
 */
public class Friend {
	public float mX, mY;
	public Rectangle Bounds;
	public boolean hit, free;
	private float StateTime, FreeTime;
	private Animation Wait, Fly;

	public Friend(float x, float y, int color) {
		mX = x;
		mY = y;
		Bounds = new Rectangle(x, y, 96, 96);
		switch (color) {
		case 2:
			Wait = Assets.GreenBird_wait;
			Fly = Assets.GreenBird_fly;
			break;
		case 3:
			Wait = Assets.BlueBird_wait;
			Fly = Assets.BlueBird_fly;
			break;
		default:
			Wait = Assets.RedBird_wait;
			Fly = Assets.RedBird_fly;
		}
	}

	public void Update(float deltaTime) {
		StateTime += deltaTime;
		if (hit && !free) {
			free = true;
			FreeTime = 0;
		}
		if (free)
			FreeTime += deltaTime;
	}

	public void draw(SpriteBatch batch) {
		if (!free) {
			batch.draw(Wait.getKeyFrame(StateTime, true), mX - 16, mY);
			batch.draw(Assets.Cage, mX, mY, Bounds.width, Bounds.height);
			return;
		}
		if (!Assets.CageAnimation.isAnimationFinished(FreeTime))
			batch.draw(Assets.CageAnimation.getKeyFrame(FreeTime, false), mX - 80, mY);
		// The bird flies up and to the right, 150 px a second.
		batch.draw(Fly.getKeyFrame(FreeTime, true), mX - 16 + 150 * FreeTime, mY + 150 * FreeTime);
	}
}
