package com.pelmevex.app4475;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.ImageView;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

import stubserver.StubServer;

/** The tests' one shared helper: the server stand-in, and waiting for background work. */
public final class TestSupport {

    private static final AtomicInteger RUNNING = new AtomicInteger();

    private static final ExecutorService POOL = Executors.newCachedThreadPool();

    private TestSupport() {
    }

    /**
     * Starts the server stand-in at the app's server address setting, and routes AsyncTasks
     * through a pool that {@link #settle()} can wait for.
     */
    public static StubServer server() throws Exception {
        ShadowPausedAsyncTask.overrideExecutor(command -> {
            RUNNING.incrementAndGet();
            POOL.execute(() -> {
                try {
                    command.run();
                } finally {
                    RUNNING.decrementAndGet();
                }
            });
        });
        Context context = RuntimeEnvironment.getApplication();
        int id = context.getResources().getIdentifier("mc_forum_base_request_domain_url", "string",
                context.getPackageName());
        return StubServer.start(context.getString(id));
    }

    /** The bitmap that an image view shows, or null. */
    public static Bitmap shown(ImageView view) {
        return view.getDrawable() instanceof BitmapDrawable ? ((BitmapDrawable) view.getDrawable()).getBitmap() : null;
    }

    /** Runs the main looper until the background tasks are done and nothing more is posted. */
    public static void settle() {
        long end = System.currentTimeMillis() + 20000;
        int quiet = 0;
        while (quiet < 5 && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            quiet = RUNNING.get() == 0 && shadowOf(Looper.getMainLooper()).isIdle() ? quiet + 1 : 0;
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        }
    }
}
