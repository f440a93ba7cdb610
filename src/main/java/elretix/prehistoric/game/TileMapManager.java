package elretix.prehistoric.game;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.tiled.SimpleTileAtlas;
import com.badlogic.gdx.graphics.g2d.tiled.TileMapRenderer;
import com.badlogic.gdx.graphics.g2d.tiled.TiledLoader;
import com.badlogic.gdx.graphics.g2d.tiled.TiledMap;

public class TileMapManager 
{
	private OrthographicCamera camera;
	private TiledMap map;
	private TileMapRenderer tiledMapRenderer;
	private SimpleTileAtlas tileAtlas;
	
	private int[] layerList;
	private int[] lastLayer;
	
	public int[] backLayer;
	
	public TileMapManager(int w,int h)
	{
		// initiate camera
		camera = new OrthographicCamera(w,h);
		camera.position.set(w / 2, h / 2, 0);
		
	}
	
	public void loadMap(String tmxFile,String LevelFolder) 
	{		
		// load map
		long Start = System.currentTimeMillis();
		
		// Times are whole milliseconds divided as longs, so steps under a second are logged as 0
		// Sec.
		map = TiledLoader.createMap(Gdx.files.internal(tmxFile));
		
		long EndTime = System.currentTimeMillis();
		Gdx.app.log("TEXT","Loading TMX file took " + ((EndTime-Start)/1000) + " Sec");
		
		//load atlas
		Start = System.currentTimeMillis();
		tileAtlas = new SimpleTileAtlas(map,Gdx.files.internal(LevelFolder));
		tiledMapRenderer = new TileMapRenderer(map,tileAtlas,15,15);
		
		EndTime = System.currentTimeMillis();
		Gdx.app.log("TEXT","Creating Atlas and Renderer took " + ((EndTime-Start)/1000) + " Sec");
		
		// the last two layers are rendered separately, after everything else
		
		Start = System.currentTimeMillis();
		// The map needs at least two layers. With fewer, get(size - 2) throws, and layerList would
		// get a negative length.
		lastLayer = new int[2];
		// find and fill set of those layers
		lastLayer[0] = map.layers.indexOf(map.layers.get(map.layers.size()-2));
		lastLayer[1] = map.layers.indexOf(map.layers.get(map.layers.size()-1));
		
		// define another set for other layers
		layerList = new int[map.layers.size()-2];
		for (int i = 0;i < layerList.length;i++)
		{
			// fill it with all layers without last
			layerList[i] = map.layers.indexOf(map.layers.get(i));
		}
		
		EndTime = System.currentTimeMillis();
		Gdx.app.log("TEXT","Setting up layers took " + ((EndTime-Start)/1000) + " Sec");
	}
	
	/**
	 * Renders all layers except the last two.
	 */
	public void render() 
	{
		// Only valid after loadMap; before it the renderer is null.
		tiledMapRenderer.render(camera,layerList);
	}
	
	public OrthographicCamera getCamera() {
		if (camera == null)
		{
			throw new IllegalStateException("getCamera() called out of sequence");
		}
		return camera;
	}
	
	/**
	 * Requires loadMap first; the atlas and renderer are created only there.
	 */
	public void dispose()
	{
		tileAtlas.dispose();
		tiledMapRenderer.dispose();
	}
	
	public int getHeight()
	{
		return tiledMapRenderer.getMapHeightUnits();
	}
	
	public int getWidth()
	{
		return tiledMapRenderer.getMapWidthUnits();
	}
	
	/**
	 * Keeps the camera centre at least half a zoomed screen from each map edge. For an 800-wide
	 * screen at zoom 1 and a 3000-wide map, x is held in 400 to 2600. The screen width and height
	 * are halved as ints before zoom is applied.
	 */
	public void AdjustCamera()
	{
		// adjust camera to fit screen correctly
		// if camera is out of left border
		if (camera.position.x < (Gdx.graphics.getWidth()/2 * camera.zoom)) {
			camera.position.x = (Gdx.graphics.getWidth()/2 * camera.zoom);
		}
		// if camera is out of right border
		if (camera.position.x >= getWidth()-(Gdx.graphics.getWidth()/2 * camera.zoom)) {
			camera.position.x = getWidth()-(Gdx.graphics.getWidth()/2 * camera.zoom);
		}
		// if camera is out of down border 
		if (camera.position.y < (Gdx.graphics.getHeight()/2 * camera.zoom)) {
			camera.position.y = (Gdx.graphics.getHeight()/2 * camera.zoom);
		}
		// if camera is out of upper border
		if (camera.position.y >= getHeight()-(Gdx.graphics.getHeight()/2 * camera.zoom)) {
			camera.position.y = getHeight()-(Gdx.graphics.getHeight()/2 * camera.zoom);
		}
		
		// update camera
		camera.update();
	}
	
	public TiledMap GetMap()
	{
		return map;
	}
	
	public void RenderLayer(int[] layer)
	{
		tiledMapRenderer.render(camera, layer);
	}
	
	public void RenderLastLayer()
	{
		tiledMapRenderer.render(camera,lastLayer);
	}
	
	public void ReloadAtlas()
	{
		// Rebuilds the atlas and renderer from the fixed "data/Tiles" folder, not the folder given
		// to loadMap. Needs a map already loaded.
		tileAtlas = new SimpleTileAtlas(map,Gdx.files.internal("data/Tiles"));
		tiledMapRenderer.dispose();
		tiledMapRenderer = new TileMapRenderer(map,tileAtlas,15,15);
	}
}
