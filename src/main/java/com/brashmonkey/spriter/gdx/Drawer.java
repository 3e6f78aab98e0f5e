/*
 * Renders Spriter animation parts with libGDX: debug shapes go to the ShapeRenderer, and each
 * timeline object is drawn as a Sprite placed around its pivot into the SpriteBatch. Neither begin
 * nor end is called here, so the caller must open each renderer before drawing.
 */
package com.brashmonkey.spriter.gdx;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.brashmonkey.spriter.Timeline;

/**
 * A basic implementation of a {@link com.brashmonkey.spriter.Drawer} automating all the rendering under a {@link SpriteBatch}
 */
public class Drawer extends com.brashmonkey.spriter.Drawer<Sprite> {
	SpriteBatch batch;
	ShapeRenderer renderer;
	public Drawer(com.brashmonkey.spriter.Loader<Sprite> loader, SpriteBatch batch, ShapeRenderer renderer){
		super(loader);
		this.batch = batch;
		this.renderer = renderer;
	}

	@Override
    public void setColor(float r, float g, float b, float a) {
    	this.renderer.setColor(r, g, b, a);
    }
	@Override
    public void rectangle(float x, float y, float w, float h) {
    	this.renderer.rect(x,y,w,h);
    }
	@Override
    public void line(float x, float y, float x2, float y2) {
    	this.renderer.line(x, y, x2, y2);
    }
	@Override
    public void circle(float x, float y, float r) {
    	this.renderer.circle(x, y, r);
    }
	@Override
	/**
	 * Draws the given object using the set batch.
	 */
    public void draw(Timeline.Key.Object object) {
		Sprite spr = this.loader.get(object.ref);
		// Pivot is a fraction of the sprite size. With width 100 and pivot.x 0.5, ox is 50, and
		// with position.x 200, px is 150, so the pivot lands on the object position.
		float ox = spr.getWidth()*object.pivot.x;
		float px = object.position.x-ox;
		float oy = spr.getHeight()*object.pivot.y;
		float py = object.position.y-oy;
		spr.setX(px);
		spr.setY(py);
		// Using the pivot offset as origin makes rotation and scale turn around the pivot, not the
		// corner.
		spr.setOrigin(ox, oy);
		spr.setRotation(object.angle);
		spr.setColor(1, 1, 1, object.alpha);
		spr.setScale(object.scale.x, object.scale.y);
		spr.draw(this.batch);
    }
}
