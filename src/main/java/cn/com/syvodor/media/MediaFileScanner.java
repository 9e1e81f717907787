package cn.com.syvodor.media;

import java.io.File;
import java.io.FileFilter;
import java.util.ArrayList;

// 多媒体文件扫描
class MediaFileScanner implements FileFilter {

	final MediaFileList owner;
	
	MediaFileScanner(MediaFileList owner) {
		this.owner = owner;
	}
	
	@Override
	public boolean accept(File file) {
		String p = file.getAbsolutePath();
		if (file.isFile()) {
			if (owner.accepts(p)) {
				final long lm = file.lastModified();
				if(owner.filesByDate.get(lm) == null){
					owner.filesByDate.put(lm, new ArrayList());
				}
				((ArrayList) owner.filesByDate.get(lm)).add(p);
			}
		} else {
			new File(p).listFiles(owner.scanFilter);
		}
		return false;
	}	
	
}
