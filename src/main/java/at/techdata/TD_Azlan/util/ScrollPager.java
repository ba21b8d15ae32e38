/*
 * Turns a HorizontalScrollView into a pager that snaps to whole-width pages when the finger lifts.
 * onTouch, installed as the touch listener, passes every event to a GestureDetector whose onFling
 * records the horizontal velocity. On ACTION_UP it picks a target page from the scroll position
 * and that velocity. A Runnable then steps an overshooting Scroller, reposting itself until it
 * finishes, and the ScrollPagerEvent callback is told the chosen page.
 */
package at.techdata.TD_Azlan.util;

import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.OvershootInterpolator;
import android.widget.HorizontalScrollView;
import android.widget.Scroller;

public class ScrollPager implements View.OnTouchListener,
        GestureDetector.OnGestureListener {

    private int lastPage = 0;
    private HorizontalScrollView mScrollView;
    private ViewGroup mContentView;
    private ScrollPagerEvent mCallback;
    private int mMaxPages;

    private Scroller scroller;
    private GestureDetector gesture;
    private Runnable task;

    public ScrollPager(ScrollPagerEvent callback, int maxPages, HorizontalScrollView aScrollView, ViewGroup aContentView) {

       this.mCallback = callback;
       this.mMaxPages = maxPages;

       mScrollView = aScrollView;
       mContentView = aContentView;

       scroller = new Scroller(mScrollView.getContext(),
                new OvershootInterpolator());

        gesture = new GestureDetector(mContentView.getContext(), this);

        task = new Runnable() {
            public void run() {
                scroller.computeScrollOffset();
                mScrollView.scrollTo(scroller.getCurrX(), 0);

                if (!scroller.isFinished()) {
                    mScrollView.post(this);
                }
            }
        };
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        boolean consume = false;

        // A new touch stops any running snap at once, so the finger takes over from the current
        // position.
        scroller.forceFinished(true);
        mScrollView.removeCallbacks(task);

        // The detector must see the event before the ACTION_UP branch, so a fling ending on this
        // lift has already set velX.
        gesture.onTouchEvent(event);
        if (event.getAction() == MotionEvent.ACTION_UP) {
            int displayWidth = mScrollView.getWidth();
            int contentLeft = mContentView.getPaddingLeft();
            int contentRight = mContentView.getWidth() - mContentView.getPaddingRight();
            int lastPageLeft = contentRight - displayWidth;

            int currScrollX = mScrollView.getScrollX();
            int currScrollMiddleX = currScrollX + displayWidth / 2 - contentLeft;

            // The page is the one holding the view's horizontal centre: with width 1000, no
            // padding and scrollX 1400, the centre is 1900 and the page is 1. The view must be
            // laid out first, since its width is the divisor.
            int currPage = currScrollMiddleX / displayWidth;
            int nextPage = currPage;
            if (nextPage == lastPage) {
                // A negative velocity means the finger moved left, which selects the following
                // page; mMaxPages bounds only this fling step.
                if (velX < -MIN_FLING_VELOCITY && nextPage < mMaxPages - 1 ) {
                    nextPage++;
                } else if (velX > MIN_FLING_VELOCITY && nextPage > 0) {
                    nextPage--;
                }
            }
            // A fling counts for its own gesture only; a later slow drag has none.
            velX = 0.0f;
            this.lastPage = nextPage;

            int nextPageLeft = contentLeft + nextPage * displayWidth;
            // Clamping keeps the target inside the content, so a short last page lines up its
            // right edge with the content's.
            nextPageLeft = Math.min(lastPageLeft, nextPageLeft);
            nextPageLeft = Math.max(nextPageLeft, contentLeft);

            int dx = nextPageLeft - currScrollX;
            scroller.startScroll(currScrollX, 0, dx, 0, 500);
            mScrollView.post(task);

            consume = true;
            // Called on every lift, even when the page stays the same.
            this.mCallback.onPageChanged(nextPage);
        }
        return consume;
    }

    private float velX = 0.0f;
    /**
     * In pixels per second.
     */
    final static int MIN_FLING_VELOCITY = 400;

    @Override
    public boolean onDown(MotionEvent motionEvent) {
        return false;
    }

    @Override
    public void onShowPress(MotionEvent motionEvent) {

    }

    @Override
    public boolean onSingleTapUp(MotionEvent motionEvent) {
        return false;
    }

    @Override
    public boolean onScroll(MotionEvent motionEvent, MotionEvent motionEvent1, float v, float v1) {
        return false;
    }

    @Override
    public void onLongPress(MotionEvent motionEvent) {

    }

    @Override
    public boolean onFling(MotionEvent motionEvent, MotionEvent motionEvent1, float velocityX, float velocityY) {
        Log.d("Fling", String.format("%f", velocityX));
        this.velX = velocityX;
        return false;
    }
}
