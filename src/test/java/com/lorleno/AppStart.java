/*
 * Walks from the launcher screen through sign-in in one method and prints each screen's text
 * between the steps. The sign-in part runs only when the phone system property is set.
 */
package com.lorleno;

import android.app.Activity;
import android.content.Intent;
import android.widget.Button;
import android.widget.EditText;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import static org.robolectric.Shadows.shadowOf;

/**
 * The README's start command (not a test: it asserts nothing). Starts the backend replacement, lets Robolectric
 * create the app through its manifest, opens the launcher activity and prints what its screen shows; given
 * -Dphone and -Dpassword it signs in and prints the home screen too.
 */
public class AppStart extends AppTestBase {
    @Test
    public void start() throws Exception {
        // The launch intent comes from the package manager, so the test opens whichever activity
        // is declared as the launcher.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("com.lorleno");
        // asSubclass throws ClassCastException if the launcher class is not an Activity.
        Class<? extends Activity> type = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        final Activity first = start(type, launch);
        System.out.println("== " + RuntimeEnvironment.getApplication().getClass().getSimpleName() + " / " + type.getSimpleName());
        System.out.println(texts(first.getWindow().getDecorView()));
        String phone = System.getProperty("phone");
        if (phone == null) {
            return;
        }
        List<EditText> fields = new ArrayList<>();
        Button login = null;
        // Touchables come in view-tree order. The code takes the first text field as the phone and
        // the second as the password, and finds the sign-in button by its label.
        for (android.view.View view : first.getWindow().getDecorView().getTouchables()) {
            if (view instanceof EditText) {
                fields.add((EditText) view);
            } else if (view instanceof Button && "登录".contentEquals(((Button) view).getText())) {
                login = (Button) view;
            }
        }
        fields.get(0).setText(phone);
        fields.get(1).setText(System.getProperty("password", ""));
        login.performClick();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The wait ends as soon as sign-in either queues a new activity or finishes this
                // one.
                return shadowOf(first).peekNextStartedActivity() != null || first.isFinishing();
            }
        });
        // getNextStartedActivity removes the queued intent that peek only looked at.
        Intent next = shadowOf(first).getNextStartedActivity();
        // No queued activity, for example when the screen stayed open, prints the sign-in screen's
        // text again.
        if (next == null) {
            System.out.println("== " + type.getSimpleName() + " " + texts(first.getWindow().getDecorView()));
            return;
        }
        // The next screen is started from the captured intent itself, so it receives the same
        // extras.
        Activity home = start(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next);
        settle();
        System.out.println("== " + home.getClass().getSimpleName());
        System.out.println(texts(home.getWindow().getDecorView()));
    }
}
