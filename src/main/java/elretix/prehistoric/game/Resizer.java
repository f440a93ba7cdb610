/*
 * Scales values laid out for an 800×480 screen to the real screen. Init must run first, because
 * the factors default to 0. On a 1600×960 screen, ResizeWidth(105) returns 210.
 */
package elretix.prehistoric.game;

import com.badlogic.gdx.math.Rectangle;

public class Resizer {
	
	public static float 
	ScreenWidth,
	ScreenHeight,
	ChangeX,
	ChangeY;
	
	public static void Init(float ScrWidth,float ScrHeight){
		
		ChangeX = ScrWidth/800;
		ChangeY	= ScrHeight/480;
		
	}
	
	public static float ResizeWidth(float width){
		
		return ChangeX * width;
		
	}
	public static float ResizeHeight(float height){
		
		return ChangeY *height;
		
	}
 
	public static Rectangle CreateRect(float x,float y,float Width,float Height){
		
		return new Rectangle(ChangeX*x,ChangeY*y,ChangeX*Width,ChangeY * Height);
		
	}
	
}
