/*
 * While Active, a pair of eyes slides up out of the bush during the first second counted since
 * ResetPosition cleared the clock.
 */
package elretix.prehistoric.game;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Rectangle;

/**
 * Foreground bush: once active, a pair of eyes looks out of it, rising over one second.
 */
public class BushEyesAnimation extends CompoundAnimation {
	private static final float RISE = 40;

	public BushEyesAnimation(float x, float y) {
		super(x, y);
		type = 3;
		Bounds = new Rectangle(x, y, 192, 139);
	}

	@Override
	public void ResetPosition() {
		AnimationTime = 0;
	}

	@Override
	public void Update(float DeltaTime) {
		AnimationTime += DeltaTime;
	}

	@Override
	public void Draw(SpriteBatch batch) {
		if (Active) {
			// The clock is capped at one second, so at 0.5 s the eyes sit 20 px up, and from 1 s
			// on they stay 40 px up.
			float rise = Math.min(AnimationTime, 1) * RISE;
			batch.draw(Assets.BushEyes_back, mX + 64, mY + 40 + rise);
			batch.draw(Assets.BushEyes_Eyes, mX + 64, mY + 40 + rise);
		}
		// Drawn last, the bush covers the lower part of the eyes.
		batch.draw(Assets.BushEyes_Bush, mX, mY);
	}

	@Override
	public void ChangeAnimation(int x) {
	}

	@Override
	public void UpdatePosition() {
	}
}
