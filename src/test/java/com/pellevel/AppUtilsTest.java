/*
 * Checks that AppUtils.parseJson fills StateBean from a state object plus ut, fills MarkBean whose
 * state is an array, and returns null instead of throwing for non-JSON text or null input.
 */
package com.pellevel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.pellevel.fgBean.MarkBean;
import com.pellevel.fgBean.StateBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppUtilsTest {

	@Test
	public void parseJsonReadsStateObjectsAndArraysAndGivesNullForBadInput() {
		StateBean login = AppUtils.parseJson("{\"state\":{\"respCode\":\"0000\",\"respMsg\":\"ok\"},\"ut\":\"t1\"}", StateBean.class);
		assertEquals("0000", login.getState().getRespCode());
		assertEquals("t1", login.getUt());

		MarkBean mark = AppUtils.parseJson("{\"state\":[{\"respCode\":\"1001\",\"respMsg\":\"已评分\"}]}", MarkBean.class);
		// The list element is cast to StateBean, so MarkBean's state list is expected to hold
		// StateBean entries.
		assertEquals("已评分", ((StateBean) mark.getState().get(0)).getRespMsg());

		assertNull(AppUtils.parseJson("<html>", StateBean.class));
		assertNull(AppUtils.parseJson(null, StateBean.class));
	}
}
