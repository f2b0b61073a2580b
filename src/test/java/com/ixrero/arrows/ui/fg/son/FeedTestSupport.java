package com.ixrero.arrows.ui.fg.son;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import org.robolectric.Robolectric;

/**
 * Helpers of the feed tests: a host activity for a feed fragment, feed records for the server
 * stand-in, and a slow finger drag (no fling) over a view.
 */
public final class FeedTestSupport {

    private FeedTestSupport() {
    }

    public static AppCompatActivity host(Fragment fragment) {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** Destroys and rebuilds the fragment's view while the fragment lives, as a pager page coming back. */
    public static void rebuildView(Fragment fragment) {
        fragment.getParentFragmentManager().beginTransaction().detach(fragment).commitNow();
        fragment.getParentFragmentManager().beginTransaction().attach(fragment).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Records of a feed, newest id last: ids with type 2 (image), 3 (essay), 1 (video), others 5 (text). */
    public static String records(int count, int imageId, int essayId, int videoId) {
        StringBuilder json = new StringBuilder("[");
        for (int id = 1; id <= count; id++) {
            int type = id == imageId ? 2 : id == essayId ? 3 : id == videoId ? 1 : 5;
            json.append(id > 1 ? "," : "").append("{\"id\":").append(id).append(",\"type\":").append(type)
                    .append(",\"username\":\"用户").append(id).append("\",\"headimg\":\"\"")
                    .append(",\"introduce\":\"简介").append(id).append("\"")
                    .append(",\"content\":\"").append(type == 1 ? "http://127.0.0.1:9/v" + id + ".mp4"
                            : type == 3 ? "<p>文章" + id + "</p>" : "正文" + id).append("\"")
                    .append(",\"photo\":\"").append(type == 2 || type == 3
                            ? "http://127.0.0.1:9/a" + id + ".jpg%%%http://127.0.0.1:9/b" + id + ".jpg" : "").append("\"")
                    .append(",\"remark\":\"\"}");
        }
        return json.append("]").toString();
    }

    /** A slow vertical drag from fromY to toY (pixels in view), in steps, then the finger lifts. */
    public static void drag(View view, float fromY, float toY) {
        long down = SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f;
        view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, fromY, 0));
        for (int i = 1; i <= 10; i++) {
            float y = fromY + (toY - fromY) * i / 10;
            view.dispatchTouchEvent(MotionEvent.obtain(down, down + i * 500, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(down, down + 6000, MotionEvent.ACTION_UP, x, toY, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }
}
