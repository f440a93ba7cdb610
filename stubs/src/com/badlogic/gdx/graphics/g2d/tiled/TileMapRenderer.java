/*
 * Stand-in for the old libGDX tiled API's renderer, handed on to libGDX 0.9.9's
 * OrthogonalTiledMapRenderer. The block sizes of the old renderer have no use here.
 */
package com.badlogic.gdx.graphics.g2d.tiled;

import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.maps.tiled.renderers.OrthogonalTiledMapRenderer;

public class TileMapRenderer {
	private final TiledMap map;
	private final OrthogonalTiledMapRenderer renderer;

	public TileMapRenderer(TiledMap map, SimpleTileAtlas atlas, int tilesPerBlockX, int tilesPerBlockY) {
		this.map = map;
		renderer = new OrthogonalTiledMapRenderer(map.map);
	}

	public void render(OrthographicCamera camera, int[] layers) {
		renderer.setView(camera);
		renderer.render(layers);
	}

	public int getMapWidthUnits() {
		return map.width * map.tileWidth;
	}

	public int getMapHeightUnits() {
		return map.height * map.tileHeight;
	}

	public void dispose() {
		renderer.dispose();
	}
}
