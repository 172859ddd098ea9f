package com.priroria.http;

/**
 * Called once per fling that passes the quarter-screen threshold. Shorter flings produce no call.
 */
public interface SwipeCallback {

    /**
     * 
     * @param direction
     *  <p>0: 上 <br>
     *  1: 下 <br>
     *  2: 左 <br>
     *  3: 右</p> 
     */
    public abstract void onSwipe(int direction);
}
