/*
 * Tests the unlock offer. openOffer() starts the game and taps the menu's unlock button, and
 * storeRequests() lists, in order, the BILLING_REQUEST names the device's store object received.
 * The tests check the purchase request for UNLOCK_ITEM, the support check and restore, the dialog
 * shown when the billing service cannot bind, and what a delivered purchase unlocks in the game.
 */
package com.ixneren.reelin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;

import com.ixneren.common.android.billing.BillingService;
import com.ixneren.device.Device;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * The unlock offer and its purchase, against the store stand-in, from the game's start.
 */
@RunWith(RobolectricTestRunner.class)
public class UnlockTest {
	private final Device device = new Device();

	private List<String> storeRequests() {
		List<String> names = new ArrayList<String>();
		for (Bundle b : device.store.requests) {
			names.add(b.getString("BILLING_REQUEST"));
		}
		return names;
	}

	private BuyActivity openOffer() {
		device.start(ReelinActivity.class);
		device.tap(5, 1.53f);
		return (BuyActivity) device.activity();
	}

	@Test
	public void unpaidPurchaseEnablesBuyAgainAndUnlocksNothing() {
		BuyActivity offer = openOffer();
		device.click("buy_button");
		assertTrue(storeRequests().contains("REQUEST_PURCHASE"));
		// The purchase request names UNLOCK_ITEM as its item.
		assertEquals(BuyActivity.UNLOCK_ITEM, device.store.requests.get(storeRequests().indexOf("REQUEST_PURCHASE")).getString("ITEM_ID"));
		assertTrue(offer.buyButton.isEnabled());
		assertFalse(new CopyrightInfo(offer).isCopyright());
	}

	@Test
	public void restoreRunsWhileItsFlagIsSet() {
		openOffer();
		// The support check is the first request sent, and a restore request is sent as well.
		assertEquals("CHECK_BILLING_SUPPORTED", storeRequests().get(0));
		assertTrue(storeRequests().contains("RESTORE_TRANSACTIONS"));
	}

	@Test
	public void unsupportedBillingShowsItsDialog() {
		// Making the billing bind action unbindable sets up the unsupported case.
		shadowOf(RuntimeEnvironment.getApplication()).declareActionUnbindable(BillingService.BIND_ACTION);
		openOffer();
		assertTrue(device.show().contains("Can't make purchases"));
	}

	@Test
	public void paidPurchaseUnlocksTheLevelsPastFifteen() throws Exception {
		BuyActivity offer = openOffer();
		device.store.deliverPurchase(BuyActivity.UNLOCK_ITEM);
		// Runs up to 200 rounds of a 10 ms sleep and one frame, until the offer screen has given
		// way.
		for (int i = 0; i < 200 && device.activity() == offer; i++) {
			Thread.sleep(10);
			device.frames(1);
		}
		assertEquals(ReelinActivity.class, device.activity().getClass());
		// The game confirms the notification it got from the store.
		assertTrue(storeRequests().contains("CONFIRM_NOTIFICATIONS"));
		ReelinActivity game = (ReelinActivity) device.activity();
		assertTrue(game.game.settings.isCopyright());

		// The menu's unlock button hides on the next visit, and level 16 starts from the shop.
		device.back();
		game = (ReelinActivity) device.start(ReelinActivity.class);
		// 41, the unlock button, is pinned once the purchase is made.
		assertTrue(device.board().findById(41).isPinned());
		game.game.settings.setYear(16);
		game.game.settings.setCompany(100);
		device.tap(5, 3.3f);
		assertTrue(device.board().findById(28).isPinned());
		// (8.7, 5.5) is the shop's back button, which starts the round, here level 16.
		device.tap(8.7f, 5.5f);
		device.frames(2);
		assertTrue(device.show().contains("\"LEVEL: 16\""));
	}

	@Test
	public void levelSixteenWithoutTheUnlockOpensTheOffer() {
		ReelinActivity game = (ReelinActivity) device.start(ReelinActivity.class);
		game.game.settings.setYear(16);
		game.game.settings.setCompany(100);
		device.tap(5, 3.3f);
		device.frames(2);
		// Without the unlock, resuming at level 16 opens the offer, and back returns to the menu
		// with button 13.
		assertEquals(BuyActivity.class, device.activity().getClass());
		device.back();
		assertTrue(device.board().findById(13) != null);
	}
}
