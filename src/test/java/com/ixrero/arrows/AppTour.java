/*
 * A Robolectric test that walks the app from its launcher activity. It builds each activity and
 * idles the main looper until that activity starts another or 8 seconds pass. It then saves a PNG
 * of the window and of any showing dialog, and follows the started intent. The walk ends after
 * eight screens, when nothing is started, or when the intent leaves the app's package.
 */
package com.ixrero.arrows;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * Starts the app as a launcher would: the manifest's MAIN/LAUNCHER activity, then each activity it
 * starts, and saves a screenshot of every screen (and of a dialog over it) under target/tour/.
 * Run by the README's start command: mvn -B test -Dtest=AppTour
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppTour extends AppTestCase {

    @Test
    public void tour() throws Exception {
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(context.getPackageName());
        // get(0) throws if the manifest declares no launcher activity for this package.
        List<ResolveInfo> launchers = context.getPackageManager().queryIntentActivities(intent, 0);
        intent.setClassName(context, launchers.get(0).activityInfo.name);
        // The cap of eight also ends a walk between screens that keep starting each other.
        for (int step = 1; intent != null && step <= 8; step++) {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            Activity activity = Robolectric.buildActivity(type, intent).setup().get();
            // The deadline is wall-clock time. Each turn moves the looper clock 50 ms, and the
            // sleep gives background threads real time to post results.
            long end = System.currentTimeMillis() + 8000;
            while (shadowOf(activity).peekNextStartedActivity() == null && System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
                Thread.sleep(50);
            }
            // For example "3-MainAct", with "-dialog" appended for the dialog image.
            String name = step + "-" + type.getSimpleName();
            save(activity.getWindow().getDecorView(), name);
            // The latest dialog may come from an earlier screen, so it is saved only while still
            // showing.
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (dialog != null && dialog.isShowing()) {
                save(dialog.getWindow().getDecorView(), name + "-dialog");
            }
            intent = shadowOf(activity).getNextStartedActivity();
            // A null component is an implicit intent; it is not followed, nor is another package's
            // activity.
            if (intent != null && (intent.getComponent() == null
                    || !intent.getComponent().getPackageName().equals(context.getPackageName()))) {
                System.out.println("tour: leaves the app with " + intent);
                intent = null;
            }
        }
    }

    private static void save(View view, String name) throws Exception {
        // A never-attached view has width 0. It is measured within 720x1280 px and laid out so
        // that draw has a size.
        if (view.getWidth() == 0) {
            view.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.AT_MOST),
                    View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.AT_MOST));
            view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        }
        // The minimum of 1 keeps createBitmap from rejecting a zero width or height.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(view.getWidth(), 1), Math.max(view.getHeight(), 1), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        // The path is relative to the working directory the test runs in.
        File out = new File("target/tour/" + name + ".png");
        out.getParentFile().mkdirs();
        try (FileOutputStream os = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
        }
        System.out.println("tour: " + out.getAbsolutePath());
    }
}
