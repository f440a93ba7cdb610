/*
 * Builds the player character: the constructor slices sprite sheets into running, jumping,
 * spring-jump, falling and star animations, makes a horizontally flipped copy of each for facing
 * left, and creates a fixed-rotation dynamic Box2D body. Each frame Update advances stateTime,
 * clears the timed jump and injury flags, copies the body position (metres × 60) into the pixel
 * rectangles and draw position, and works out the looping and falling state that Draw reads. Draw
 * then chooses a frame from Grounded, onSpring, isFalling and the facing direction. Jump,
 * RunForward and RunBack move the body with linear impulses.
 */
package elretix.prehistoric.game;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.physics.box2d.World;

public class Player {

	/**
	 * Both boxes are in pixels and are moved by Update: Rect is the 96×128 drawing box, and
	 * PhysicsRect is the 64×128 box that matches the collision shape.
	 */
	public Rectangle  Rect,PhysicsRect;
	public boolean DirectionRight = true;
	public boolean DirectionLeft = false;
	public boolean IsJumping = false;
	public boolean Grounded = true;
	private Animation rightWalk;
	private Animation leftWalk;
	private Animation jumpAnim;
	private Animation jumpBack;
	private Animation MushroomJ;
	private Animation MushroomBackJ;
	private Animation Falling;
	private Animation FallingBack;
	
	public boolean isWhite = false;
	public boolean onSpring = false;
	/**
	 * Seconds of downward motion while airborne. When it reaches 0.7, Update sets isFalling and
	 * resets it to zero.
	 */
	public float FallingTime;
	public boolean isFalling = false;
	public float stateTime;
	public float mX,mY;
	public boolean LoopAnim = true;
	public boolean StartAnimation = true;
	/**
	 * Millisecond timestamps checked in Update: IsJumping clears 100 ms after JumpTime, and
	 * Injured clears 2000 ms after InjuredTime.
	 */
	public long JumpTime,InjuredTime;
	/**
	 * Baseline horizontal velocity. Update treats an x velocity within ±0.5 of it as standing
	 * still.
	 */
	public float ConstantVelocity = 0;
	public float ConstantVelocityY = 0;
	
	public boolean collided = false;
	
	public static final float MAX_VELOCITY = 6f;
	/**
	 * Converts Box2D metres to screen pixels, so 1 m is 60 px.
	 */
	public static final float PIXELS_PER_METER = 60f;

	public Animation StarsAnim;
	public float Box2DWidth,Box2DHeight;

	
	public float MoveImpulse,JumpImpulse;
	
	public Body body;
	public Fixture Sensor,Sensor2;
	public boolean Injured;

