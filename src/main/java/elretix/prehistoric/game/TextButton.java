/*
 * A text label drawn with a shared font, with a touch rectangle that surrounds the text. Because
 * the font draws downward from mY, the rectangle runs from Height plus 10 below mY up to mY and
 * starts 10 left of mX; e.g. text at (100,60) with Height 20 gives a rectangle from y 30 to 60.
 * SetPosition moves that rectangle without resizing it, while SetText rebuilds it from the new
 * text bounds.
 */
package elretix.prehistoric.game;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Rectangle;

public class TextButton 
{  // simple class for implementing interactive buttons
	public float mX;
	public float mY;
	public float Width;
	public float Height;
	public String Text;
	public Rectangle Rect;
	public BitmapFont Font;
	
	public TextButton(String text,float x, float y, BitmapFont font)
	{
		Font = font;
		Text = text;
		mX = x;
		mY = y;
		Width = font.getBounds(text).width;
		Height = font.getBounds(text).height;
		
		Rect = new Rectangle(x-10, y-Height-10, Width+10, Height+10);
	}
	
	public void Draw(SpriteBatch Batch) 
	{
		Font.draw(Batch, Text, mX, mY);
	}
	
	public void SetPosition(float x, float y)
	{
		mX = x;
		mY = y;
		Rect.setX(mX - 10);
		Rect.setY(mY - Height - 10);
	}
	
	public void SetPosX(float x)
	{
		mX = x;
		Rect.setX(mX - 10);
		// we don't need to set mY here
	}
	
	public void SetText(String text)
	{
		Text = text;
		Width = Font.getBounds(text).width;
		Height = Font.getBounds(text).height;
		
		Rect = new Rectangle(mX-10, mY-Height-10, Width+10, Height+10);
	}
	
	public void dispose()
	{
		// Only the references are cleared; the font stays alive for the other buttons that share
		// it.
		Rect = null;
		Text = null;
		// do not dispose font, it is shared with other buttons
	}
}
