/*
 * Stand-in for the Unity engine (com.unity3d.player), which is not rebuilt here: a plain view that
 * logs what the activity hands it.
 */
package com.unity3d.player;

public interface IUnityPlayerLifecycleEvents {
    void onUnityPlayerUnloaded();

    void onUnityPlayerQuitted();
}
