/*
 * Reads and writes a 32-byte tail holding a signature, a total length at offset 8 and a limit at
 * offset 16. read first validates the key tail through KeyTail and reuses its SmInfo. It then
 * reads this tail 300 bytes from the end, or 980 for version 1, and keeps the parsed values for
 * getLength and getLimit. States are 4 for a missing signature, 8 for bad lengths and 2 for I/O
 * errors.
 */
package cn.com.syvodor.xcoder;

import com.talralin.util.support.ConvertUtils;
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
    length = ConvertUtils.bytesToLong(bytes);
    System.arraycopy(buffer, 16, bytes, 0, 8);
    limit = ConvertUtils.bytesToLong(bytes);
    // Example: length 5000 with limit -1 or 8000 gives limit 5000, while limit 3000 stays 3000.
    if (limit == -1L || length <= limit) {
      limit = length;
    }
    return length > 0L && limit > 0L && limit <= Long.MAX_VALUE && length <= Long.MAX_VALUE && limit <= length + 16L;
  }

  long getLength() {
    return length;
  }

  CheckResult read(String path) {
    // A failed key check is returned as is, so its state reaches the caller unchanged.
    CheckResult keyResult = new KeyTail().read(path);
    if (!keyResult.isValid()) {
      return keyResult;
    }
    // The tail sits further from the end for version 1 files
    int offset = 300;
    if (keyResult.getSmInfo().getVersion() == 1) {
      offset = 980;
    }
    CheckResult result = new CheckResult();
    result.setInfo(keyResult.getSmInfo());
    FileInputStream stream = null;
    try {
      File file = new File(path);
      stream = new FileInputStream(file);
      stream.skip(file.length() - offset);
      // Reads the 32 bytes that start at the chosen offset from the end.
      stream.read(buffer);
      if (hasSignature()) {
        if (!parseLengths()) {
          result.setState(8);
        }
      } else {
        result.setState(4);
      }
    } catch (IOException e) {
      e.printStackTrace();
      result.setState(2);
    } finally {
      IoUtils.close(stream);
    }
    return result;
  }

  /**
   * Only the signature and both lengths are written; bytes 3 to 7 and 24 to 31 keep whatever the
   * buffer last held.
   */
  byte[] build(long totalLength, long limitLength) {
    buffer[0] = 80;
    buffer[1] = 89;
    buffer[2] = 67;
    System.arraycopy(ConvertUtils.longToBytes(totalLength), 0, buffer, 8, 8);
    System.arraycopy(ConvertUtils.longToBytes(limitLength), 0, buffer, 16, 8);
    return buffer;
  }

  long getLimit() {
    return limit;
  }
}
