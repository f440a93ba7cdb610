/*
 * Holds a textured button's draw position and size together with a separate touch rectangle; Draw
 * uses the stored position and size, so WidenRectangle and AddRectWidth change only the hit area.
 */
package elretix.prehistoric.game;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;

public class OnScreenButton {
	public float PositionX;
	public float PositionY;
	public float Width, Height;
	public TextureRegion texture;
	public Rectangle Rect;
	
	public OnScreenButton(TextureRegion tex, float x, float y){
		texture = tex;
		PositionX = x;
		PositionY = y;
		Rect = new Rectangle(x, y, tex.getRegionWidth(), tex.getRegionHeight());
		Width = Rect.width;
		Height = Rect.height;
	}
	
	public OnScreenButton(TextureRegion tex, float x, float y, float w, float h){
		texture = tex;
		PositionX = x;
		PositionY = y;
		Rect = new Rectangle(x, y, w, h);
		Width = Rect.width;
		Height = Rect.height;
	}
	
	public void Draw(SpriteBatch Batch){
		Batch.draw(texture, PositionX, PositionY, Width, Height);
	}
	
	public void WidenRectangle(float H){
		// Centres the new height on the old bottom edge: y 100 with H 40 gives a rectangle from 80
		// to 120.
		Rect.y-=H/2;
		Rect.height = H;
	}
	
	public void AddRectWidth(float W){
		Rect.width += W;
	}
}
