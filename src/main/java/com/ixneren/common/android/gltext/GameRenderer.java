/*
 * Drives each GLSurfaceView frame: runs the game task's logic, lets BackgroundTextureLoader show a
 * placeholder and upload textures until loading finishes, then draws every scene object through
 * its atlas sprite. loadTextures and resume arm a reload and set needsTextureLoad, which resumes
 * the task once loading is done. Drawing stops and starts a reload when an object needs an atlas
 * without a GL texture. Profiler sections bracket logic, drawing and the whole frame.
 */
package com.ixneren.common.android.gltext;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.opengl.GLSurfaceView;

import com.ixneren.common.android.AppLog;
import com.ixneren.common.android.game.ElapsedTimeTask;
import com.ixneren.common.android.game.GameContext;
import com.ixneren.common.android.game.ObjectLayers;
import com.ixneren.common.android.game.SceneObject;
import com.ixneren.common.android.game.TextObject;
import com.ixneren.common.math.Interpolator2;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class GameRenderer implements GLSurfaceView.Renderer {

	ObjectLayers scene;
	private ElapsedTimeTask pendingTask;
	private boolean needsTextureLoad;
	private GameContext gameState;
	private Paint textPaint;
	private Paint outlinePaint;
	private SpriteArray spriteArray;
	private AtlasInfo atlas;
	private Context context;
	private BackgroundTextureLoader textureLoader; 
	
	public GameRenderer(GameContext gameState, Context context, AtlasInfo atlas, SpriteArray spriteArray, int placeholderResId) {
		this.gameState = gameState;
		this.context = context;
        textPaint = new Paint();
        textPaint.setColor(Color.WHITE);
        textPaint.setTextSize(20);
        outlinePaint = new Paint();
        outlinePaint.setColor(Color.RED);
        outlinePaint.setStrokeWidth(1);
        outlinePaint.setStyle(Paint.Style.STROKE);
        this.spriteArray = spriteArray;
        this.atlas = atlas;
        
        textureLoader = new BackgroundTextureLoader(atlas, null, placeholderResId, 0f, 0f,
        		Interpolator2.map(0f, gameState.viewport.getCanvasWidth(), 128f, 0f, 2f), 
        		Interpolator2.map(0f, gameState.viewport.getCanvasHeight(), 128f, 0f, 2f));
	}

	public void loadTextures(ElapsedTimeTask pendingTask, int[] textureIds) {
		this.pendingTask = pendingTask;
		needsTextureLoad = true;
		
		textureLoader.setTextureIds(textureIds);
		textureLoader.restart();
		
	}

	@Override
    public void onDrawFrame(GL10 gl) {
		Profiler profiler = Profiler.instance;
		profiler.beginSection(Profiler.SECTION_TOTAL);
		profiler.beginSection(Profiler.SECTION_LOGIC);
		
        // Logic runs every frame, even while textures load; frames that return early below never
        // close SECTION_TOTAL or reach onFrameEnd, so the profiler does not count them.
        pendingTask.run();

        
        profiler.endSection(Profiler.SECTION_LOGIC);

        
		boolean finished = textureLoader.drawAndLoad(gl, context);
		if (!finished) {
			return;
		}

		// Set by loadTextures and resume, so the task is resumed only on the first frame after
		// loading finishes.
		if (needsTextureLoad) {
			// we're waiting for textures
			pendingTask.resume();
			needsTextureLoad = false;
		}

		scene = pendingTask.getScene();
		        
        profiler.beginSection(Profiler.SECTION_DRAWING);
        drawSprites(gl);
        profiler.endSection(Profiler.SECTION_DRAWING);
        profiler.endSection(Profiler.SECTION_TOTAL);
        profiler.onFrameEnd();

	}

	
	private void drawSprites(GL10 gl) {
		gl.glClear(GL10.GL_COLOR_BUFFER_BIT | GL10.GL_DEPTH_BUFFER_BIT);
        gl.glMatrixMode(GL10.GL_MODELVIEW);
        
        float scaleX = gameState.viewport.getWorldToScreenWidthScale();
        float scaleY = gameState.viewport.getWorldToScreenHeightScale();
        
        float width = gameState.viewport.getCanvasWidth();
        float height = gameState.viewport.getCanvasHeight();
        float invRatio = width/height;
        
        // ratio is 2 divided by width/height, e.g. 800x480 gives invRatio 1.667 and ratio 1.2;
        // GlSetup.setViewport scales y by the same 1.667, so the y range end 1.2 becomes 2 clip
        // units, matching the 2 used for x.
        float ratio = 2f / invRatio;
        
        for (int i = 0; i < scene.countObjects(); ++i) {
        	SceneObject go = scene.getObjectAt(i);
			if (go.isPinned() || go.textureIndex == -1) {
				continue;
			}
			// angle is a rotation in radians, converted to degrees below.
			
			SpriteBase sprite = spriteArray.get(go.textureIndex);
			// sprite.textureId is an atlas index; if that atlas has no GL texture yet, only it is
			// queued for loading and the rest of this frame is skipped, so later frames show the
			// placeholder until it arrives.
			if (!atlas.isLoaded(sprite.textureId)) {
				AppLog.logWarning("_VC_GameRenderer", "renderer reloading bitmaps. this should only happen when progressing cross theme level. gobject: " + go.objectId + " spriteId: " + go.textureIndex);
				loadTextures(pendingTask, new int[] {sprite.textureId} );
				return;
			}
			
			// Objects with the same textureIndex share one sprite instance, so every per-object
			// property is set here before each draw.
			float[] spriteXY = gameState.viewport.worldToScreen(go, go.posX, go.posY, invRatio);
			sprite.x = spriteXY[0];
			sprite.y = spriteXY[1];
			sprite.setRotation((float)Math.toDegrees(go.angle));
			// Object alpha counts transparency, so it is inverted: 0 gives 1.0 opacity, 51 gives
			// 0.8 and 255 gives 0.
			sprite.alpha = (255-go.alpha)/255f;
			
			// Only locked objects are tinted.
			if (go.locked) {
				sprite.setTint(go.tintRed, go.tintGreen, go.tintBlue);
			} else {
				// Cleared explicitly because the shared sprite may still carry another object's
				// tint.
				sprite.tinted = false;
			}
			
			int spriteWidth = (int) (go.width * scaleX);
			int spriteHeight = (int) (go.height * scaleY);
			
			sprite.setScale(	Interpolator2.map(0f, width, spriteWidth, 0f, 2f),
					Interpolator2.map(0f, height, spriteHeight, 0f, ratio));
			
			sprite.setFlip(go.flipX, go.flipY);

			if (go instanceof TextObject) {
				TextObject text = (TextObject)go;
				
				// A TextObject's sprite slot must hold a TextLabel, or this cast throws.
				TextLabel label = (TextLabel)sprite;
				label.setAlignment(text.alignment);
				label.setText(text.chars, text.length);
			}
			
        	sprite.draw(gl, atlas.getTextureId(sprite.textureId));
        }
	}

	public void pause() {
		// Only asks the loader thread to stop; resume restarts loading from the start of the
		// current atlas list.
		if (textureLoader.isLoading()) {
			textureLoader.requestStop();
		}
    }

	public void resume() {
		textureLoader.restart();
		needsTextureLoad = true;
	}

	@Override
	public void onSurfaceChanged(GL10 gl, int width, int height) {
		gameState.viewport.setViewportSize(width, height);
		GlSetup.setViewport(gl, width, height);
	}

	@Override
	public void onSurfaceCreated(GL10 gl, EGLConfig config) {
		// Runs on the GL thread, which is raised to maximum priority before the fixed GL state is
		// set.
		Thread.currentThread().setPriority(Thread.MAX_PRIORITY);
		GlSetup.init(gl, config);		
	}
	
}
