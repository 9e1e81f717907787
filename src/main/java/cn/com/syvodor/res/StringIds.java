/*
 * Publishes R.string resource ids as static final ints named after their R entries, so callers
 * reach string resources through StringIds. Each value is an int id and not text: app_update_url,
 * for instance, holds the id of a string resource, and its text must be fetched at runtime through
 * Android's Resources, such as getString.
 */
package cn.com.syvodor.res;

public final class StringIds {

	public final static int action_settings = R.string.action_settings;
	public final static int app_name = R.string.app_name;
	public final static int cmp_name = R.string.cmp_name;
	public final static int hello_world = R.string.hello_world;
	
	public final static int open_pbb = R.string.open_pbb;
	
	public final static int privacy = R.string.privacy;
	
	public final static int app_update_url = R.string.app_update_url;
	public final static int app_version = R.string.app_version;
	
	/**
	 * Six xlistview_ ids follow: two footer hints, then three header hints and a last_time entry.
	 * Each is a separate id, so swapping one for another changes only which string is looked up.
	 */
	public final static int xlistview_footer_hint_normal = R.string.xlistview_footer_hint_normal;
	public final static int xlistview_footer_hint_ready = R.string.xlistview_footer_hint_ready;
	public final static int xlistview_header_hint_loading = R.string.xlistview_header_hint_loading;
	public final static int xlistview_header_hint_normal = R.string.xlistview_header_hint_normal;
	public final static int xlistview_header_hint_ready = R.string.xlistview_header_hint_ready;
	public final static int xlistview_header_last_time = R.string.xlistview_header_last_time;
	
	public final static int pull_to_refresh_pull_label = R.string.pull_to_refresh_pull_label;
	public final static int pull_to_refresh_refreshing_label = R.string.pull_to_refresh_refreshing_label;
	public final static int pull_to_refresh_release_label = R.string.pull_to_refresh_release_label;
	
	/**
	 * The from_bottom trio runs pull, release, refreshing while the group above runs pull,
	 * refreshing, release; the order has no effect because each value is read from R by name.
	 */
	public final static int pull_to_refresh_from_bottom_pull_label = R.string.pull_to_refresh_from_bottom_pull_label;
	public final static int pull_to_refresh_from_bottom_release_label = R.string.pull_to_refresh_from_bottom_release_label;
	public final static int pull_to_refresh_from_bottom_refreshing_label = R.string.pull_to_refresh_from_bottom_refreshing_label;
}
