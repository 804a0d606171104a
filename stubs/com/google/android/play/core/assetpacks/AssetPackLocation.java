// Stand-in for Play Asset Delivery's AssetPackLocation (the files folder of an installed pack).
package com.google.android.play.core.assetpacks;

public abstract class AssetPackLocation {
    public abstract String assetsPath();
}
