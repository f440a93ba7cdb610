package elretix.prehistoric.game;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.EdgeShape;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.physics.box2d.World;

/**
 * Static bodies in metres. The body sits at the top of the wall, or at the lower end of a thin
 * wall, so PlatformContactFilter, which compares the player's feet with the body's y, lets the
 * player pass up through a platform and land on its top.
 */
public class Box2DFactory {
	/**
	 * A box between the corners (x1, y1) and (x2, y2); y2 may lie below y1.
	 */
	public static Body createWall(World world, float x1, float y1, float x2, float y2, float density) {
		float top = Math.max(y1, y2);
		float halfWidth = Math.abs(x2 - x1) / 2;
		float halfHeight = Math.abs(y2 - y1) / 2;
		BodyDef def = new BodyDef();
		def.type = BodyDef.BodyType.StaticBody;
		def.position.set(Math.min(x1, x2) + halfWidth, top);
		Body body = world.createBody(def);
		PolygonShape shape = new PolygonShape();
		shape.setAsBox(halfWidth, halfHeight, new Vector2(0, -halfHeight), 0);
		body.createFixture(shape, density);
		shape.dispose();
		return body;
	}

	/**
	 * A segment from (x1, y1) to (x2, y2) as the body's first fixture.
	 */
	public static Body createThinWall(World world, float x1, float y1, float x2, float y2, float density) {
		BodyDef def = new BodyDef();
		def.type = BodyDef.BodyType.StaticBody;
		def.position.set(x1, Math.min(y1, y2));
		Body body = world.createBody(def);
		EdgeShape shape = new EdgeShape();
		shape.set(0, y1 - def.position.y, x2 - x1, y2 - def.position.y);
		body.createFixture(shape, density);
		shape.dispose();
		return body;
	}
}
