/*
 * Lists plain images by folder, each row with its image count from MediaFolderGroups. A tap sends
 * tag_plain_image with that folder's key to the host. keys stays in the same order as the
 * adapter's rows, so a position maps back to its folder. The list is built when the view is
 * created and again on each Refresh event.
 */
package cn.com.syvodor.media;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import cn.com.syvodor.R;
import cn.com.syvodor.util.EventType;

import com.talralin.util.base.BaseFragment;
import com.talralin.util.support.FileUtils;

import java.util.ArrayList;
import java.util.Observable;

/**
 * Plain images grouped by folder, "Camera" first; a folder opens its images.
 */
public class ImageFolderFragment extends BaseFragment implements AdapterView.OnItemClickListener {
	/**
	 * Parallel to the adapter rows; the row text has a count added, so onItemClick takes the bare
	 * name from here.
	 */
	private final ArrayList<String> keys = new ArrayList<String>();
	private ArrayAdapter<String> adapter;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View parent = inflater.inflate(R.layout.fragment_image_folder, container, false);
		ListView listView = (ListView) parent.findViewById(R.id.fif_lsv_folder);
		adapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		clearSelection();
		return parent;
	}

	@Override
	public void clearSelection() {
		keys.clear();
		adapter.clear();
		for (Object first : MediaFolderGroups.getFolderNames()) {
			// The parent name of each entry is both the row label and the key into getGroupsByKey.
			String key = FileUtils.getParentName((String) first);
			keys.add(key);
			// Example: key Camera with a group of 12 paths shows as Camera（12）.
			adapter.add(key + "（" + ((ArrayList) MediaFolderGroups.getGroupsByKey().get(key)).size() + "）");
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Bundle params = new Bundle();
		params.putString("folder", keys.get(position));
		sendToHost("tag_plain_image", params);
	}

	@Override
	public void update(Observable o, Object data) {
		// adapter is null until onCreateView, so a Refresh that arrives earlier is ignored.
		if (adapter != null && data == EventType.Refresh) {
			clearSelection();
		}
	}
}
