/*
 * Stand-in for the core library's position listener.
 */
package lib.core.event;

import lib.core.math.Vector2;

public interface PositionListener {
	void onPositionChanged(Vector2 position, float depth);
}
