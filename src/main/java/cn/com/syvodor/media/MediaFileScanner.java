/*
 * Serves as a FileFilter only for its side effect: walking a tree and recording each accepted file
 * in the owner's filesByDate by modification time.
 */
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
		String path = file.getAbsolutePath();
		if (file.isFile()) {
			if (owner.accepts(path)) {
				final long lastModified = file.lastModified();
				if(owner.filesByDate.get(lastModified) == null){
					owner.filesByDate.put(lastModified, new ArrayList());
				}
				((ArrayList) owner.filesByDate.get(lastModified)).add(path);
			}
		} else {
			// Recurses by listing the subdirectory with the same filter; returning false leaves
			// every listFiles result empty.
			new File(path).listFiles(owner.scanFilter);
		}
		return false;
	}	
	
}
