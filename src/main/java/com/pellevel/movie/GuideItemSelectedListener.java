/*
 * Keeps the guide's dot row in step with the Gallery. On each selection it highlights that
 * position's dot, resets the previously highlighted dot and records the new one in
 * GuideActivity.selectedIndicator.
 */
package com.pellevel.movie;

import android.view.View;
import android.widget.AdapterView;

final class GuideItemSelectedListener implements AdapterView.OnItemSelectedListener {
	private GuideActivity activity;

	GuideItemSelectedListener(GuideActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
		View coner = null;
		// Positions 0 to 5 map in order to the six dots, matching GuideImageAdapter's six images.
		switch (position) {
		case 0:
			coner = activity.findViewById(R.id.guide_coner1);
			break;
		case 1:
			coner = activity.findViewById(R.id.guide_coner2);
			break;
		case 2:
			coner = activity.findViewById(R.id.guide_coner3);
			break;
		case 3:
			coner = activity.findViewById(R.id.guide_coner4);
			break;
		case 4:
			coner = activity.findViewById(R.id.guide_coner5);
			break;
		case 5:
			coner = activity.findViewById(R.id.guide_coner6);
			break;
		default:
			break;
		}
		coner.setBackgroundResource(R.drawable.dot_cur);
		// This is null until the first selection.
		if (null != activity.selectedIndicator) {
			activity.selectedIndicator.setBackgroundResource(R.drawable.dot_not_cur);
		}
		activity.selectedIndicator = coner;
	}

	@Override
	public final void onNothingSelected(AdapterView<?> adapterView) {
	}
}
