/*
 * The start: stands in for the device and the game. Launches the manifest's launcher activity under
 * Robolectric (or FakeActivity, with the argument "fake"), lets the splash end, prints the app's log,
 * and the toasts, then reads commands from standard input, one a line:
 *   TAG ARG           a game command to the current activity's onJniCall
 *   call NAME ARG...  a public method of the current activity (GameMainActivity's statics among them),
 *                     as the game calls it; Context parameters get the activity, "null" is null
 *   back              the back key
 *   background        the app goes to the background
 *   foreground        the app comes back
 *   wait N            N seconds pass
 *   press TEXT        presses the button TEXT of the dialog showing
 * End of input ends the run.
 */
package device;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.Button;
import android.widget.Toast;

import com.ralvovo.boot.FakeActivity;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.Arrays;
import java.util.Deque;

public class Start {
    public static void main(String[] args) {
        System.setProperty("robolectric.usePreinstrumentedJars", "false");
        System.setProperty("robolectric.logging", "stdout");
        System.setProperty("start.fake", String.valueOf(args.length > 0 && args[0].equals("fake")));
        Result result = JUnitCore.runClasses(Run.class);
        for (Failure failure : result.getFailures()) {
            System.out.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @RunWith(RobolectricTestRunner.class)
    public static class Run {
        private final Deque<ActivityController<? extends Activity>> stack = new ArrayDeque<>();
        private Application app;
        private Toast toast;

        @Test
        public void run() throws Exception {
            app = RuntimeEnvironment.getApplication();
            Intent first = Boolean.getBoolean("start.fake") ? new Intent(app, FakeActivity.class)
                    : app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            open(first);
            settle();
            BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
            for (String line; (line = in.readLine()) != null; ) {
                String[] words = line.trim().split("\\s+");
                if (words[0].isEmpty()) {
                    continue;
                }
                System.out.println("> " + line.trim());
                try {
                    command(words);
                } catch (Exception e) {
                    e.printStackTrace(System.out);
                }
                settle();
            }
        }

        private void command(String[] words) throws Exception {
            ActivityController<? extends Activity> top = stack.peek();
            switch (words[0]) {
                case "back":
                    top.get().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
                    top.get().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
                    break;
                case "background":
                    top.pause().stop();
                    break;
                case "foreground":
                    top.restart().resume();
                    break;
                case "wait":
                    for (int i = 0; i < Integer.parseInt(words[1]) * 10; i++) {
                        Thread.sleep(100);
                        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                    }
                    break;
                case "press":
                    press(String.join(" ", Arrays.copyOfRange(words, 1, words.length)));
                    break;
                case "call":
                    call(top.get(), words[1], Arrays.copyOfRange(words, 2, words.length));
                    break;
                default:
                    ((FakeActivity) top.get()).onJniCall(words[0], words.length > 1 ? words[1] : "");
            }
        }

        private void press(String text) {
            AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
            // Only the positive and negative buttons can be pressed here, while on a device any
            // button the dialog shows, the neutral one included, can be tapped.
            for (int which : new int[] {AlertDialog.BUTTON_POSITIVE, AlertDialog.BUTTON_NEGATIVE}) {
                Button button = dialog.getButton(which);
                if (button != null && button.getText().toString().equals(text)) {
                    button.performClick();
                    return;
                }
            }
            System.out.println("no button " + text);
        }

        private void call(Activity activity, String name, String[] words) throws Exception {
            for (Method method : activity.getClass().getMethods()) {
                Class<?>[] types = method.getParameterTypes();
                long contexts = Arrays.stream(types).filter(Context.class::isAssignableFrom).count();
                if (!method.getName().equals(name) || types.length - contexts != words.length) {
                    continue;
                }
                Object[] args = new Object[types.length];
                for (int i = 0, w = 0; i < types.length; i++) {
                    if (Context.class.isAssignableFrom(types[i])) {
                        args[i] = activity;
                    } else if (words[w].equals("null")) {
                        args[i] = null;
                        w++;
                    } else if (types[i] == int.class) {
                        args[i] = Integer.parseInt(words[w++]);
                    } else if (types[i] == boolean.class) {
                        args[i] = Boolean.parseBoolean(words[w++]);
                    } else {
                        args[i] = words[w++];
                    }
                }
                System.out.println("= " + method.invoke(activity, args));
                return;
            }
            System.out.println("no method " + name + " with " + words.length + " arguments");
        }

        /**
         * Runs what the main looper holds, opens the activities started meanwhile over the current one
         * and closes the finished ones, until nothing changes.
         */
        private void settle() throws Exception {
            while (true) {
                shadowOf(Looper.getMainLooper()).idle();
                Intent next = shadowOf(app).getNextStartedActivity();
                ActivityController<? extends Activity> top = stack.peek();
                if (next != null) {
                    // Every started intent is pushed as a new activity on top, whereas Android
                    // would honour launch modes and flags such as FLAG_ACTIVITY_CLEAR_TOP.
                    open(next);
                } else if (top != null && top.get().isFinishing()) {
                    top.pause();
                    stack.pop();
                    if (stack.peek() != null) {
                        // The activity below resumes without an onActivityResult call, so a result
                        // set with setResult before finishing never reaches it, unlike on a
                        // device.
                        stack.peek().restart().resume();
                    }
                    top.stop().destroy();
                } else {
                    if (ShadowToast.getLatestToast() != toast) {
                        toast = ShadowToast.getLatestToast();
                        System.out.println("== toast: " + ShadowToast.getTextOfLatestToast());
                    }
                    return;
                }
            }
        }

        private void open(Intent intent) throws Exception {
            ActivityController<? extends Activity> below = stack.peek();
            if (below != null) {
                below.pause();
            }
            Class<? extends Activity> cls =
                    Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            System.out.println("== open " + cls.getName());
            stack.push(Robolectric.buildActivity(cls, intent).setup());
            if (below != null) {
                below.stop();
                if (below.get().isFinishing()) {
                    below.destroy();
                    stack.remove(below);
                }
            }
        }
    }
}
