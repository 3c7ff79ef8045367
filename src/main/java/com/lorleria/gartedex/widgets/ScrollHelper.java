/*
 * Turns horizontal touch input and programmatic scroll requests into ScrollListener callbacks.
 * Finger drags report per-move x deltas straight from onTouchEvent. Flings and smoothScrollBy
 * start the Scroller, and a Handler loop then steps it and reports each change through onScrolled.
 * The scrolling flag keeps onScrollStart and onScrollStop paired. A finished scrollMsg loop calls
 * finishScroll, which calls onScrollFinish and then starts a finishMsg loop whose end calls
 * endScroll.
 */
package com.lorleria.gartedex.widgets;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.Scroller;

public class ScrollHelper {

    private final int scrollMsg = 0;
    private final int finishMsg = 1;
    Handler handler;
    private Context context;
    private GestureDetector gestureDetector;
    Scroller scroller;
    ScrollListener listener;
    /**
     * True between onScrollStart and onScrollStop; it keeps either one from being sent twice in a
     * row.
     */
    private boolean scrolling;
    private float lastTouchX;
    /**
     * Scroller x at the previous handler step, used to turn absolute positions into per-step
     * deltas; reset to 0 whenever a new scroll starts from x 0.
     */
    int lastScrollX;

    public ScrollHelper(Context context, ScrollListener listener) {
        this.listener = listener;
        this.context = context;
        gestureDetector = new GestureDetector(this.context, gestureListener);
        gestureDetector.setIsLongpressEnabled(false);
        scroller = new Scroller(this.context);
        // Higher friction shortens how far a fling travels.
        scroller.setFriction(0.05F);
    }

    private GestureDetector.SimpleOnGestureListener gestureListener = new GestureDetector.SimpleOnGestureListener() {
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            ScrollHelper.this.lastScrollX = 0;
            // Velocity is negated because the handler reports lastScrollX minus currX, so a
            // rightward fling yields positive distances, like a rightward drag in onTouchEvent; x
            // is unbounded both ways and y is pinned to 0.
            ScrollHelper.this.scroller.fling(0, ScrollHelper.this.lastScrollX, (int) -velocityX, 0, -Integer.MAX_VALUE, Integer.MAX_VALUE, 0, 0);
            ScrollHelper.this.sendScrollMessage(scrollMsg);
            return true;
        }

        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            // Returns true without acting, because drags are already reported in onTouchEvent's
            // ACTION_MOVE branch.
            return true;
        }
    };

    void sendScrollMessage(int msg) {
        // Removes pending scrollMsg and finishMsg messages so that only one stepping loop runs.
        this.clearMessages();
        this.handler.sendEmptyMessage(msg);
    }

    private void clearMessages() {
        this.handler.removeMessages(scrollMsg);
        this.handler.removeMessages(finishMsg);
    }

    final void finishScroll() {
        this.listener.onScrollFinish();
        // Sent after onScrollFinish, so if that callback starts a scroll, its scrollMsg is cleared
        // here and the scroll is stepped under finishMsg instead, ending in endScroll rather than
        // another finishScroll.
        this.sendScrollMessage(finishMsg);
    }

    private void beginScroll() {
        if (!this.scrolling) {
            this.scrolling = true;
            this.listener.onScrollStart();
        }
    }

    void endScroll() {
        if (this.scrolling) {
            this.listener.onScrollStop();
            this.scrolling = false;
        }
    }

    public void smoothScrollBy(int distanceX, int duration) {
        // Stops any running fling or scroll first, so its position cannot mix with the new
        // scroll's deltas.
        this.scroller.forceFinished(true);
        this.lastScrollX = 0;
        // Scrolls from x 0 to distanceX, and a duration of 0 falls back to 400 ms. Example:
        // distanceX 120 yields onScrolled deltas summing to -120, since each step reports
        // lastScrollX minus currX.
        this.scroller.startScroll(0, 0, distanceX, 0, duration != 0 ? duration : 400);
        this.sendScrollMessage(scrollMsg);
        // When called on the handler's thread, the message is handled only later on the looper, so
        // onScrollStart still comes before the first onScrolled.
        this.beginScroll();
    }

    // Steps the scroller on each message; scrollMsg ends in finishScroll, finishMsg in endScroll
    {
        // Created in an instance initializer, which runs before the constructor body, so handler
        // exists before anything can post to it; it is bound to the Looper of the constructing
        // thread.
        this.handler = new Handler(new Handler.Callback() {
            public boolean handleMessage(Message msg) {
                // Advances the scroller to the current time; the return value is ignored and
                // finishing is checked below.
                ScrollHelper.this.scroller.computeScrollOffset();
                int currX = ScrollHelper.this.scroller.getCurrX();
                // Example: lastScrollX 50 and currX 30 give diff 20, reported as onScrolled(20).
                int diff = ScrollHelper.this.lastScrollX - currX;
                ScrollHelper.this.lastScrollX = currX;
                if (diff != 0) {
                    ScrollHelper.this.listener.onScrolled(diff);
                }

                // Once within one pixel of the final x, the scroller is forced finished instead of
                // running out its duration.
                if (Math.abs(currX - ScrollHelper.this.scroller.getFinalX()) < 1) {
                    ScrollHelper.this.lastScrollX = ScrollHelper.this.scroller.getFinalX();
                    ScrollHelper.this.scroller.forceFinished(true);
                }

                // Re-posts the same message type, so a loop keeps its kind until the scroller is
                // finished.
                if (!ScrollHelper.this.scroller.isFinished()) {
                    ScrollHelper.this.handler.sendEmptyMessage(msg.what);
                } else if (msg.what == scrollMsg) {
                    ScrollHelper.this.finishScroll();
                } else {
                    ScrollHelper.this.endScroll();
                }

                return true;
            }
        });
    }

    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastTouchX = event.getX();
                // A touch down halts any fling or smooth scroll and drops queued steps.
                scroller.forceFinished(true);
                clearMessages();
                break;

            case MotionEvent.ACTION_MOVE:
                // The value is truncated to int, and lastTouchX only advances on a nonzero diff,
                // so sub-pixel moves add up. Example: from x 10, moves to 10.4 and 10.8 give 0,
                // and a move to 11.2 gives 1.
                int diff = (int) (event.getX() - lastTouchX);
                if (diff != 0) {
                    beginScroll();
                    listener.onScrolled(diff);
                    lastTouchX = event.getX();
                }
                break;
        }

        // When the detector handles an up as a fling, the fling loop ends in finishScroll itself;
        // any other up calls finishScroll here.
        if (!gestureDetector.onTouchEvent(event)) {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                finishScroll();
            }
        }

        return true;
    }
}
