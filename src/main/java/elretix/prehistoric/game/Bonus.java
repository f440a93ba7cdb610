/*
 * Keeps a coin's spot, hit box and two clocks. Update always advances the spin clock and, once
 * Collected, the pick-up clock, which PickUp restarts. Draw loops the coin until then and
 * afterwards plays the take effect once from the pick-up clock.
 */
package elretix.prehistoric.game;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Rectangle;

/**
 * A coin worth 10 points; after the pick-up the take effect plays once where it was.
 */
public class Bonus {
	public float mX, mY;
	public Rectangle Rect;
	public boolean Collected;
	public int Points = 10;
	private float StateTime, TakenTime;

	public Bonus(float x, float y) {
		mX = x;
		mY = y;
		Rect = new Rectangle(x, y, 32, 32);
	}

	public void Update(float deltaTime) {
		StateTime += deltaTime;
		if (Collected)
			TakenTime += deltaTime;
	}

	public void Draw(SpriteBatch batch) {
		if (!Collected)
			batch.draw(Assets.BonusAnimation.getKeyFrame(StateTime, true), mX, mY);
		else if (!Assets.TakeEffectAnim.isAnimationFinished(TakenTime))
			batch.draw(Assets.TakeEffectAnim.getKeyFrame(TakenTime, false), mX - 16, mY - 16);
	}

	public void PickUp() {
		Collected = true;
		TakenTime = 0;
	}
}
