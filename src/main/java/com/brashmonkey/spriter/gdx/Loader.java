package com.brashmonkey.spriter.gdx;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.brashmonkey.spriter.Data;
import com.brashmonkey.spriter.FileReference;

/**
 * Loads the images an .scml file names as {@link Sprite}s for the {@link Drawer}; must run on the GL thread.
 */
public class Loader extends com.brashmonkey.spriter.Loader<Sprite> {
	public Loader(Data data){
		super(data);
	}

	/**
	 * One texture per image file, looked up next to the .scml file in internal storage.
	 */
	@Override
	protected Sprite loadResource(FileReference ref) {
		return new Sprite(new Texture(Gdx.files.internal(this.root + "/" + this.data.getFile(ref).name)));
	}
}
