package com.lordalix.hinote.been;

/**
 * Flags that choose which content kinds the lasso acts on. By default it takes graffiti and
 * pictures but not text.
 */
public class LassoConfig {
    public boolean isGraffiti = true;
    public boolean isPicture= true;
    public boolean isText = false;
}
