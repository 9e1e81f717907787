package cn.com.syvodor.xcoder;

import cn.com.syvodor.util.EventType;
import cn.com.syvodor.util.MediaCategory;
import com.talralin.util.tool.EventNotifier;
import com.talralin.util.support.FileUtils;

/**
 * Runs on a pool thread after an Encrypt or Decrypt batch completes.
 */
class FinishRunnable implements Runnable {
	private final XCoderTask owner;
	private final String input;
	FinishRunnable(XCoderTask xcoderTask, String input) {
		this.owner = xcoderTask;
		this.input = input;
	}

	@Override
	public void run() {
		//处理完整的一批文件，记录映射关系
		MediaCategory.forFile(owner.context, input).updatePaths(owner.context, owner.outputPaths);
		// The keys are the input paths, so this deletes the source files. It runs only after
		// updatePaths has stored the mappings.
		for (Object source : owner.outputPaths.keySet()) 
			FileUtils.deleteRecursively((String) source);//删除源文件
		if (owner.mode.equals(XCoderMode.Encrypt)) {
			EventNotifier.getInstance().post(EventType.Encrypt);
			// The count is the number of entries left in outputPaths after failures were removed.
			MediaCategory.forFile(owner.context, input).adjustCount(owner.outputPaths.size());
		}else {
			EventNotifier.getInstance().post(EventType.Decrypt);
		}
	}
}