	public Player(World world,float posx, float posy){
		TextureRegion RunningBack [] = new TextureRegion[8];
		TextureRegion JumpingBack [] = new TextureRegion[2];
		TextureRegion MushroomBackJump [] = new TextureRegion[8];
		TextureRegion FallingBackRegion [] = new TextureRegion[8];

		Texture RunForward = Assets.loadTexture("data/running.png"); 
		Texture JumpTexture = Assets.loadTexture("data/jump.png"); 
		
		TextureRegion Running [] = Assets.PrepareFrames(RunForward, 8, 1, 8,96,128);
		
		// Each flipped frame is a new TextureRegion, so flipping it leaves the right-facing frame
		// unchanged.
		for(int i = 0 ;i < Running.length;i++){
			TextureRegion frame = new TextureRegion(Running[i]);
			frame.flip(true,false);
			RunningBack[i] = frame;	
		}
		
		
		TextureRegion Jumping[] = Assets.PrepareFrames(JumpTexture, 2, 1, 2, 96, 128);
		
		for(int i = 0;i< Jumping.length; i++){
			TextureRegion frame = new TextureRegion(Jumping[i]);
			frame.flip(true,false);
			JumpingBack[i] = frame;
		}
		
		Texture MushroomJumpTex = Assets.loadTexture("data/mjump.png");
		TextureRegion MushroomJump[] = Assets.PrepareFrames(MushroomJumpTex, 8, 1, 8, 96, 128);
		for(int i=0;i<MushroomJump.length;i++){
			TextureRegion frame = new TextureRegion(MushroomJump[i]);
			frame.flip(true,false);
			MushroomBackJump[i] = frame;
		}
		
		Texture FallingTex = Assets.loadTexture("data/falling.png");
		TextureRegion FallingRegion[] = Assets.PrepareFrames(FallingTex, 8, 1, 8, 96, 128);
		for(int i=0;i<FallingRegion.length;i++){
			TextureRegion frame = new TextureRegion(FallingRegion[i]);
			frame.flip(true,false);
			FallingBackRegion[i] = frame;
		}

		TextureRegion StarsRegions[] = Assets.PrepareFrames(Assets.loadTexture("data/starframes.png"), 3, 1, 3, 96, 32);
		StarsAnim = new Animation(0.1f,StarsRegions);
		
		MoveImpulse = 3.0f;
		JumpImpulse = 30.0f;
		
		rightWalk = new Animation(0.1f,Running);
		leftWalk = new Animation(0.1f,RunningBack);
		jumpAnim = new Animation(0.2f,Jumping);
		jumpBack = new Animation(0.2f,JumpingBack);
		MushroomJ = new Animation(0.1f,MushroomJump);
		MushroomBackJ = new Animation(0.1f,MushroomBackJump);
		Falling = new Animation(0.1f,FallingRegion);
		FallingBack = new Animation(0.1f,FallingBackRegion);

		
		BodyDef jumperDef = new BodyDef(); 
		jumperDef.type = BodyDef.BodyType.DynamicBody;
		// The pixel spawn point is converted to metres. For example, (300, 120) px becomes (5, 2)
		// m.
		jumperDef.position.set(posx/PIXELS_PER_METER,posy/PIXELS_PER_METER);	 
		body = world.createBody(jumperDef);

		PolygonShape jumperShape = new PolygonShape(); 
		
		// setAsBox takes half-extents. A 64×128 px box gives half-extents of about 0.267 m and
		// 0.533 m.
		jumperShape.setAsBox( 64/PIXELS_PER_METER/2,128/PIXELS_PER_METER/2);
		
		Box2DHeight = 128/PIXELS_PER_METER/2;
		Box2DWidth = 128/PIXELS_PER_METER/2;
		body.setFixedRotation(true);
		Sensor = body.createFixture(jumperShape, 0.0f);
		Sensor.setFriction(2.0f);
		jumperShape.dispose();
		body.setLinearVelocity(new Vector2(0.0f,0.0f));
		// Damping slows the body when no impulse is applied, so running stops without input.
		body.setLinearDamping(4.5f);
		
		// The body position is its centre, so subtracting half the width and height (32, 64) gives
		// the lower-left corner.
		PhysicsRect = new Rectangle(body.getPosition().x * PIXELS_PER_METER - 32 , body.getPosition().y * PIXELS_PER_METER -64,64,128);
		
		body.setAwake(true);
		body.setActive(true);
		body.setSleepingAllowed(false);
		// The drawing box is 96 px wide, so it is offset by 48 rather than 32.
		Rect = new Rectangle(body.getPosition().x*PIXELS_PER_METER - 48,body.getPosition().y* PIXELS_PER_METER - 64,96,128);
		
		
		
	}
	
	public void Draw(SpriteBatch batcher){
		TextureRegion Frame = null;
			if (Grounded) {
				if (DirectionRight)
					Frame = rightWalk.getKeyFrame(stateTime, LoopAnim);

				else if (DirectionLeft)
					Frame = leftWalk.getKeyFrame(stateTime, LoopAnim);

				// For the first 5 s of stateTime the Falling loop replaces the ground frame. After
				// that the flag turns off.
				if (StartAnimation) {
					Frame = Falling.getKeyFrame(stateTime, true);
					if(stateTime>5.0f)
						StartAnimation = false;

				}

			} else if (!Grounded) {
				// Airborne frames are chosen in order: spring jump first, then falling, then the
				// plain jump.
				if(onSpring){
					if(DirectionRight)
						Frame = MushroomJ.getKeyFrame(stateTime,true); 
					else Frame = MushroomBackJ.getKeyFrame(stateTime,true);
				}
				else if(isFalling){
					if(DirectionRight)
						Frame = Falling.getKeyFrame(stateTime,true);
					else Frame = FallingBack.getKeyFrame(stateTime,true);
				}
				else{
				if (DirectionRight)
					Frame = jumpAnim.getKeyFrame(stateTime, LoopAnim);
				else
					Frame = jumpBack.getKeyFrame(stateTime, LoopAnim);
				}

			}
	
		
		if (Injured) {
			// isWhite flips on every Update, so alpha alternates between 0.5 and 1 and the player
			// blinks. The stars are drawn above the head.
			if (!isWhite) {
				batcher.setColor(1f, 1f, 1f, 0.5f);
			} else {
				batcher.setColor(1f, 1f, 1f, 1f);
			}
			batcher.draw(StarsAnim.getKeyFrame(stateTime, true), mX - 20,
					mY + 120);
		}
		batcher.draw(Frame,mX,mY);
		// Resets the tint so later draws in the same batch are not faded.
		batcher.setColor(1f, 1f, 1f, 1f);
		

	}
	
