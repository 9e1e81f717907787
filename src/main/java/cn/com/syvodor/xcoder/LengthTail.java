package cn.com.syvodor.xcoder;

import com.talralin.util.tools.ByteConvert;
import com.talralin.util.support.IoUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

class LengthTail {
  private long length;
  private long limit;
  private final byte[] buffer = new byte[32];

  private boolean hasSignature() {
    return buffer[0] == 80 && buffer[1] == 89 && buffer[2] == 67;
  }

  // Reads both lengths; a missing or larger limit means the whole length
  private boolean parseLengths() {
    byte[] bytes = new byte[8];
    System.arraycopy(buffer, 8, bytes, 0, 8);
    length = ByteConvert.bytesToLong(bytes);
    System.arraycopy(buffer, 16, bytes, 0, 8);
    limit = ByteConvert.bytesToLong(bytes);
    if (limit == -1L || length <= limit) {
      limit = length;
    }
    return length > 0L && limit > 0L && limit <= Long.MAX_VALUE && length <= Long.MAX_VALUE && limit <= length + 16L;
  }

  long getLength() {
    return length;
  }

  XCoderResult read(String path) {
    XCoderResult keyResult = new KeyTail().read(path);
    // The tail sits further from the end for version 1 files
    int offset = 300;
    if (keyResult.getFileInfo().getVersion() == 1) {
      offset = 980;
    }
    XCoderResult result = new XCoderResult();
    FileInputStream stream = null;
    try {
      File file = new File(path);
      stream = new FileInputStream(file);
      stream.skip(file.length() - offset);
      stream.read(buffer);
      if (hasSignature()) {
        if (!parseLengths()) {
          result.setError(8);
        }
      } else {
        result.setError(4);
      }
    } catch (IOException e) {
      e.printStackTrace();
      result.setError(2);
    } finally {
      IoUtils.close(stream);
    }
    return result;
  }

  byte[] build(long totalLength, long limitLength) {
    buffer[0] = 80;
    buffer[1] = 89;
    buffer[2] = 67;
    System.arraycopy(ByteConvert.longToBytes(totalLength), 0, buffer, 8, 8);
    System.arraycopy(ByteConvert.longToBytes(limitLength), 0, buffer, 16, 8);
    return buffer;
  }

  long getLimit() {
    return limit;
  }
}
