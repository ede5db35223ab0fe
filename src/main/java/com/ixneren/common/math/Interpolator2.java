package com.ixneren.common.math;

/**
 * Linear maps between ranges.
 */
public class Interpolator2 {
	/**
	 * Maps value from inMin..inMax onto outMin..outMax, unclamped: 0.5 in 0..1 onto 150..500
	 * gives 325.
	 */
	public static float map(float inMin, float inMax, float value, float outMin, float outMax) {
		return outMin + (value - inMin) * (outMax - outMin) / (inMax - inMin);
	}
}
