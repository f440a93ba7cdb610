/*
 * Abstract base for on-screen dialogs. It holds the bounds, text, visibility flag and listener,
 * while subclasses supply drawing, text loading and touch handling.
 */
package elretix.prehistoric.game;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Rectangle;

public abstract class GameDialog
{
	protected Rectangle Bounds;
	protected BitmapFont.TextBounds textBounds;
	protected GameDialogListener mListener;
	protected String Text;
	/**
	 * Defaults to false, so GameInfoDialog's Draw renders nothing until this is set true.
	 */
	protected boolean Visible;
	protected boolean takeTouchDrag;
	protected boolean ParameterChanged;
	
	public GameDialog(float x, float y, float width, float height)
	{
		Bounds = new Rectangle(x, y, width, height);
		ParameterChanged = false;
	}
	
	public abstract void Draw(SpriteBatch batcher);
	public abstract void LoadText(String name);
	public abstract void UpdateInput(float x, float y);
	
	public void SetText( String str)
	{
		Text = str;
	}
	public void SetListener( GameDialogListener listener)
	{
		mListener = listener;
	}
}
