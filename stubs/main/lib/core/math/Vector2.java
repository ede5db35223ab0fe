/*
 * Stand-in for the core library's two-component vector.
 */
package lib.core.math;

public class Vector2 {
	public float x;
	public float y;
}
