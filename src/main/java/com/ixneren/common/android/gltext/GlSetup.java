/*
 * Sets the fixed-function GL state that every Sprite draw relies on, and the projection for the
 * current surface size.
 */
package com.ixneren.common.android.gltext;

import com.ixneren.gl.GlUtils;

import java.nio.FloatBuffer;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class GlSetup {

	private static float[] quadVertices = {
	    -0.5f, -0.5f, 0.0f,
	    0.5f, -0.5f, 0.0f,
	    -0.5f, 0.5f, 0.0f,
	    0.5f, 0.5f, 0.0f,
	};
	
	/**
	 * One shared unit quad centered on the origin; init points the vertex array at it once, so
	 * sprites supply only texture coordinates and a transform.
	 */
	private static FloatBuffer quadBuffer = GlUtils.toFloatBuffer(quadVertices);

	
	public static void init(GL10 gl, EGLConfig config) {
	
		
		gl.glHint(GL10.GL_PERSPECTIVE_CORRECTION_HINT, GL10.GL_NICEST);
		gl.glClearColor(0.0f, 0.0f, 0.0f, 0.5f);
        gl.glShadeModel(GL10.GL_SMOOTH);
        gl.glDisable(GL10.GL_DEPTH_TEST);

        gl.glEnable(GL10.GL_TEXTURE_2D);
        gl.glDisable(GL10.GL_LIGHTING);
		gl.glDisable(GL10.GL_DITHER);
		gl.glClear(GL10.GL_COLOR_BUFFER_BIT | GL10.GL_DEPTH_BUFFER_BIT);
		

        gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
        gl.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
        gl.glVertexPointer(3, GL10.GL_FLOAT, 0, quadBuffer);
        
        gl.glEnable(GL10.GL_BLEND);
        // Standard alpha blending, which the alpha that Sprite.draw passes in its color feeds.
        gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);

	}

	public static void setViewport(GL10 gl, int width, int height) {
		 gl.glViewport(0, 0, width, height);
         
         gl.glMatrixMode(GL10.GL_PROJECTION);
         gl.glLoadIdentity();
		 // Scales y by width/height so sprite scales can compensate for aspect; e.g. 800x480 gives
		 // 1.667.
		 gl.glScalef(1, width/(float)height, 1);
         
	}
	
}
