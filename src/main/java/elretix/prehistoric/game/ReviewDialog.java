/*
 * A dialog showing loaded text with two image buttons and a close button, placed in screen
 * coordinates scaled by Resizer. LoadText must run before Draw, because Draw uses Text, textBounds
 * and the text position that LoadText sets. UpdateInput maps a touch point to a button id and
 * reports it through mListener.
 */
package elretix.prehistoric.game;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Rectangle;

public class ReviewDialog extends GameDialog{
	public static final int ID_BUTTON = 0;
	public static final int ID_CLOSE = 1;
	public Rectangle LevelsButton,BonusButton,CloseButton;

	public float TextPositionX,TextPositionY;
	
	public ReviewDialog(float x, float y,float Width,float Height){
		super(x, y, Width, Height);
		
		float IconsSpace = Resizer.ResizeWidth(240);
		// Buttons are 105 + 30 + 105 = 240 units wide as a pair and centred in Bounds. Both sides
		// use ResizeWidth, so the buttons stay square on any aspect ratio.
		LevelsButton = new Rectangle( Bounds.x + (Bounds.width - IconsSpace)/2,Bounds.y + Resizer.ResizeHeight(30),Resizer.ResizeWidth(105),Resizer.ResizeWidth(105));
		BonusButton = new Rectangle(LevelsButton.x + LevelsButton.width + Resizer.ResizeWidth(30), Bounds.y +  Resizer.ResizeHeight(30), Resizer.ResizeWidth(105), Resizer.ResizeWidth(105));

		// The 40-unit close button sits 50 units in from the right and top edges.
		CloseButton = new Rectangle(Bounds.x+Bounds.width - Resizer.ResizeWidth(50), Bounds.y + Bounds.height - Resizer.ResizeHeight(50), Resizer.ResizeWidth(40), Resizer.ResizeWidth(40));
	}
	
	@Override
	public void Draw(SpriteBatch batch) {
		// The background is drawn first so the text and buttons appear on top of it.
		batch.draw(Assets.ReviewDialog,Bounds.x,Bounds.y,Bounds.width,Bounds.height);
		Assets.ProfileDialogFont.drawMultiLine(batch, Text, TextPositionX, TextPositionY, textBounds.width,BitmapFont.HAlignment.CENTER);
		batch.draw(Assets.LevelsButton, LevelsButton.x,LevelsButton.y,LevelsButton.width,LevelsButton.height);
		batch.draw(Assets.BonusButton,BonusButton.x,BonusButton.y,BonusButton.width,BonusButton.height);
		batch.draw(Assets.CloseButton,CloseButton.x,CloseButton.y,CloseButton.width,CloseButton.height);
	}

	@Override
	public void LoadText(String Path) {

		// Russian reads Path.txt as UTF-8. Any other language reads Path_eng.txt with readString's
		// default encoding.
		if(Settings.Language ==Settings.LANGUAGE_RUSSIAN)
		Text = Gdx.files.internal("data/dialogs/"+Path+".txt").readString("UTF-8");
		else{
		FileHandle h = Gdx.files.internal("data/dialogs/"+Path+"_eng.txt");
		Text =h.readString();
		}
		textBounds = Assets.ProfileDialogFont.getMultiLineBounds(Text);
		
		// The text starts 30 scaled units below the top of the dialog and is centred horizontally
		// using its measured width.
		TextPositionY = Bounds.y + Bounds.height - Resizer.ResizeHeight(30);
		
		TextPositionX = Bounds.x + (Bounds.width - textBounds.width)/2;
		
	}

	@Override
	public void UpdateInput(float x, float y) {
		// The close button is tested first, so it wins where rectangles overlap. The bonus and
		// levels buttons both report ID_BUTTON.
		if(OverlapTester.pointInRectangle(CloseButton, x, y))
			mListener.onButtonPressed(ID_CLOSE);
		else if(OverlapTester.pointInRectangle(BonusButton, x, y))
			mListener.onButtonPressed(ID_BUTTON);
		else if(OverlapTester.pointInRectangle(LevelsButton, x, y))
			mListener.onButtonPressed(ID_BUTTON);
		
	}

}
