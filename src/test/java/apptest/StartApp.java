package apptest;

import android.app.Activity;
import android.widget.Gallery;
import android.widget.TextView;

import com.pellevel.movie.MainActivity;
import com.pellevel.movie.R;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The start example (see README): starts the backend stand-in, launches the app's launcher under
 * Robolectric, follows each screen the app starts, and prints which screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

	@Test
	public void start() throws Exception {
		System.out.println("backend stand-in at " + Host.backend().baseUrl());
		List<Activity> screens = Host.launch();
		for (Activity screen : screens) {
			System.out.println("screen: " + screen.getClass().getSimpleName());
		}
		Activity tab = ((MainActivity) screens.get(screens.size() - 1)).getLocalActivityManager().getCurrentActivity();
		Host.waitFor(() -> ((TextView) tab.findViewById(R.id.film_name1)).getText().length() > 0);
		Gallery covers = (Gallery) tab.findViewById(R.id.CoverFlow);
		System.out.println("tab: " + tab.getClass().getSimpleName() + " with " + covers.getCount() + " movies, showing "
				+ ((TextView) tab.findViewById(R.id.film_name1)).getText());
	}
}
