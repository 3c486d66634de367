/*
 * Base screen that adds a bottom bar of menu buttons to the rs_main_view layout, keeps the content
 * area above it, and switches screens when a menu button is clicked. onCreate inflates
 * layout_menus, registers this activity as click listener on every child, and highlights the
 * button whose id arrives in the whichMenu extra. onClick starts the matching screen with
 * FLAG_ACTIVITY_CLEAR_TOP and passes the clicked id on as whichMenu, so the next screen highlights
 * the same button.
 */
package com.pellevel.movie;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.pellevel.activity.BaseActivity;
import com.pellevel.movie.actions.MainActionsActivity;
import com.pellevel.movie.buyTicket.MovieListActivity;
import com.pellevel.movie.moreInfo.MainMoreInfoActivity;
import com.pellevel.movie.recharge.MainChargeActivity;
import com.pellevel.movie.userCenter.MyCenterActivity;

public class MovieRootActivity extends BaseActivity {
	
    /**
     * The default "10" is replaced in onCreate by the stored cityid, which itself defaults to
     * "10".
     */
    private String cityId = "10";
    
	private LinearLayout menuLayout;
	
	/**
	 * Puts the content layout above the menu bar by adding a RelativeLayout ABOVE rule toward
	 * menulayout_id. Existing params are reused and must be RelativeLayout.LayoutParams or the
	 * cast fails; when there are none, it starts from MATCH_PARENT in both directions.
	 */
	private void alignBottomView() {
		View bottomView = getContentLayout();
		RelativeLayout.LayoutParams layoutParams = getContentLayout().getLayoutParams() == null ? new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT) : (RelativeLayout.LayoutParams)getContentLayout().getLayoutParams();
		layoutParams.addRule(RelativeLayout.ABOVE, R.id.menulayout_id);
		
		bottomView.setLayoutParams(layoutParams);
		bottomView.requestLayout();
	}

	/**
	 * For a child whose id entry name is movie_menu_id, the selected drawable name is
	 * movie_menu_id_p and the unselected one is movie_menu_id_s; both are resolved through
	 * BaseActivity.getResourceId from the app package's R$drawable class. Every child is cast to
	 * Button and needs an id.
	 */
	public static void updateMenuIcons(ViewGroup lineLayout, View v, BaseActivity ac) {
		int iconId = 0;
		lineLayout.requestFocus();

		if(lineLayout != null) {
			for (int i = 0; i < lineLayout.getChildCount(); ++i) {
				View childView = lineLayout.getChildAt(i);
				
				// the selected menu gets its "_p" icon, the others their "_s" icon
				if (v == childView) {
					iconId = BaseActivity.getResourceId(ac.getPackageName()+".R$drawable", (ac.getResources().getResourceEntryName(childView.getId()))+"_p");
				} else {
					iconId = BaseActivity.getResourceId(ac.getPackageName()+".R$drawable", ac.getResources().getResourceEntryName(childView.getId())+"_s");
				}
				
				Drawable iconDrawable = ac.getResources().getDrawable(iconId);
				((Button) childView).setCompoundDrawablesWithIntrinsicBounds(null, iconDrawable, null, null);

			}
		}
	}

	@Override
	public void onClick(View v) {
		Intent intent = null;
		
		switch (v.getId()) {
		case R.id.movie_menu_id:
			intent = new Intent(this, MovieListActivity.class);
			break;

		case R.id.recharge_menu_id:
			intent = new Intent(this, MainChargeActivity.class);
			break;
			
		case R.id.actions_menu_id:
			intent = new Intent(this, MainActionsActivity.class);
			
			break;

		case R.id.usercenter_menu_id:
			intent = new Intent(this, MyCenterActivity.class);
			break;
			
		case R.id.moreinfo_menu_id:
			intent = new Intent(this, MainMoreInfoActivity.class);
			break;

		default:
			break;
		}
		
		// Null only for an id outside the five menu buttons; then nothing starts, but
		// super.onClick still runs.
		if(intent != null) {
			intent.putExtra("whichMenu", v.getId());
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			
			startActivity(intent);
		}
		
		super.onClick(v);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		RelativeLayout.LayoutParams layoutParams1;

		RelativeLayout rLayout = (RelativeLayout) findViewById(R.id.rs_main_view);
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		
		menuLayout = (LinearLayout)getLayoutInflater().inflate(R.layout.layout_menus, null);
		findViewById(R.id.bottomline_id).setBackgroundResource(R.drawable.img_btn_bottom_bar);
		
		for (int i = 0; i < menuLayout.getChildCount(); ++i) {
			menuLayout.getChildAt(i).setOnClickListener(this);
		}
		
		rLayout.addView(menuLayout, layoutParams);
		
		View bottomView = getContentLayout();
		layoutParams1 = getContentLayout().getLayoutParams() == null ? new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT) : (RelativeLayout.LayoutParams)getContentLayout().getLayoutParams();
		layoutParams1.addRule(RelativeLayout.ABOVE, R.id.menulayout_id);
		
		bottomView.setLayoutParams(layoutParams1);
		bottomView.requestLayout();

		// A missing extra highlights the movie button; an id not found in menuLayout gives null,
		// so every button shows its _s icon.
		int whichMenu = getIntent().getIntExtra("whichMenu", R.id.movie_menu_id);
		
		final View v = menuLayout.findViewById(whichMenu);
		
		cityId = preferences.getString("cityid", "10");
		
		MovieRootActivity.updateMenuIcons(menuLayout, v, this);
	}
}
