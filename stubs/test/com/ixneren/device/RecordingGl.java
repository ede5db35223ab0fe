/*
 * Stand-in for the GPU's GL10 renderer: it hands out texture names and records the quads drawn
 * since the last clear, with their texture and position; it draws no pixels.
 */
package com.ixneren.device;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;

public class RecordingGl implements InvocationHandler {
	/** Each quad drawn since the last glClear: texture name, x, y. */
	public final List<float[]> drawn = new ArrayList<float[]>();
	public final GL10 gl = (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(), new Class[] {GL10.class}, this);
	private int nextTexture = 1;
	private int boundTexture;
	private final List<float[]> matrices = new ArrayList<float[]>();
	private float x, y;

	@Override
	public Object invoke(Object proxy, Method method, Object[] args) {
		switch (method.getName()) {
		case "glGenTextures":
			int[] names = (int[]) args[1];
			for (int i = 0; i < (Integer) args[0]; i++) {
				names[(Integer) args[2] + i] = nextTexture++;
			}
			break;
		case "glBindTexture":
			boundTexture = (Integer) args[1];
			break;
		case "glClear":
			drawn.clear();
			break;
		case "glPushMatrix":
			matrices.add(new float[] {x, y});
			break;
		case "glPopMatrix":
			float[] top = matrices.remove(matrices.size() - 1);
			x = top[0];
			y = top[1];
			break;
		case "glTranslatef":
			x += (Float) args[0];
			y += (Float) args[1];
			break;
		case "glDrawElements":
			drawn.add(new float[] {boundTexture, x, y});
			break;
		case "glGetError":
			return GL10.GL_NO_ERROR;
		default:
			break;
		}
		return null;
	}
}
