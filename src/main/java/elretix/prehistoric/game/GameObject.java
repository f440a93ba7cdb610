/*
 * Creates Box2D wall bodies from pixel coordinates, converting them to meters at 60 pixels per
 * meter, and tags mostly vertical ones with the user data "Wall".
 */
package elretix.prehistoric.game;

import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.physics.box2d.World;

public class GameObject
{
	private final static float PIXELS_PER_METER = 60f;

	public float Height;
	public float Width;
	public Body body;
	public float mX;
	public float mY;	
	
	public GameObject( World world, float mX, float mY, float X1, float Y1, int zero )
	{
		this.mX = mX;
		this.mY = mY;
		// Width and Height hold absolute extents. A segment from (0,0) to (10,100) gets Width 10
		// and Height 100, so it becomes a wall.
		if ( X1 > mX )
			this.Width = X1 - mX;
		else if ( mX > X1 )
			this.Width = mX - X1;
		else if ( mX == X1 )
			this.Width = 0;
		if ( Y1 > mY )
			this.Height = Y1 - mY;
		else if ( mY > Y1 )
			this.Height = mY - Y1;
		else if ( Y1 == mY )
			this.Height = 0;
		
		body = Box2DFactory.createThinWall( world , mX / PIXELS_PER_METER, mY / PIXELS_PER_METER, X1  / PIXELS_PER_METER, Y1 / PIXELS_PER_METER , 0 );
		body.getFixtureList().get( 0 ).setUserData( "Poly" );
		// Mostly vertical segments act as frictionless walls
		if ( Height > Width )
		{
			body.setUserData( "Wall" );
			body.getFixtureList().get( 0 ).setFriction( 0 );
		}

	}
	public GameObject( World world, float mX, float mY, float Width, float Height )
	{
		this.mX = mX;
		this.mY = mY;
		this.Width = Width;
		this.Height = Height;
		
		body = Box2DFactory.createWall( world, mX / PIXELS_PER_METER, mY / PIXELS_PER_METER , ( mX + Width )/ PIXELS_PER_METER, (( mY + Height ) / PIXELS_PER_METER) , 0 );
		// Height may be negative, and the second test covers that case, so Width 10 with Height
		// -50 also counts as a wall.
		if ( Height > Width || -Height > Width )
			body.setUserData( "Wall" );
	}
}
