package com.pelmevex.app4475;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TabHost;
import android.widget.TextView;

import com.brasanix.forum.android.util.AppUtil;
import com.pelmevex.life.ui.activity.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

/**
 * Starts the program under Robolectric (the host): the server stand-in, the application, then the
 * launcher HomeActivity. Robolectric keeps the home's tabs as specs, so the current tab's screen is
 * started from its Intent and shown in the tab content, as Android's LocalActivityManager would.
 * Prints what the screen shows and writes it to target/start.png.
 * Run with: mvn -q test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        TestSupport.server();
        Application application = RuntimeEnvironment.getApplication();
        System.out.println("Started " + application.getClass().getName() + " ("
                + AppUtil.getAppName(application) + ", " + application.getPackageName() + ")");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        TabHost tabHost = home.getTabHost();
        Intent content = shadowOf(shadowOf(tabHost).getCurrentTabSpec()).getContentAsIntent();
        Activity tab = Robolectric.buildActivity(Class.forName(content.getComponent().getClassName())
                .asSubclass(Activity.class), content).setup().get();
        TestSupport.settle();
        ViewGroup tabRoot = tab.findViewById(android.R.id.content);
        View screen = tabRoot.getChildAt(0);
        tabRoot.removeView(screen);
        ((ViewGroup) home.findViewById(android.R.id.tabcontent)).addView(screen);
        shadowOf(Looper.getMainLooper()).idle();

        System.out.println("Home, tab " + tabHost.getCurrentTabTag() + ": " + tab.getClass().getSimpleName());
        print(home.getWindow().getDecorView());
        View decor = home.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        File png = new File("target/start.png");
        try (OutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Wrote " + png + " (" + bitmap.getWidth() + "x" + bitmap.getHeight() + ")");
    }

    /** The texts of the shown views, in layout order. */
    private static void print(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
