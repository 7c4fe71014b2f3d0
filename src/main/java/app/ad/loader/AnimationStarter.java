/*
 * Restarts an animation on the host StayDialog's continue button when run; clearing first drops
 * any animation already running there before the given one starts.
 */
package app.ad.loader;

import android.view.animation.Animation;

/**
 * 在继续按钮上启动动画
 */
public class AnimationStarter implements Runnable {
    
    public final StayDialog host;
    
    public final Animation animation;
    
    /**
     * 在继续按钮上启动动画
     *
     * @param stayDialog 执行者
     * @param inAnim     进场动画
     */
    public AnimationStarter(StayDialog stayDialog, Animation inAnim) {
        this.host = stayDialog;
        this.animation = inAnim;
    }
    
    @Override
    public void run() {
        // 首先清除继续按钮上已有的动画
        if (host.continueButton.getAnimation() != null) {
            host.continueButton.clearAnimation();
        }
        // The same Animation object is passed each time, so posting this Runnable again replays
        // that one instance.
        host.continueButton.startAnimation(animation);
    }
}
