/*
 * A 200×200 area that plays a found effect in Draw. Once isFound is set, the label rises 20 units
 * per second, the icon grows 96 units per second, and both fade by 0.5 alpha per second.
 */
package elretix.prehistoric.game;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Rectangle;

public class Secret
{
	public Rectangle Bounds;
	public boolean isFound;
	public ParticleEffect Effect;
	public boolean Triggered;
	public float AnimTime,Alpha;
	private String Text = "You found\ns Secret";
	private BitmapFont.TextBounds textbounds;
	public float StateTime;
	public Secret(float x,float y){
		Bounds = new Rectangle(x, y, 200, 200);
		isFound = false;
		AnimTime = 0;
		Alpha = 1.0f;
		
		// Any language other than English gets the Russian label.
		if(Settings.Language == Settings.LANGUAGE_ENGLISH)
			Text = "+Secret";
			else
				Text = "+СЕКРЕТ";
		
		// The label is measured once so Draw can centre it horizontally.
		textbounds = new BitmapFont.TextBounds(Assets.ProfileDialogFont.getMultiLineBounds(Text));
		
	}
	public void Update(float deltaTime){
		
	}
	public void Draw(float deltaTime,SpriteBatch batch){
		
		if(Bounds.x <0 )
			return;
		
		if(isFound){
			
			AnimTime +=deltaTime ;
			batch.setColor(1, 1, 1, Alpha);
			Assets.ProfileDialogFont.setColor(1, 1, 1, Alpha);
			Assets.ProfileDialogFont.draw(batch, Text, Bounds.x + ( Bounds.width -   textbounds.width) / 2, Bounds.y + Bounds.height  + 20 * AnimTime);
			Assets.ProfileDialogFont.setColor(1, 1, 1, 1);
			batch.draw(Assets.SecretRegion, Bounds.x + (Bounds.width - 96 * AnimTime) / 2, Bounds.y + (Bounds.height - 96 * AnimTime) / 2, 96 * AnimTime,
					96 * AnimTime);
			batch.setColor(1, 1, 1, 1);
			Alpha-=0.5f * deltaTime;
			// Starting from 1, alpha drops below 0.1 after about 1.8 s. The bounds then move to
			// (-100, -100), and from then on Draw returns at once.
			if(Alpha<0.1f){
				Bounds.setX(-100);
				Bounds.setY(-100);
			}
			
		}
	}
}
