/*
 * Copies Java arrays into direct NIO buffers for OpenGL ES and uploads a bitmap into a texture
 * with linear filtering.
 */
package com.ixneren.gl;

import android.graphics.Bitmap;
import android.opengl.GLUtils;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import javax.microedition.khronos.opengles.GL10;

public abstract class GlUtils {
	
	  public static FloatBuffer toFloatBuffer(float[] vertices) {
		  // Four bytes per float in native byte order so GL reads the data as is; the position is
		  // reset so reading starts at the first value.
		  ByteBuffer vb = ByteBuffer.allocateDirect(vertices.length * 4);
		  vb.order(ByteOrder.nativeOrder());
		  FloatBuffer verticesBuffer = vb.asFloatBuffer();
		  verticesBuffer.put(vertices);
		  verticesBuffer.position(0);
		  return verticesBuffer;
	  }
	  
	  public static ByteBuffer toByteBuffer(byte[] array) {
		  ByteBuffer sdb = ByteBuffer.allocateDirect(array.length);
		  sdb.put(array);
		  sdb.position(0);
		  return sdb;
	  }
	  
	public static void loadTexture(GL10 gl, Bitmap bitmap, int texture){
		// Binds first, because the filter settings and the upload apply to whichever texture is
		// bound; level 0 is the base mipmap.
		gl.glBindTexture(GL10.GL_TEXTURE_2D, texture);
		
		gl.glTexParameterf(GL10.GL_TEXTURE_2D,
		        GL10.GL_TEXTURE_MAG_FILTER,
		        GL10.GL_LINEAR);
		gl.glTexParameterf(GL10.GL_TEXTURE_2D,
		        GL10.GL_TEXTURE_MIN_FILTER,
		        GL10.GL_LINEAR);
		
		GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, bitmap, 0);
	}

}
