/*
 * Always draws the dinosaur's back image and, once Active, draws on top of it the one-shot rise
 * and then the looping chew.
 */
package elretix.prehistoric.game;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Rectangle;

/**
 * Back-layer dinosaur: it rises once when the player first reaches it, then chews.
 */
public class DinoAnimation extends CompoundAnimation {
	private static final int ANIMATION_RISE = 0, ANIMATION_CHEW = 1;
	private int Animation = ANIMATION_RISE;

	public DinoAnimation(float x, float y) {
		super(x, y);
		type = 1;
		Bounds = new Rectangle(x, y, 256, 256);
	}

	@Override
	public void ResetPosition() {
	}

	@Override
	public void Update(float DeltaTime) {
		AnimationTime += DeltaTime;
		// When the rise's last frame has passed, ChangeAnimation switches to chewing and resets
		// AnimationTime, so the chew loop starts at its first frame. The check runs only while
		// rising, so it fires once.
		if (Animation == ANIMATION_RISE && Assets.DinoRise.isAnimationFinished(AnimationTime))
			ChangeAnimation(ANIMATION_CHEW);
	}

	@Override
	public void Draw(SpriteBatch batch) {
		batch.draw(Assets.Dino_bk, mX, mY);
		if (!Active)
			return;
		if (Animation == ANIMATION_RISE)
			batch.draw(Assets.DinoRise.getKeyFrame(AnimationTime, false), mX, mY);
		else
			batch.draw(Assets.DinoChew.getKeyFrame(AnimationTime, true), mX, mY);
	}

	@Override
	public void ChangeAnimation(int x) {
		Animation = x;
		AnimationTime = 0;
	}

	@Override
	public void UpdatePosition() {
	}
}
