/*
 * Multi-line help text that is drawn only while Active, plus a Switch rectangle whose position and
 * size are set apart from the text position.
 */
package elretix.prehistoric.game;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Rectangle;

public class HelpText
{
	public String text;
	public boolean Active = false;
	public Rectangle Switch;
	public float WrappedWidth;
	public float mX;
	public float mY;
	public int LinesCount;
	
	public HelpText( float mX, float mY, String Text, String Delimiter )
    {
		String newLine = System.getProperty( "line.separator" );
		text = "";
		// split treats Delimiter as a regular expression and drops trailing empty pieces; every
		// remaining piece, the last included, is followed by the platform line separator.
		String[] Temp = Text.split( Delimiter );
		for ( int k =0; k < Temp.length; k++)
			text += Temp[k] + newLine;
		// The wrap width grows with the number of pieces; three pieces give 3 * (x-height + 3).
		WrappedWidth = Temp.length * ( Assets.HelpFont.getXHeight() + 3 );
		
		this.mX = mX;
		this.mY = mY;
		Switch = new Rectangle( this.mX , this.mY , 20, 20);
	}

	public void SetRectPos( float mX, float mY )
    {
		this.Switch.setX( mX );
		this.Switch.setY( mY );
	}

	public void SetRectSize( float W, float H)
    {
		this.Switch.width = W;
		this.Switch.height = H;
	}

	public void Draw( SpriteBatch batcher )
    {
		if ( Active )
			Assets.ProfileDialogFont.drawMultiLine( batcher, text, mX, mY, WrappedWidth, BitmapFont.HAlignment.CENTER );
	}
	public void SetPos( float mX, float mY )
    {
		this.mX = mX;
		this.mY = mY;
	}
}
