/*
 * Groups the views of one panel used by ExpandableOrderAdapter: a ViewStub and container, header
 * buttons, name and status fields, detail texts, and a progress bar with speed text. show and hide
 * switch a given view between VISIBLE and GONE, so a hidden view takes no layout space.
 */
package cn.com.syvodor.filelist;

import android.view.View;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

public class PanelHolder {

	final ExpandableOrderAdapter owner;
	ViewStub stubView;
	View container;

	public TextView headerTitle;
	ImageButton moreButton;
	Button leftButton;
	Button rightButton;

	public TextView nameText;
	public TextView typeText;
	ProgressBar loadingBar;
	TextView statusText;
	TextView hintText;

	TextView dateText;
	TextView timeText;
	TextView sourceText;
	TextView countText;
	TextView sizeText;
	TextView sizeLabel;

	ProgressBar uploadBar;
	TextView speedText;

	protected PanelHolder(ExpandableOrderAdapter owner) {
		this.owner = owner;
	}

	public void show(View view) {
		view.setVisibility(View.VISIBLE);
	}

	public void hide(View view) {
		view.setVisibility(View.GONE);
	}
}
