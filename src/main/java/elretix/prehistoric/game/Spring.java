package elretix.prehistoric.game;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;

public class Spring 
{
	public float mX;
	public float mY;
	private TextureRegion WaitTex;
	public float w;
	public float h;
	public Rectangle Rect;
	public float AnimTime = 0;
	public boolean triggered;
	
	public Spring(float x, float y)
	{
		mX = x;
		mY = y;
		
		w = 75;
		h = 46;
		
		// Hitbox is narrower and lower than the sprite: 20 off the left and 10 off the top. For
		// 75x46 it is 55x36.
		Rect = new Rectangle(mX+20, mY, w-20, h-10);
		
		WaitTex = Assets.MushroomAnim.getKeyFrame(0.1f,false);
	}
	
	public void Draw(SpriteBatch batch) 
	{
		if (triggered)
		{
			// AnimTime advances only in Draw, so the animation progresses only while the spring is
			// drawn.
			batch.draw(Assets.MushroomAnim.getKeyFrame(AnimTime,true),mX,mY);
			AnimTime += Gdx.graphics.getDeltaTime();
		
			// Each trigger plays one second of the looping animation, then the spring returns to
			// the idle frame.
			if (AnimTime > 1)
			{
				// if animation is ended, disable triggered variable and set animtime to zero
				triggered = false;
				AnimTime = 0;
			}
		}
		else
		{
			// if spring is idle, we draw the waiting frame
			batch.draw(WaitTex,mX,mY);
		}
	}
}