	public void Update(float DeltaTime){
		
	    stateTime+=DeltaTime;
	

		
		if (JumpTime + 100 < System.currentTimeMillis()) {
			IsJumping = false;

		}
 
		if(Injured){
			isWhite = !isWhite;
			if(InjuredTime+2000 < System.currentTimeMillis())
				Injured = false;
		}
		 
		
		// Subtracting 48 and 64 from the centre gives the lower-left corner. For example, a body
		// at (5, 2) m gives (252, 56).
		Rect.setX(body.getPosition().x * PIXELS_PER_METER - 48);
		Rect.setY(body.getPosition().y * PIXELS_PER_METER - 64);
		mX = Rect.x;
		mY = Rect.y;
		
		PhysicsRect.setX(body.getPosition().x * PIXELS_PER_METER - 32);
		PhysicsRect.setY(body.getPosition().y * PIXELS_PER_METER - 64);

		
		// The walk loops only when x velocity differs from ConstantVelocity by at least 0.5. With
		// velocity 0.3 and a baseline of 0, the non-looping key frame holds at the last frame.
		if(body.getLinearVelocity().x - ConstantVelocity <0.5f && body.getLinearVelocity().x - ConstantVelocity > -0.5f )
			LoopAnim = false;
		else LoopAnim = true;
		
		if( !Grounded ){
			LoopAnim = false;
			// Only downward velocity clears onSpring and adds to FallingTime, so the spring
			// animation lasts while the player is rising.
			if(body.getLinearVelocity().y <0){
				
					onSpring = false;
					FallingTime +=DeltaTime;
					
					if(FallingTime>=0.7f){
						isFalling = true;
						FallingTime =0;
					}

			}
		
		}else {
			isFalling = false;
			FallingTime =0;
			// On landing, the first fixture's friction is set to 1.0, down from the 2.0 set in the
			// constructor.
			body.getFixtureList().get(0).setFriction(1.0f);

				}
								
	}
	
	public TextureRegion PrepareFrame(Texture tex, float w, float h, int n){
	
		// Cuts frame n from a horizontal strip. For example, with w = 96 and n = 2 the region
		// starts at x = 192.
		return new TextureRegion(tex,(int) (n*w),0 ,(int) w,(int) h);
	}
	
	public void Jump(){
		if(Grounded){
			// Vertical velocity is zeroed before the impulse, so jump height does not depend on
			// the current vertical motion.
			body.setLinearVelocity(body.getLinearVelocity().x, 0.0f);
			body.applyLinearImpulse(new Vector2(0.0f, JumpImpulse), body.getPosition(), true);

		}
		
	}
	
	public void RunForward(){
		DirectionRight = true;
		DirectionLeft = false;
		LoopAnim = true;
		// The impulse is applied only below MAX_VELOCITY, which caps the running speed. Damping
		// slows the body back down.
		if(body.getLinearVelocity().x  < MAX_VELOCITY){
			body.applyLinearImpulse(new Vector2(MoveImpulse,0.0f),body.getPosition(), true);
		}

	}
	
	public void RunBack(){
		DirectionLeft = true;
		DirectionRight = false;
		LoopAnim = true;
		if(body.getLinearVelocity().x > -MAX_VELOCITY)
			body.applyLinearImpulse(new Vector2(-MoveImpulse,0.0f),body.getPosition(), true);

	}
	
	
}
