/*
 * Adds an inflated overlay to the content view of the activity it was given and animates the
 * overlay in and out. show cancels any pending removal and adds the overlay when it is not
 * attached. dismiss starts the out animation and posts remove after the animation's duration, and
 * the dismissing flag stops a second dismiss from posting again. The context must be an Activity,
 * because show casts it.
 */
package com.peltevia.student.weight.SVProgressHUD;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import com.peltevia.student.R;
import com.peltevia.student.utils.SVProgressHUDAnimateUtil;

/**
 * A progress overlay with a status text, laid over the content of the activity given as context.
 * It takes the touches while shown.
 */
public class SVProgressHUD {

    private final Context context;
    private final View overlay;
    private final TextView textTV;
    private final Animation inAnim;
    private final Animation outAnim;
    /**
     * Uses the main looper, so remove runs on the UI thread whichever thread created the HUD.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean dismissing;

    /** Takes the overlay away once the out animation is over; a show() before that cancels it. */
    private final Runnable remove = new Runnable() {
        @Override
        public void run() {
            dismissing = false;
            ViewGroup parent = (ViewGroup) overlay.getParent();
            if (parent != null) {
                parent.removeView(overlay);
            }
        }
    };

    public SVProgressHUD(Context context) {
        this.context = context;
        // Inflated with no parent; show attaches it later.
        overlay = LayoutInflater.from(context).inflate(R.layout.layout_svprogresshud, null);
        textTV = (TextView) overlay.findViewById(R.id.svprogresshud_text_tv);
        inAnim = AnimationUtils.loadAnimation(context, SVProgressHUDAnimateUtil.getAnimationResource(Gravity.CENTER, true));
        outAnim = AnimationUtils.loadAnimation(context, SVProgressHUDAnimateUtil.getAnimationResource(Gravity.CENTER, false));
        // Keeps the faded-out state after the animation ends, so the overlay does not appear again
        // before remove takes it away.
        outAnim.setFillAfter(true);
    }

    public void setText(String text) {
        textTV.setText(text);
    }

    public void show() {
        // A show during the out animation cancels the removal, so the overlay stays and animates
        // in again.
        handler.removeCallbacks(remove);
        dismissing = false;
        // The overlay is added only once; show on a HUD that is already visible just restarts the
        // in animation.
        if (overlay.getParent() == null) {
            ((ViewGroup) ((Activity) context).findViewById(android.R.id.content)).addView(overlay);
        }
        overlay.startAnimation(inAnim);
    }

    public void showWithStatus(String status) {
        setText(status);
        show();
    }

    /** Does nothing when not shown or already going. */
    public void dismiss() {
        if (overlay.getParent() == null || dismissing) {
            return;
        }
        dismissing = true;
        overlay.startAnimation(outAnim);
        // Removal is timed to the animation's duration and does not wait for an end listener.
        handler.postDelayed(remove, outAnim.getDuration());
    }
}
