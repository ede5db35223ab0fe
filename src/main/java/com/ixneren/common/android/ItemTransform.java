/*
 * Translation, rotation and scale that ScrollAnimation.update writes for one cover.
 */
package com.ixneren.common.android;

class ItemTransform {
    final ScrollAnimation owner;
            
    float translationX;
    float rotation;
    float scale;

    ItemTransform(ScrollAnimation owner) {
    	this.owner = owner;
    }
}
