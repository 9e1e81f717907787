package cn.com.syvodor.xcoder;

/**
 * One finished file: the input path and the output written from it.
 */
public class TranscodeResult {
	public String path;
	public String outputPath;

	public static TranscodeResult create(String input, String output) {
		TranscodeResult result = new TranscodeResult();
		result.path = input;
		result.outputPath = output;
		return result;
	}
}
