/*
 * An empty class; ObjectLayers only stores an instance of it.
 */
package com.ixneren.common.android.game;

public class SceneHost {
}
