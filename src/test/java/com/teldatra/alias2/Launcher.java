/*
 * Runs the app's normal start-up under Robolectric in a fixed order: an optional login, then the
 * launcher activity, then the screen that activity hands off to. open turns each intent into a
 * running activity, and print walks the final screen's view tree before the screen is drawn into a
 * PNG.
 */
package com.teldatra.alias2;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start command (README), not a test: the test command does not run it. Starts the stand-in server, points the
 * app at it, launches the manifest's launcher activity as Android does, follows it to the screen it opens, prints
 * that screen's activity and visible texts and saves its picture under target/. -DstoredUser=NAME logs a user in first.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launcher extends StandIn {

    @Test
    public void start() throws Exception {
        // The empty default means no login, so the run starts signed out.
        String user = System.getProperty("storedUser", "");
        if (!user.isEmpty()) loginAs(user);
        Application app = RuntimeEnvironment.getApplication();
        // getLaunchIntentForPackage resolves the activity whose manifest filter marks it as the
        // launcher entry.
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity screen = open(intent);
        // Waiting for the first screen to start another activity and then opening that intent
        // moves exactly one step; any further hand-off is not followed.
        waitUntil(() -> shadowOf(app).peekNextStartedActivity() != null);
        screen = open(shadowOf(app).getNextStartedActivity());
        // end is fixed before the wait, so the condition turns true after about 3000 ms of
        // wall-clock time. This gives the opened screen's loading time to finish before capture.
        long end = System.currentTimeMillis() + 3000;
        waitUntil(() -> System.currentTimeMillis() > end);
        System.out.println("Screen: " + screen.getClass().getName());
        print(screen.getWindow().getDecorView());
        View root = screen.getWindow().getDecorView();
        // The decor view must already have a size, because createBitmap rejects a zero width or
        // height.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The path is relative, so it resolves against the working directory; there is one file
        // per activity class, overwritten on each run.
        File out = new File("target/start-" + screen.getClass().getSimpleName() + ".png");
        try (OutputStream os = new FileOutputStream(out)) {
            // PNG is lossless, so the quality argument of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
        }
        System.out.println("Picture: " + out.getAbsolutePath());
    }

    @SuppressWarnings("unchecked")
    private static Activity open(Intent intent) throws ClassNotFoundException {
        // Uses reflection on the component's class name, so the intent must name an explicit
        // component. setup drives create, start and resume before the activity is returned.
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static void print(View view) {
        // isShown also checks ancestors, so a hidden view skips its whole subtree and no text the
        // user cannot see is printed.
        if (!view.isShown()) return;
        // Buttons and other TextView subclasses are printed too, indented by two spaces; empty
        // texts are skipped.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) print(((ViewGroup) view).getChildAt(i));
        }
    }
}
