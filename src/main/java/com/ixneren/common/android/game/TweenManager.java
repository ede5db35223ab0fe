/*
 * Runs active tweens each frame and retires finished ones. Three parallel arrays hold each tween,
 * its completion action and the pool that takes its target back, so they must share indexes; add
 * appends to all three. A finished tween runs its action, hands its target to that pool if one was
 * given, and is removed from the layers. The tween then returns to the tween pool.
 */
package com.ixneren.common.android.game;

import com.ixneren.common.util.ObjectArray;
import com.ixneren.common.util.ObjectPool;

public class TweenManager {
	private ObjectArray tweens;
	private ObjectArray completionActions;
	private ObjectArray consumers;

	private GameContext context;
	private ObjectLayers layers;
	
	public TweenManager(GameContext context, ObjectLayers layers, int maxConcurrent) {
		this.context = context;
		this.layers = layers;
		tweens = new ObjectArray(maxConcurrent);
		completionActions = new ObjectArray(maxConcurrent);
		consumers = new ObjectArray(maxConcurrent);
	}

	public void add(ObjectTween tween, ObjectPool consumer, Runnable completionAction) {
		tweens.add(tween);
		completionActions.add(completionAction);
		consumers.add(consumer);
	}
	
	public void update() {
		for (int i = 0; i < tweens.size(); i++) {
			ObjectTween tween = (ObjectTween)tweens.get(i);
			tween.apply();
			
			if (tween.isFinished()) {
				if (completionActions.get(i) != null) {
					((Runnable)completionActions.get(i)).run();
				}

				SceneObject target = tween.getTarget();
								
				if (consumers.get(i) != null) {
					((ObjectPool)consumers.get(i)).release(target);
				}
				tweens.remove(i);
				tweens.sort();

				completionActions.remove(i);
				completionActions.sort();			
				
				consumers.remove(i);
				consumers.sort();			
				
				layers.removeObject(target);
				context.tweenPool.release(tween);
				// Steps back so the element shifted into slot i is not skipped.
				i--;
			}
		}
	}	
}
