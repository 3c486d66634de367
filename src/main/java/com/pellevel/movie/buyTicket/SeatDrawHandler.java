/*
 * Draws the number rulers beside CinemaSeatActivity's seat map and redraws them on message.
 * drawSeatGrid builds a vertical strip of row numbers in FrameSeat and enables or disables the
 * enlarge and shrink controls by seat size. drawSeatRows builds a horizontal strip of column
 * numbers in seatnumberline. Both take sizes from the activity's currentSeatView and
 * seatContainer, which read 0 until those views are laid out. handleMessage with what 0 calls the
 * activity's showRowNumbers and showColumnNumbers on the first load, and otherwise repeats
 * drawSeatGrid's steps inline.
 */
package com.pellevel.movie.buyTicket;

import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pellevel.AppUtils;
import com.pellevel.movie.R;

import java.util.Arrays;

final class SeatDrawHandler extends Handler {

	private CinemaSeatActivity activity;

	SeatDrawHandler(CinemaSeatActivity activity) {
		this.activity = activity;
	}

	/**
	 * Rebuilds the row strip from scratch on each call; removeAllViews drops the previous labels
	 * first so they do not pile up.
	 */
	void drawSeatGrid() {
		try {

			activity.seatFrame = (FrameLayout) activity
					.findViewById(R.id.FrameSeat);
			activity.seatFrame.removeAllViews();
			int bh = activity.currentSeatView.getHeight();
			int bw = activity.currentSeatView.getWidth();
			int horizlineheight = activity.seatContainer.getHeight();

			// The frame is the seat width plus 15 px wide and the full container height tall, so
			// the strip spans every seat row.
			activity.seatFrame.setLayoutParams(new LinearLayout.LayoutParams(
					bw + 15, horizlineheight));

			LinearLayout linearFrame = new LinearLayout(activity);
			linearFrame.setBackgroundColor(Color.BLACK);
			linearFrame.setOrientation(LinearLayout.VERTICAL);

			LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(
					bw + 15, bh);
			// Each label is one seat tall with a bottom margin of marginDp, the same pitch as the
			// seat rows, so the labels line up.
			params2.bottomMargin = AppUtils.dpToPx(activity.marginDp);
			int rowseat = 1;
			// Starts at index 1, skipping seatRows.get(0). Only rows containing "1", "0" or "5"
			// get a number; others get a blank label that still takes up space. For example, if
			// entries 1, 2 and 3 contain such a digit, none and one, the labels read 1, blank, 2.
			for (int i = 1; i < activity.seatRows.size(); i++) {
				TextView rowtext = new TextView(activity);
				rowtext.setGravity(Gravity.CENTER_HORIZONTAL
						| Gravity.CENTER_VERTICAL);
				rowtext.setTextColor(Color.WHITE);
				// At or below seatSizeCache, the text size is half the seat width in sp (bw 40
				// gives 20); enlarged seats use a fixed 14.
				if (activity.seatSize <= activity.seatSizeCache)
					rowtext.setTextSize(bw / 2);
				else
					rowtext.setTextSize(14);
				String seat = activity.seatRows.get(i);

				if (seat.contains("1") || seat.contains("0") || seat.contains("5"))
					rowtext.setText("" + (rowseat++));
				else
					rowtext.setText("");
				linearFrame.addView(rowtext, params2);

			}

			// Enlarging stops once seatSize reaches 40 dp in pixels, and shrinking stops at
			// seatSizeCache, so zoom is bounded between those two sizes.
			if (activity.seatSize >= AppUtils.dpToPx(40)) {
				activity.enlargeFrame.setClickable(false);
				activity.enlargeButton.setClickable(false);
				activity.enlargeFrame
						.setBackgroundResource(R.drawable.scaletargetfalse);
			} else {
				activity.enlargeFrame.setClickable(true);
				activity.enlargeButton.setClickable(true);
				activity.enlargeFrame
						.setBackgroundResource(R.drawable.scaletarget);
			}
			if (activity.seatSize <= activity.seatSizeCache) {
				activity.shrinkFrame.setClickable(false);
				activity.shrinkButton.setClickable(false);
				activity.shrinkFrame
						.setBackgroundResource(R.drawable.scaletargetorigfalse);
			} else {
				activity.shrinkFrame.setClickable(true);
				activity.shrinkButton.setClickable(true);
				activity.shrinkFrame
						.setBackgroundResource(R.drawable.scaletargetorig);
			}

			activity.bottomBar.setVisibility(View.VISIBLE);
			activity.seatFrame.addView(linearFrame,
					new FrameLayout.LayoutParams(bw + 15, horizlineheight));

		} catch (Exception e) {
			AppUtils.logException(e);
		}

	}

