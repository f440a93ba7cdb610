/*
 * Falling leaf that, once Active, drops 150 units per second while swaying sideways at 100 per
 * second, reversing whenever Dist passes 250. Draw picks one of three leaf animations by Color;
 * any other Color draws nothing.
 */
package elretix.prehistoric.game;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Rectangle;

public class LeafAnimation extends CompoundAnimation {
	public int Color;
	public int direction = 1;
	public Rectangle Trigger;
	public float Dist;

	public LeafAnimation(float x, float y) {
		super(x, y);
		type = 2;
		Bounds = new Rectangle(x, y, 64, 32);
		// Default trigger box lies 400 below the leaf.
		Trigger = new Rectangle(x, y - 400, 100, 100);
		Color = 1;
	}
	
	public LeafAnimation(float x, float y,int col,float trigx,float trigy) {
		super(x, y);
		type = 2;
		Color = col;
		Bounds = new Rectangle(x, y, 64, 32);
		Trigger = new Rectangle(trigx,trigy, 100, 100);
		// This constructor starts the leaf inactive.
		Active = false;
	}

	@Override
	public void ResetPosition() {		
	}

	@Override
	public void Update(float DeltaTime) {
		if (Active) {
			AnimationTime += DeltaTime;
			mX += 100 * direction * DeltaTime;
			Dist += 300 * DeltaTime;
			mY -= 150 * DeltaTime;
			// Dist grows 300 per second, so the sway flips about every 0.83 s, about 83 units
			// sideways per half-swing.
			if (Dist > 250) {
				direction *= -1;
				Dist = 0;
			}
		}
	}

	@Override
	public void Draw(SpriteBatch batch) {
		switch (Color) {
		case 1:
			batch.draw(Assets.LeafAnim.getKeyFrame(AnimationTime, true), mX, mY);
			break;
		case 2:
			batch.draw(Assets.GreenLeafAnim.getKeyFrame(AnimationTime, true),
					mX, mY);
			break;
		case 3:
			batch.draw(Assets.RedLeafAnim.getKeyFrame(AnimationTime, true), mX,
					mY);
			break;
		}
	}

	@Override
	public void ChangeAnimation(int x) {
	}

	@Override
	public void UpdatePosition() {
	}

}
