/*
 * On click, treats the view's tag as a file path and hands it, with the adapter's context, to
 * MediaLauncher.launch.
 */
package cn.com.syvodor.sm;

import android.view.View;

import cn.com.syvodor.media.MediaLauncher;

class SmShareClickListener implements View.OnClickListener{

	final SmExpandableChildAdapter owner;

	SmShareClickListener(SmExpandableChildAdapter owner){
		this.owner = owner;
	}
	
	@Override
	public void onClick(View v) {
		String path = (String)v.getTag();
		MediaLauncher.launch(owner.context, path);
	}

}
