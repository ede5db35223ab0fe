/*
 * Fills in the debug screen's level and score, applies them, then resumes from the main menu to
 * check that the round opens at the chosen level.
 */
package com.ixneren.reelin;

import static org.junit.Assert.assertTrue;

import com.ixneren.device.Device;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The developer's debug screen.
 */
@RunWith(RobolectricTestRunner.class)
public class DebugScreenTest {
	private final Device device = new Device();

	@Test
	public void applySavesLevelAndScoreForTheMenusResume() {
		DebugActivity debug = (DebugActivity) device.start(DebugActivity.class);
		assertTrue(device.show().contains("view level \"1\""));
		device.type("level", "7");
		device.type("score", "0");
		device.click("apply");
		assertTrue(debug.isFinishing());

		device.start(ReelinActivity.class);
		// This is the same tap point the menu tests use for resume.
		device.tap(5, 3.3f);
		assertTrue(device.show().contains("\"LEVEL: 7\""));
	}
}
