/*
 * Builds a kinematic Box2D box from pixel values and shuttles it between its start point and start
 * plus (dx, dy). update, called each step, reverses the velocity once the distance from the end it
 * last left reaches the leg length. Draw centres the texture on the body.
 */
package elretix.prehistoric.game;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.BodyDef.BodyType;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.physics.box2d.World;

public class MovingPlatform {

	/**
	 * Pixel arguments are divided by 60 to get metres; setAsBox takes half extents, hence the
	 * factor of 2.
	 */
	public MovingPlatform(World world,float x , float y ,int width , int height , float dx , float dy, float Sp){
		BodyDef platformBodyDef = new BodyDef();
		platformBodyDef.type = BodyType.KinematicBody;
		platformBodyDef.position.set(x/PIXELS_PER_METER, y/PIXELS_PER_METER);

		PolygonShape platformShape = new PolygonShape();
		platformShape.setAsBox((width)/(PIXELS_PER_METER*2),(height)/(PIXELS_PER_METER*2));

		FixtureDef fixtureDef = new FixtureDef();
		fixtureDef.density = 1.0f;
		fixtureDef.friction = 2.0f;
		fixtureDef.shape = platformShape;
		Width = width;Height=height;
		platform = world.createBody(platformBodyDef);
		platform.createFixture(fixtureDef);
		platformShape.dispose();
		
		platform.setLinearDamping(0);
		// The string tag lets other code recognise this body, for example in contacts.
		platform.setUserData("Moving");

		StartPoint = new Vector2(x/PIXELS_PER_METER,y/PIXELS_PER_METER);
		DestPoint = new Vector2((dx+x)/PIXELS_PER_METER,(dy+y)/PIXELS_PER_METER);
		Speed=Sp;
		// Example: dx=120, dy=0, Sp=1 gives (2,0)*0.5*1 = (1,0) m/s against a 2 m leg, so a leg
		// takes 2 seconds; in general a leg takes 2/Sp seconds.
		Vel = new Vector2(dx/PIXELS_PER_METER,dy/PIXELS_PER_METER);
		Vel.mul(0.5f);
		Vel.mul(Speed);
		TargetDist=DestPoint.dst(StartPoint);
	}
	private static final float PIXELS_PER_METER=60f;
	public Vector2 StartPoint,DestPoint,Vel;
	public int Direction=1;
	public float Speed,CurrentDist,TargetDist;
	public int Width,Height;
	public Body platform;
	
	public void update(){
		
		// The check runs before the distance is recomputed. After a flip the distance is measured
		// from the other end, which is near zero, so it cannot flip again at once.
		if (CurrentDist>=TargetDist){
			Vel.mul(-1);
			if (Direction==1)Direction=2;
			else if (Direction==2)Direction=1;
		}
		if (Direction==1)CurrentDist=platform.getPosition().dst(StartPoint);
		else CurrentDist=platform.getPosition().dst(DestPoint);

		// The velocity is reapplied every step, since a kinematic body is moved only by its set
		// velocity.
		platform.setLinearVelocity(Vel);
	}
	public void Draw(SpriteBatch batch){
		// Converts metres back to pixels and subtracts half the region size so the texture is
		// centred on the body.
		batch.draw(Assets.MovingPlatform, platform.getPosition().x*PIXELS_PER_METER-Assets.MovingPlatform.getRegionWidth()/2,
				platform.getPosition().y*PIXELS_PER_METER-Assets.MovingPlatform.getRegionHeight()/2);
	}
}
