/*
 * Shop between rounds, where game.score is spent on PowerUp items. enter rebuilds the board, looks
 * up labels and icons by id, rolls a random price for each item and selects the first item. update
 * moves the highlight tween and handles one touch at a time: selecting, buying, the unlock offer
 * and going back. Items bought on this visit collect in purchased, which the back button passes to
 * the timed level state.
 */
package com.ixneren.reelin;

import com.ixneren.common.math.Interpolator2;
import com.ixneren.common.android.game.ObjectLayers;
import com.ixneren.common.android.game.ObjectTween;
import com.ixneren.common.android.game.SceneObject;
import com.ixneren.common.android.game.TextObject;
import com.ixneren.common.android.game.TouchEvent;
import com.ixneren.common.android.game.TouchTracker;
import java.util.HashSet;
import java.util.Random;
import java.util.Set;

class ShopState extends GameState {
	final GameLoop game;
	int selectedIndex;
	SceneObject selectedSprite;
	ObjectTween scroller;
	
	private TextObject titleLabel;
	private TextObject line1Label;
	private TextObject line2Label;
	private TextObject priceLabel;
	private TextObject scoreLabel;
	private SceneObject lockSprite;
	private SceneObject coinsIcon;
	private SceneObject backButton;
	private Random random;

	private PowerUp[] items;
	private SceneObject[] itemSprites;
	private int[] prices;
	private Set purchased;
	
	private int itemCount;
	
	ShopState(GameLoop game) {
		super(game);
		this.game = game;
	}
	
	@Override
	public void enter(Object parameter) {
		super.enter(parameter);
		
		game.activity.setBannerVisible(false);
		
		game.game.initPools();
		
		game.board = new ObjectLayers(null);
		game.board.setup(5, 100, 1);

		game.game.screenBuilder.addPowerUpWidgets(game.board);

		titleLabel = (TextObject)game.board.findById(23);
		line1Label = (TextObject)game.board.findById(24);
		line2Label = (TextObject)game.board.findById(25);
		priceLabel = (TextObject)game.board.findById(26);
		scoreLabel = (TextObject) game.board.findById(31);
		
		// The score is the player's money here.
		scoreLabel.setNumber(game.score);
		
		lockSprite = game.board.findById(27);
		coinsIcon = game.board.findById(28);
		// update ignores taps on the coins icon while it is pinned.
		if (game.game.settings.isCopyright()) {
			coinsIcon.setPinned(true);
		}
		backButton = game.board.findById(29);

		purchased = new HashSet();
		
		random = new Random();
		items = PowerUp.values();
		itemCount = items.length;
		itemSprites = new SceneObject[itemCount];
		prices = new int[itemCount];
		for (int i = 0; i < itemCount; i++) {
			itemSprites[i] = game.board.findById(items[i].getHudIconId());
			
			// price varies randomly between 60% and 140% of the base cost
			float r = random.nextFloat();
			// Worked example: cost 100 with r 0.25 maps to 0.8 and a price of 80; the int cast
			// truncates, so cost 55 at 0.9 gives 49.
			r = Interpolator2.map(0, 1, r, 0.6f, 1.4f);
			prices[i] = (int) (r * items[i].getCost());
			
		}
		
		selectedSprite = game.board.findById(37);
		selectedSprite.setPinned(true);
		scroller = (ObjectTween) game.game.tweenPool.obtain();
		scroller.setup(game.game, selectedSprite);
		
		selectItem(0);
	}

	/**
	 * Plays the click sound, also for the selection made by enter, and restarts the 500-long tween
	 * with a range from the item's HUD icon position to 7.3, 3.4.
	 */
	private void selectItem(int i) {
		PowerUp item = items[i];
		game.game.sound.playSound(3);
		
		titleLabel.setText(item.getTitle());
		line1Label.setText(item.getLine1());
		line2Label.setText(item.getLine2());
		priceLabel.setText("$"+prices[i]);
		
		selectedIndex = i;
		SceneObject hudIcon = game.board.findById(item.getHudIconId());
		selectedSprite.textureIndex = item.getShopIconId();
		
		scroller.startWithDuration(500);
		scroller.setPositionRange(hudIcon.posX, hudIcon.posY, 7.3f, 3.4f);
		selectedSprite.setPinned(false);
	}

	@Override
	public void update() {
			
		// These checks run every frame before any touch is handled: winning level 32 makes the
		// level 33 and opens the intro screen, and without isCopyright a level of 16 shows the
		// offer and returns to the menu.
		if (game.level == 33) {
			game.stateMachine.enterState(4);
		} else {
			if (!game.game.settings.isCopyright()) {
				if (game.level == 16) {
					game.activity.showUnlockOffer(true);
					
					game.stateMachine.enterState(1);
					return;
				}
			}
			
			scroller.apply();
			
			TouchTracker touch = game.game.touch;
			if (touch.isActive() && touch.wasEventRecent(1)) {
				TouchEvent e = touch.getCurrent();
				for (int i = 0; i < itemCount; i++) {
					// Icons pinned by a purchase are skipped; if several unpinned icons contain
					// the point, the last one in PowerUp order ends up selected.
					if (!itemSprites[i].isPinned()) {
						if (itemSprites[i].containsPoint(e.x, e.y)) {
							selectItem(i);
						}
					}
				}
				
				
				if (lockSprite.containsPoint(e.x, e.y) && !purchased.contains(items[selectedIndex])) {
					// For example, score 150 and price 120 leave 30 and pin the icon, while score
					// 100 only plays sound 5; the lower score is kept only in game.score, not in
					// settings.
					if (game.score >= prices[selectedIndex]) {
						game.score -= prices[selectedIndex];
						game.game.sound.playSound(4);
						itemSprites[selectedIndex].setPinned(true);
						scoreLabel.setNumber(game.score);
						purchased.add(items[selectedIndex]);
					} else {
						game.game.sound.playSound(5);
					}
				}
				

				if (!coinsIcon.isPinned() && coinsIcon.containsPoint(e.x, e.y)) {
					game.game.sound.playSound(3);
					game.activity.showUnlockOffer(false);
				}
				
				if (backButton.containsPoint(e.x, e.y)) {
					game.game.sound.playSound(3);
					game.stateMachine.enterState(2, purchased);
				}
				
				touch.reset();
			}
		}
	}
	

	@Override
	public boolean handleBack() {
		// Back goes to the menu and returns false, unlike the true returned by the GameState
		// default.
		game.stateMachine.enterState(1);
		return false;
	}
}
