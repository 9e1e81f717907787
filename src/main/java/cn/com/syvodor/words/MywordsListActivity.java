/*
 * Lists the portal's articles in a pull-to-refresh list. onClick doubles as the load trigger: it
 * shows the no-network view or starts InitialLoadTask on the ThreadPool, and onCreate calls it
 * once with a null view. loadWords fetches the JSON off the main thread and collects titles, times
 * and urls into a WordsData. It sends that to WordsHandler as message 0, or shows the failure
 * layout on any error. The task, handler and pull listener are each given this activity and share
 * its package-visible fields.
 */
package cn.com.syvodor.words;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.SimpleAdapter;

import cn.com.syvodor.base.ProjectBaseActivity;
import cn.com.syvodor.res.Anim;
import cn.com.syvodor.res.LayoutIds;
import cn.com.syvodor.res.ViewIds;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.talralin.util.support.NetworkUtil;
import com.talralin.util.tool.ThreadPool;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

/**
 * 精彩博文: the portal's article list, pulled down to refresh and up to load ten more.
 */
public class MywordsListActivity extends ProjectBaseActivity implements View.OnClickListener,
		AdapterView.OnItemClickListener {
	/**
	 * %d takes the article count; loadWords formats it with Locale.US so the digits stay ASCII.
	 */
	static final String WORDS_URL = "http://www.webportal.example/sj/words.aspx?count=%d";

	PullToRefreshListView listView;
	Handler handler = new WordsHandler(this);
	/**
	 * Starts at ten; onCreate raises it to the "nums" extra when that is larger.
	 */
	int currentCount = 10;
	/**
	 * Set from the reply's "total" on each successful load.
	 */
	int totalCount;
	List dataList = new ArrayList();
	SimpleAdapter adapter;
	private View noNetLayout;
	private View failureLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(LayoutIds.activity_mywords);

		// New articles since the last visit are all loaded at first.
		currentCount = Math.max(currentCount, getIntent().getIntExtra("nums", 0));

		listView = (PullToRefreshListView) findViewById(ViewIds.am_listview);
		// BOTH allows a pull at either end of the list.
		listView.setMode(PullToRefreshBase.Mode.BOTH);
		listView.setOnRefreshListener(new PullListener(this));
		listView.setOnItemClickListener(this);

		findViewById(ViewIds.am_imb_refresh).setOnClickListener(this);
		findViewById(ViewIds.am_imv_failure).setOnClickListener(this);
		noNetLayout = findViewById(ViewIds.am_ll_no_net);
		failureLayout = findViewById(ViewIds.am_ll_failure);
		ImageView netlessImage = (ImageView) findViewById(ViewIds.am_imv_anim_netless);
		netlessImage.setBackgroundResource(Anim.no_net_anim);
		((AnimationDrawable) netlessImage.getBackground()).start();

		// A null view works because onClick never reads its argument.
		onClick(null);
	}

	@Override
	public void onClick(View v) {
		boolean online = NetworkUtil.isNetworkAvailable(this);
		noNetLayout.setVisibility(online ? View.GONE : View.VISIBLE);
		// A retry hides an earlier failure before loading again.
		failureLayout.setVisibility(View.GONE);
		if (online)
			ThreadPool.runAsync(new InitialLoadTask(this));
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Each row is a HashMap; its "Url" value is the page to open.
		HashMap row = (HashMap) parent.getItemAtPosition(position);
		startActivity(new Intent(this, WebWordsActivity.class).putExtra("wordsUrl", (String) row.get("Url")));
	}

	void showFailure() {
		failureLayout.setVisibility(View.VISIBLE);
	}

	/**
	 * Fetches the first count articles (runs off the main thread) and hands them to the handler,
	 * which fills a fresh dataList.
	 */
	void loadWords(int count) {
		WordsData wordsData = new WordsData(this);
		wordsData.titles = new ArrayList();
		wordsData.times = new ArrayList();
		wordsData.urls = new ArrayList();
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(String.format(Locale.US, WORDS_URL, count))
					.openConnection();
			// Five-second connect and read limits; a timeout lands in the catch below and shows
			// the failure layout.
			conn.setConnectTimeout(5000);
			conn.setReadTimeout(5000);
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			try (InputStream in = conn.getInputStream()) {
				byte[] buffer = new byte[4096];
				// read returns -1 at the end of the stream; with a non-empty buffer it blocks
				// rather than returning 0.
				for (int n; (n = in.read(buffer)) > 0;)
					out.write(buffer, 0, n);
			} finally {
				// Runs even when reading throws, so the connection is always released.
				conn.disconnect();
			}
			// Expects an object with a "list" of items holding "Title", "Time" and "Url", plus an
			// int "total". A missing key throws JSONException, caught below.
			JSONObject json = new JSONObject(out.toString("UTF-8"));
			JSONArray list = json.getJSONArray("list");
			for (int i = 0; i < list.length(); i++) {
				JSONObject item = list.getJSONObject(i);
				wordsData.titles.add(item.getString("Title"));
				wordsData.times.add(item.getString("Time"));
				wordsData.urls.add(item.getString("Url"));
			}
			totalCount = json.getInt("total");
		} catch (Exception e) {
			// showFailure changes a view, so it is posted to the UI thread. dataList and the
			// handler are left as they were.
			runOnUiThread(this::showFailure);
			return;
		}
		// Replaced only after a successful fetch, so a failed load keeps the previous dataList.
		dataList = new ArrayList();
		handler.sendMessage(handler.obtainMessage(0, wordsData));
	}
}
