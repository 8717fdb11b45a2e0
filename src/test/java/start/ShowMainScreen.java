/*
 * A command-line tool that prints what MainActivity shows. main starts the RailStandInServer and
 * points the app at it, then runs the nested Screen class through JUnitCore so Robolectric hosts
 * the activity. Screen walks the view tree and collects each visible text with the top-left corner
 * of its on-screen rectangle, sorts the entries into reading order, and prints them followed by
 * the tab titles. The server is stopped, and the process exit code reflects the run's result.
 */
package start;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;
import com.ralnodex.railapps.view.MainActivity;
import com.rail.time.R;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.RailStandInServer;

/**
 * Starts the stand-in server, launches MainActivity under Robolectric and prints the text of the
 * visible views from top to bottom, then the tab titles. Asserts nothing.
 */
public final class ShowMainScreen {
    /**
     * Only the static main is used, so no instances are made.
     */
    private ShowMainScreen() {
    }

    public static void main(String[] args) {
        // Set before JUnitCore starts, so the Robolectric runner sees it when it builds its
        // environment.
        System.setProperty("robolectric.usePreinstrumentedJars", "false");
        RailStandInServer server = RailStandInServer.start().pointApp();
        // Failures are caught by JUnitCore and not thrown, so their traces are printed here.
        Result result = new JUnitCore().run(Screen.class);
        for (Failure failure : result.getFailures()) {
            System.err.println(failure.getTrace());
        }
        server.stop();
        // Exit code 0 on success and 1 on any failure; System.exit also ends threads the run left
        // behind.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @RunWith(RobolectricTestRunner.class)
    public static class Screen {
        @Test
        public void show() {
            MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
            // Runs the work that setup posted, so the printed text is what the screen shows after
            // it settles.
            shadowOf(Looper.getMainLooper()).idle();
            List<Object[]> lines = new ArrayList<>();
            collect(activity.getWindow().getDecorView(), lines);
            // Sorted by top, then by left: entries at (100, 20), (100, 300) and (250, 0) print in
            // that order.
            lines.sort(Comparator.comparingInt((Object[] l) -> (Integer) l[0]).thenComparingInt(l -> (Integer) l[1]));
            System.out.println("== " + activity.getClass().getSimpleName());
            for (Object[] line : lines) {
                System.out.println(line[2]);
            }
            TabLayout tabs = activity.findViewById(R.id.tabLayout);
            StringBuilder titles = new StringBuilder("== tabs:");
            for (int i = 0; i < tabs.getTabCount(); i++) {
                // Titles are separated by " | ", with a single space before the first.
                titles.append(i == 0 ? " " : " | ").append(tabs.getTabAt(i).getText());
            }
            System.out.println(titles);
        }

        private static void collect(View view, List<Object[]> lines) {
            Rect rect = new Rect();
            // A view that is hidden or has no visible area on screen is skipped along with its
            // whole subtree.
            if (!view.isShown() || !view.getGlobalVisibleRect(rect)) {
                return;
            }
            if (view instanceof TextView) {
                TextView text = (TextView) view;
                // The text if it has any, otherwise the hint in brackets, otherwise empty, and an
                // empty result is dropped below.
                String shown = text.getText().length() > 0 ? text.getText().toString()
                        : text.getHint() != null ? "[" + text.getHint() + "]" : "";
                if (!shown.isEmpty()) {
                    lines.add(new Object[] {rect.top, rect.left, shown});
                }
            }
            // Recursion continues only into containers; each child is checked for visibility in
            // its own call.
            if (view instanceof ViewGroup) {
                ViewGroup group = (ViewGroup) view;
                for (int i = 0; i < group.getChildCount(); i++) {
                    collect(group.getChildAt(i), lines);
                }
            }
        }
    }
}
