package com.pellevel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import apptest.Host;
import backend.BackendServer;

import com.pellevel.net.ServerUrls;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BaseRequestTaskTest {

	/**
	 * constructed is set only after super returns, so the assertion in onResponse fails if the
	 * base class delivers answers inside its own constructor.
	 */
	static final class Probe extends BaseRequestTask {
		boolean constructed;
		String[] answers;

		Probe(Activity activity, String method, String... urls) {
			super(activity, method, urls);
			constructed = true;
		}

		@Override
		protected void onResponse(String... responses) {
			assertTrue("answer arrived inside the constructor", constructed);
			answers = responses;
		}
	}

	@Test
	public void answersArriveInOrderAfterTheConstructorWithNullForAFailedUrl() throws Exception {
		BackendServer backend = Host.backend();
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		final Probe probe = new Probe(activity, "POST",
				ServerUrls.newTicketUrl + "/req.do?processcode=11002&city=10&tag=all",
				ServerUrls.newTicketUrl + "/no-such-endpoint.do",
				ServerUrls.wzUrl + "/funguideActivity.do?method=news");
		// No answers exist right after construction, which shows that the requests complete later
		// rather than during the call.
		assertNull(probe.answers);
		Host.waitFor(() -> probe.answers != null);

		assertEquals(3, probe.answers.length);
		assertTrue(probe.answers[0].contains("\"movie\""));
		// The unknown endpoint's slot holds null while the others keep their places, so one
		// failure neither drops nor shifts the answers.
		assertNull(probe.answers[1]);
		assertTrue(probe.answers[2].contains("respCode"));
		List<String> sent = backend.requests();
		// The log shows that for POST the query part leaves the path and travels as the body.
		assertTrue(sent.get(0).startsWith("POST /newticket/req.do processcode=11002"));
		assertTrue(sent.get(2).startsWith("POST /wzapi/funguideActivity.do method=news"));
	}
}
