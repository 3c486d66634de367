package apptest;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import backend.BackendServer;

import com.pellevel.movie.InitialActivity;
import com.pellevel.movie.MainActivity;
import com.pellevel.movie.R;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;

/**
 * The host's part for tests and the start example: the backend stand-in, the main looper, and the
 * activities the app starts (Robolectric records a start but does not launch it).
 */
public final class Host {
	private static BackendServer backend;

	/** The backend stand-in as shipped (started once per JVM), with ServerUrls pointed at it. */
	public static BackendServer backend() throws IOException {
		if (backend == null) {
			backend = BackendServer.start();
		} else {
			backend.reset();
		}
		backend.pointServerUrls();
		return backend;
	}

	/** Runs the main looper until the condition holds; answers arrive from background threads. */
	public static void waitFor(BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 15000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return;
			}
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out waiting");
			}
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}

	/**
	 * Launches the launcher and follows each screen it starts up to the tab host, tapping the guide's
	 * button as a user would; answers the screens in the order they showed, the tab host last.
	 */
	public static List<Activity> launch() {
		List<Activity> screens = new ArrayList<Activity>();
		Activity screen = Robolectric.buildActivity(InitialActivity.class).setup().get();
		screens.add(screen);
		while (!(screen instanceof MainActivity)) {
			screen = next(screen);
			screens.add(screen);
			if (screen.findViewById(R.id.continue_button) != null) {
				screen.findViewById(R.id.continue_button).performClick();
			}
		}
		return screens;
	}

	/** Waits for the next activity that from starts, then launches it as Android would. */
	@SuppressWarnings("unchecked")
	public static <T extends Activity> T next(Activity from) {
		final Intent[] started = new Intent[1];
		waitFor(() -> (started[0] = shadowOf(from).getNextStartedActivity()) != null);
		// the host keeps each start in two records: this one is handled, so neither is left for a later wait
		shadowOf(from).getNextStartedActivityForResult();
		try {
			Class<T> c = (Class<T>) Class.forName(started[0].getComponent().getClassName());
			return Robolectric.buildActivity(c, started[0]).setup().get();
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
	}
}
