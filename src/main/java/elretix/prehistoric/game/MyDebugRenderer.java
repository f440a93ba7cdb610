/*
 * Draws debug outlines for game objects, rectangles, circles, polygons, distance joints and Box2D
 * polygon fixtures through one shared immediate-mode renderer, and draws one textured rectangle
 * through a SpriteBatch. Each outline method wraps its vertices in a begin/end pair drawn as a
 * closed line loop. Overloads that take a Matrix4 pass it to begin, while the others begin without
 * a matrix and so draw with whatever transform is already in effect. Box2D data arrives in metres
 * and is scaled to pixels by a fixed factor, and all other inputs are drawn as given.
 */
package elretix.prehistoric.game;

import com.badlogic.gdx.graphics.GL10;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.glutils.ImmediateModeRenderer10;
import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.physics.box2d.Shape;
import com.badlogic.gdx.physics.box2d.joints.DistanceJoint;

import java.util.List;

public class MyDebugRenderer {
	/**
	 * Metres-to-pixels factor for Box2D data: a point at 1.5 m by 2 m lands at 90 by 120 pixels.
	 */
	private static final float PIXELS_PER_METER = 60.0f;
	public Texture RectTexture;
	public ImmediateModeRenderer10 renderer;
	public Vector2[] Vertices;
	
	public MyDebugRenderer(){
		// Twenty preallocated vectors serve as scratch space for DrawFixture, so drawing a fixture
		// fills existing objects instead of allocating new ones each frame; a fixture must have at
		// most twenty vertices.
		Vertices = new Vector2[20];
		renderer = new ImmediateModeRenderer10();
		RectTexture = Assets.loadTexture("data/rect.png");
		
		for (int i=0; i < 20; i++)
			Vertices[i] = new Vector2();
	}
	
	public void DrawRect(SpriteBatch batch, Rectangle rect)
	{
		batch.draw(RectTexture, rect.x, rect.y, rect.width, rect.height);
	}
	
	public void DrawObject(GameObject Obj, Matrix4 proj)
	{
		renderer.begin(proj,GL10.GL_LINE_LOOP);
		
			renderer.vertex(Obj.mX, Obj.mY, 0);
			renderer.vertex(Obj.mX, Obj.mY + Obj.Height, 0);
			renderer.vertex(Obj.mX + Obj.Width, Obj.mY + Obj.Height, 0);
			renderer.vertex(Obj.mX + Obj.Width, Obj.mY, 0);
		
		renderer.end();
	}
	
	public void DrawJoint(DistanceJoint joint)
	{
		renderer.begin(GL10.GL_LINE_LOOP);
		// Anchors come back in world metres, and a two-point line loop draws one segment: anchors
		// at 2,0.5 and 3,0.5 give a line from 120,30 to 180,30.
		renderer.vertex(joint.getAnchorA().x * PIXELS_PER_METER, joint.getAnchorA().y * PIXELS_PER_METER, 0);
		renderer.vertex(joint.getAnchorB().x * PIXELS_PER_METER, joint.getAnchorB().y * PIXELS_PER_METER, 0);
		renderer.end();
	}
	
	public void DrawRect(Matrix4 proj, Rectangle rect)
	{
		renderer.begin(proj,GL10.GL_LINE_LOOP);
		
			renderer.vertex(rect.x, rect.y, 0);
			renderer.vertex(rect.x + rect.width, rect.y, 0);
			renderer.vertex(rect.x + rect.width, rect.y + rect.height, 0);
			renderer.vertex(rect.x, rect.y + rect.height, 0);
		
		renderer.end();
	}
	
	public void DrawRect(Rectangle rect)
	{
		renderer.begin(GL10.GL_LINE_LOOP);
		
			renderer.vertex(rect.x, rect.y, 0);
			renderer.vertex(rect.x + rect.width, rect.y, 0);
			renderer.vertex(rect.x + rect.width, rect.y + rect.height, 0);
			renderer.vertex(rect.x, rect.y + rect.height, 0);
		
		renderer.end();
	}
	
	public void DrawRect(Matrix4 proj, Rectangle rect, float r, float g, float b)
	{
		renderer.begin(proj,GL10.GL_LINE_LOOP);
		// The colour is set before the vertices and set back to opaque white before end.
		renderer.color(r, g, b, 1.0f);
		
			renderer.vertex(rect.x, rect.y, 0);
			renderer.vertex(rect.x + rect.width, rect.y, 0);
			renderer.vertex(rect.x + rect.width, rect.y + rect.height, 0);
			renderer.vertex(rect.x, rect.y + rect.height, 0);
		
		renderer.color(1.0f, 1.0f, 1.0f, 1.0f);
		renderer.end();
	}
	
	// Approximates a circle with an eight-point outline
	public void DrawCircle(Matrix4 proj, float cx, float cy, float r){
		renderer.begin(proj, GL10.GL_LINE_LOOP);
			// Each diagonal point sits r - r/3.5 out on both axes, about 0.714 of r; with r = 7
			// the upper-right point is 5 right and 5 up from the centre, close to the 4.95 of a
			// true circle, and the points run clockwise from there.
			renderer.vertex(r - r/3.5f + cx, r - r/3.5f + cy, 0);
			renderer.vertex(cx + r, cy, 0);
			
			renderer.vertex(r - r/3.5f + cx, cy - (r - r/3.5f), 0);
			renderer.vertex(cx, cy - r, 0);
			
			renderer.vertex(cx - (r - r/3.5f), cy - (r - r/3.5f), 0);
			renderer.vertex(cx - r, cy, 0);
			
			renderer.vertex(cx - (r - r/3.5f), r - r/3.5f + cy, 0);
			renderer.vertex(cx, cy + r, 0);
		renderer.end();
	}


	public void DrawPoly(GameObject obj, Matrix4 proj)
	{
		renderer.begin(proj, GL10.GL_LINE_LOOP);
		renderer.end();
	}
	
	public void DrawPolygon(Vector2[] polygon)
	{
		renderer.begin( GL10.GL_LINE_LOOP);
		
		// Coordinates are used as given with no metre scaling, and an empty array produces a
		// begin/end pair with no vertices.
		for ( int i = 0; i < polygon.length; i++ )
		{
		   renderer.vertex(polygon[i].x, polygon[i].y, 0);
		}
		
		renderer.end();
	}
	
	public void DrawPolygon(List<Vector2> polygon)
	{
		renderer.begin( GL10.GL_LINE_LOOP);
		
		for ( int i = 0; i < polygon.size(); i++ )
		{
		   renderer.vertex(polygon.get(i).x, polygon.get(i).y, 0);
		}
		
		renderer.end();
	}
	
	public void DrawFixture(Matrix4 proj, Fixture fixture){
		
		// Only polygon fixtures are drawn, and any other shape type produces no output.
		if(fixture.getType() == Shape.Type.Polygon){
			PolygonShape chain = (PolygonShape) fixture.getShape();
			
		
		int VertexCount = chain.getVertexCount();
		
		for (int i = 0; i < VertexCount; i++)
		   chain.getVertex(i, Vertices[i]);
		renderer.begin(proj, GL10.GL_LINE_LOOP);
		for (int i = 0; i < VertexCount; i++)
		   {
			// Shape vertices are in metres around the body, so each one is placed by the body's
			// transform and scaled to pixels before drawing.
			fixture.getBody().getTransform().mul(Vertices[i]);
			renderer.vertex(Vertices[i].x * PIXELS_PER_METER, Vertices[i].y * PIXELS_PER_METER, 0);
		   }

		renderer.end();
		}
	}
}
