/*
 * Message dialog with a single OK button. LoadText or SetText stores the text and measures it into
 * textBounds. SetPosition sizes and centers the panel around that measurement. Draw renders the
 * panel, text and OK label while Visible, and UpdateInput hides the dialog and notifies the
 * listener on a button touch. textBounds must be set before SetPosition or Draw is called.
 */
package elretix.prehistoric.game;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Rectangle;

public class GameInfoDialog extends GameDialog
{
    public static final int ID_OK = 1;
    public Rectangle Button;
    public float OKWidth;
    /**
     * Declared again here, so it is separate from the inherited mListener; both SetListener below
     * and UpdateInput use this one.
     */
    public GameDialogListener mListener;
    public BitmapFont.TextBounds textBounds;

    public GameInfoDialog( float x, float y, float width, float height )
    {
        super( x, y, width, height );
        Button = new Rectangle( Bounds.x + (Bounds.width - Resizer.ResizeWidth( 70.0f ) )/ 2.0f, Bounds.y + Resizer.ResizeHeight( 20.0f ),
                                Resizer.ResizeWidth( 70.0f ), Resizer.ResizeHeight( 70.0f ) );
        // Measured once so that Draw can center the OK label without measuring it every frame.
        OKWidth = Assets.MenuFont.getBounds( "OK" ).width;
    }

    @Override
    public void Draw( SpriteBatch batcher )
    {
        if ( Visible )
        {
            batcher.draw( Assets.PauseDialog, Bounds.x, Bounds.y, Bounds.width, Bounds.height );
            Assets.ProfileDialogFont.drawMultiLine( batcher, Text, Bounds.x + (Bounds.width - textBounds.width)/2, Bounds.y + Bounds.height - Resizer.ResizeHeight( 50.0f ), textBounds.width, BitmapFont.HAlignment.CENTER );
            Assets.MenuFont.draw( batcher, "OK", Button.x + (Button.width - OKWidth)/2, Button.y + (Button.height - Assets.MenuFont.getXHeight()) );
        }
    }

    public void UpdateInput( float x, float y )
    {
        if ( OverlapTester.pointInRectangle( Button, x, y) )
        {
            Visible = false;
            // Text is cleared before the callback, so text set by the listener during the callback
            // is kept.
            Text = null;
            mListener.onButtonPressed( GameInfoDialog.ID_OK );
        }
    }

    public void LoadText( String name )
    {
        if(Settings.Language == Settings.LANGUAGE_RUSSIAN)
        {
            // Russian text is read from the name plus .txt as UTF-8; other languages read the name
            // plus _eng.txt without naming a charset.
            Text = Gdx.files.internal( "data/dialogs/" + name + ".txt" ).readString( "UTF-8" );
            textBounds = new BitmapFont.TextBounds( Assets.ProfileDialogFont.getMultiLineBounds( Text ) );
        }
        else
        {
            FileHandle file = Gdx.files.internal("data/dialogs/" + name + "_eng.txt");
            Text = file.readString();
            textBounds = new BitmapFont.TextBounds( Assets.ProfileDialogFont.getMultiLineBounds( Text ) );
        }
    }

    @Override
    public void SetText( String text )
    {
        Text = text;
        textBounds = new BitmapFont.TextBounds( Assets.ProfileDialogFont.getMultiLineBounds( text ) );
    }

    public void SetPosition( float x, float y )
    {
        Bounds.setWidth( textBounds.width + Resizer.ResizeWidth( 160.0f ) );
        // Centers the panel within a span of x. With x = 800 and a computed width of 460, Bounds.x
        // = (800 - 460) / 2 = 170; y works the same way for height.
        Bounds.setX( ( x - Bounds.width)/2 );
        Bounds.setHeight( textBounds.height + Resizer.ResizeHeight( 150.0f ) );
        Bounds.setY( ( y - Bounds.height)/2 );

        // Rebuilt from the new Bounds so the scaled 70-by-70 button stays horizontally centered,
        // 20 scaled units above the panel's bottom.
        Button = new Rectangle( Bounds.x + ( Bounds.width - Resizer.ResizeWidth( 70.0f ) )/ 2.0f, Bounds.y + Resizer.ResizeHeight( 20.0f ),
                                Resizer.ResizeWidth( 70.0f ), Resizer.ResizeHeight( 70.0f ) );
    }

    @Override
    public void SetListener( GameDialogListener listener)
    {
        mListener = listener;
    }
}
