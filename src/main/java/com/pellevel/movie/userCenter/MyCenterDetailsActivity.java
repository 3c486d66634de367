/*
 * Lists one of four user-center record types chosen by the "detailType" extra: ticket purchases,
 * account transactions, wanted movies or coupons. onCreate sets up MyListView with MyCenterAdapter
 * over the records list; for the account type it also shows the balance and a 60-day date range.
 * requestRecords then sets the title and starts DetailedRecordLoadTask for the account type or
 * MyCenterDetailsLoadTask with a type-specific URL for the others. The list calls back through
 * LoadMoreListener into loadPage and hasMorePages, which track currentPage. The two static
 * formatters turn server date strings into Chinese year-month-day text.
 */
package com.pellevel.movie.userCenter;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.pellevel.activity.BaseActivity;
import com.pellevel.fgView.MyListView;
import com.pellevel.fgView.LoadMoreListener;
import com.pellevel.image.ImageCache;
import com.pellevel.movie.R;
import com.pellevel.net.ServerUrls;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class MyCenterDetailsActivity extends BaseActivity implements LoadMoreListener{
	MyListView listView;
	private TextView balanceText;
	private Intent intent;
	String detailType;
	String requestUrl;
	private String username;
	String startDate;
	String endDate;
	/**
	 * Read by hasMorePages; while it is 0 no further page is offered.
	 */
	int totalPages;
	List<HashMap<String, Object>> records;
	MyCenterAdapter adapter;
	String lastId = "0";
	int pageSize = 10;
	int currentPage = 1;
	ImageCache wantSeeHelper = null;
	/**
    * <p>功能说明：格式化2014-11-28 12:38:00格式=>2014年11月28日 12:38</p>  
	 */
	static String formatDateTime(String aDateTime){
		// Null or empty input gives ""; other input must contain a space, a date with three "-"
		// parts and a time of at least five characters, or the indexing below throws.
		String str="";
		if( aDateTime!=null && aDateTime.length()>0 ){
			String[] aDateTimes = aDateTime.split(" ");
			String[] ymds = aDateTimes[0].split("-");
			str = ymds[0] + "年" + ymds[1] + "月" + ymds[2] + "日";
			// Keeps HH:mm, dropping the seconds.
			aDateTimes[1] = aDateTimes[1].substring(0,5);
			str += " " + aDateTimes[1];
		}
		return str;
	}
	
	
	/**
    * <p>功能说明：格式化2014-11-28 12:38:00格式=>2014年11月28日</p>
	 */
	static String formatDateOnly(String aDateTime){
		String str="";
		if( aDateTime!=null && !"".equals(aDateTime) ){
			// Trimming first matters: " 2014-11-28" would otherwise split into an empty first
			// token.
			aDateTime = aDateTime.trim();
			String[] aDateTimes = aDateTime.split(" ");
			str = aDateTimes[0];
			String[] ymds = str.split("-");
			str = ymds[0] + "年" + ymds[1] + "月" + ymds[2] + "日";
		}
		return str;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		intent = getIntent();
		detailType = intent.getStringExtra("detailType");
		username = preferences.getString("username", "").trim();
		listView = (MyListView) findViewById(R.id.order_list);
		records = new ArrayList<HashMap<String, Object>>();
		listView.setLoadListener(this);//注册刷新事件
		// Only the account type uses balanceText and the start and end dates.
		if("tZhangHu".equals(detailType)){
			balanceText = (TextView)findViewById(R.id.balance_text);
			balanceText.setVisibility(View.VISIBLE);
			String balance = getIntent().getStringExtra("balance");
			// A missing or empty balance shows as 0.00.
			if(!TextUtils.isEmpty(balance)) {
				balanceText.setText("账户余额: " + balance + "元");
			} else {
				balanceText.setText("账户余额: 0.00元");
			}
			SimpleDateFormat dfs = new SimpleDateFormat("yyyy-MM-dd");  
            String end = dfs.format(new Date()); 

            Calendar calendar = Calendar.getInstance();//日历对象  
            // Goes back 60 days; for an early day of the year the negative day-of-year is rolled
            // into the previous year by the lenient default Calendar.
            calendar.set(Calendar.DAY_OF_YEAR, calendar.get(Calendar.DAY_OF_YEAR) - 60); //交易记录查询前60天
            String start = dfs.format(calendar.getTime());  
            startDate = start;
            endDate = end;
		}
		
		adapter = new MyCenterAdapter(this, this, records);
		listView.setAdapter(adapter);
		requestRecords();
	}
	
	private void requestRecords() {
		if("tGouPiao".equals(detailType)){
			setTitleText("购票记录");
			requestUrl = ServerUrls.baseUrl + "/req.do?processcode=11009&uid=" + preferences.getString("loginUid", "");
		}
		else if("tXiangKan".equals(detailType)){
			setTitleText("想  看");
			wantSeeHelper = new ImageCache(this);
			requestUrl = ServerUrls.wzUrl + "/myWantSee.do?mid=" + username;
		}
		else if("tYouHui".equals(detailType)){
			listView.setSelector(R.color.transparent);
			setTitleText("我的优惠券");
			requestUrl = ServerUrls.baseUrl + "/req.do?processcode=11036&mobile=" + username;
		}
		
		// The account type ignores requestUrl and tells its task whether this is the first page.
		if("tZhangHu".equals(detailType)){
			listView.setSelector(R.color.transparent);
			setTitleText("消费记录");
			//获取动态
			new DetailedRecordLoadTask(this, this, preferences, currentPage == 1);
		} else {
			// If no branch above matched, requestUrl keeps its earlier value, which is null on the
			// first call.
			new MyCenterDetailsLoadTask(this, this, "POST", requestUrl);
		}
	}

	@Override
	public final void loadPage(int start) {
		// Stores the requested page and shows the loading row before re-requesting with the same
		// type.
		currentPage = start;
		listView.setLoadingVisible(true);
		requestRecords();
	}

	// 是否还有下一页
	@Override
	public final boolean hasMorePages() {
		// With totalPages 5, page 3 reports more pages and page 5 does not; totalPages 0 reports
		// none.
		return (totalPages == 0) ? false : (currentPage != totalPages);
	}

	@Override
	protected void onDestroy() {
		// balanceText is assigned only for the account type, hence the same guard here.
		if("tZhangHu".equals(detailType)){
			listView.setLoadListener(null);
			balanceText.setVisibility(View.GONE);
		}
		
		super.onDestroy();
	}
}
