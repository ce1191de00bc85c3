/*
 * The README's start command: starts the stand-in servers, launches the manifest's launcher
 * activity with the real App in Robolectric, follows the screens the app opens by itself, and
 * prints the screen it reaches.
 */
package stubs;

import android.app.Activity;
import android.content.Intent;

import org.robolectric.RuntimeEnvironment;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @BeforeClass
    public static void servers() throws Exception {
        Host.start();
    }

    @Test
    public void start() {
        android.content.Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Activity screen = Host.launch(launch);
        Host.idle(1000);
        Intent next;
        while ((next = shadowOf((android.app.Application) context).getNextStartedActivity()) != null) {
            screen = Host.launch(next);
            Host.idle(1000);
        }
        System.out.println("Screen: " + screen.getClass().getSimpleName());
        System.out.println("Title: " + screen.getTitle());
        for (String text : Host.texts(screen)) {
            System.out.println("  " + text.replace('\n', ' '));
        }
    }
}