	/**
	 * Builds the column strip with the same numbering rule, but over every seatNames entry from
	 * index 0, spacing labels with right margins instead of bottom margins.
	 */
	void drawSeatRows() {
		try {
			LinearLayout horizline = (LinearLayout) activity
					.findViewById(R.id.seatnumberline);
			horizline.setVisibility(View.VISIBLE);
			horizline.removeAllViews();
			int bh = activity.currentSeatView.getHeight();
			int bw = activity.currentSeatView.getWidth();

			// This holds the container's width, because this strip runs horizontally.
			int horizlineheight = activity.seatContainer.getWidth();
			System.out.println("bh=" + bh + ",bw=" + bw);

			horizline.setLayoutParams(new LinearLayout.LayoutParams(
					horizlineheight, bh + 15));

			LinearLayout linearnumber = new LinearLayout(activity);
			linearnumber.setOrientation(LinearLayout.HORIZONTAL);

			LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(
					bw, bh);
			params2.rightMargin = AppUtils.dpToPx(activity.marginDp);
			int rowseat = 1;
			System.out.println("horseat4="
					+ Arrays.asList(activity.seatNames));
			for (int i = 0; i < activity.seatNames.length; i++) {
				System.out.println(activity.seatNames[i] + "--");
				TextView rowtext = new TextView(activity);
				rowtext.setGravity(Gravity.CENTER_HORIZONTAL
						| Gravity.CENTER_VERTICAL);
				rowtext.setTextColor(Color.WHITE);
				// The text size follows the same rule as the row strip, so both rulers scale
				// together.
				if (activity.seatSize <= activity.seatSizeCache)
					rowtext.setTextSize(bw / 2);
				else
					rowtext.setTextSize(14);
				String seat = activity.seatNames[i];
				if (seat.contains("1") || seat.contains("0") || seat.contains("5"))
					rowtext.setText("" + (rowseat++));
				else
					rowtext.setText("");

				System.out.println("rowtext=" + rowtext.getText());

				linearnumber.addView(rowtext, params2);

			}

			activity.bottomBar.setVisibility(View.VISIBLE);
			horizline.addView(linearnumber,
					new LinearLayout.LayoutParams(horizlineheight, bh + 15));

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void handleMessage(Message msg) {
		// Only what 0 is handled; any other message goes straight to super.
		switch (msg.what) {

		case 0:
			if (activity.firstLoad) {
				activity.showRowNumbers();
				activity.showColumnNumbers();
			}

			// 非第一次放大
			else {

				// This branch repeats drawSeatGrid step for step, so a change to one needs the
				// same change to the other to keep later zooms matching the first draw.
				try {
					activity.seatFrame = (FrameLayout) activity
							.findViewById(R.id.FrameSeat);
					activity.seatFrame.removeAllViews();
					int bh = activity.currentSeatView.getHeight();
					int bw = activity.currentSeatView.getWidth();
					int horizlineheight = activity.seatContainer.getHeight();

					activity.seatFrame.setLayoutParams(new LinearLayout.LayoutParams(
							bw + 15, horizlineheight));

					LinearLayout linearFrame = new LinearLayout(activity);
					linearFrame.setBackgroundColor(Color.BLACK);
					linearFrame.setOrientation(LinearLayout.VERTICAL);

					LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(
							bw + 15, bh);
					params2.bottomMargin = AppUtils.dpToPx(activity.marginDp);
					int rowseat = 1;
					for (int i = 1; i < activity.seatRows.size(); i++) {
						TextView rowtext = new TextView(activity);
						rowtext.setGravity(Gravity.CENTER_HORIZONTAL
								| Gravity.CENTER_VERTICAL);
						rowtext.setTextColor(Color.WHITE);
						if (activity.seatSize <= activity.seatSizeCache)
							rowtext.setTextSize(bw / 2);
						else
							rowtext.setTextSize(14);
						String seat  = activity.seatRows.get(i);
						
						if (seat.contains("1") || seat.contains("0") || seat.contains("5"))
							rowtext.setText("" + (rowseat++));
						else
							rowtext.setText("");
						linearFrame.addView(rowtext, params2);

					}

					if (activity.seatSize >= AppUtils.dpToPx(40)) {
						activity.enlargeFrame.setClickable(false);
						activity.enlargeButton.setClickable(false);
						activity.enlargeFrame
								.setBackgroundResource(R.drawable.scaletargetfalse);
					} else {
						activity.enlargeFrame.setClickable(true);
						activity.enlargeButton.setClickable(true);
						activity.enlargeFrame
								.setBackgroundResource(R.drawable.scaletarget);
					}
					if (activity.seatSize <= activity.seatSizeCache) {
						activity.shrinkFrame.setClickable(false);
						activity.shrinkButton.setClickable(false);
						activity.shrinkFrame
								.setBackgroundResource(R.drawable.scaletargetorigfalse);
					} else {
						activity.shrinkFrame.setClickable(true);
						activity.shrinkButton.setClickable(true);
						activity.shrinkFrame
								.setBackgroundResource(R.drawable.scaletargetorig);
					}

					activity.bottomBar.setVisibility(View.VISIBLE);
					activity.seatFrame.addView(linearFrame,
							new FrameLayout.LayoutParams(bw + 15,
									horizlineheight));

				} catch (Exception e) {
					AppUtils.logException(e);
				}
			}

			break;
		}

		super.handleMessage(msg);
	}
}
