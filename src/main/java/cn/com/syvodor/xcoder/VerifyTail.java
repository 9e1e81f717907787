/*
 * Reads and writes the final 48 bytes of a file. The tail holds a signature with version 1 or 2,
 * the total length at offset 8, a limit at offset 16 and a five-byte key at offset 40. check
 * compares that key with the expected one. It reports state 4 for no signature, 8 for invalid
 * lengths or an all-zero key, 32 for a key mismatch and 2 on I/O failure; otherwise the state set
 * by CheckResult's constructor stands. isPycFile tests only the signature, and isVersionOne reads
 * the version byte left by the last read.
 */
package cn.com.syvodor.xcoder;

import com.talralin.util.support.ByteChecks;
import com.talralin.util.support.ConvertUtils;
import com.talralin.util.support.IoUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Arrays;

class VerifyTail {
  private long length;
  private long limit;
  private final short longSize;
  private final short tailSize;
  private final byte[] buffer;
  private final byte[] key;

  public VerifyTail() {
    longSize = 8;
    tailSize = 48;
    buffer = new byte[48];
    key = new byte[5];
  }

  // Reads both lengths and the key; a missing or larger limit means the whole length
  private boolean parseLengths() {
    byte[] bytes = new byte[8];
    System.arraycopy(buffer, 8, bytes, 0, 8);
    length = ConvertUtils.bytesToLong(bytes);
    System.arraycopy(buffer, 16, bytes, 0, 8);
    limit = ConvertUtils.bytesToLong(bytes);
    // The key is copied before the checks below, so it is filled even when the lengths are
    // rejected.
    System.arraycopy(buffer, 40, key, 0, key.length);
    if (limit == -1L || length <= limit) {
      limit = length;
    }
    return length > 0L && limit > 0L && limit <= Long.MAX_VALUE && length <= Long.MAX_VALUE
        && limit <= length + 16L && !ByteChecks.isAllZero(key);
  }

  // "PYC" followed by version 1 or 2
  private boolean hasSignature() {
    return buffer[0] == 80 && buffer[1] == 89 && buffer[2] == 67 && (buffer[3] == 1 || buffer[3] == 2);
  }

  public CheckResult check(String path, byte[] expectedKey) {
    CheckResult result = new CheckResult();
    FileInputStream stream = null;
    try {
      File file = new File(path);
      stream = new FileInputStream(file);
      stream.skip(file.length() - 48L);
      stream.read(buffer);
      if (hasSignature()) {
        if (!parseLengths()) {
          result.setState(8);
        } else if (!Arrays.equals(expectedKey, key)) {
          result.setState(32);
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

  boolean isVersionOne() {
    return buffer[3] == 1;
  }

  public boolean isPycFile(String path) {
    FileInputStream stream = null;
    try {
      File file = new File(path);
      stream = new FileInputStream(file);
      stream.skip(file.length() - 48L);
      // Fills the shared buffer, so a later isVersionOne reflects this file.
      stream.read(buffer);
      return hasSignature();
    } catch (IOException e) {
      e.printStackTrace();
    } finally {
      IoUtils.close(stream);
    }
    return false;
  }

  byte[] build(long totalLength, long limitLength, byte[] keyBytes) {
    buffer[0] = 80;
    buffer[1] = 89;
    buffer[2] = 67;
    buffer[3] = 2;
    System.arraycopy(ConvertUtils.longToBytes(totalLength), 0, buffer, 8, 8);
    // A limit at or above the total is written as -1, which parseLengths turns back into the
    // total; build(5000, 8000, k) stores -1, and reading it back gives limit 5000.
    System.arraycopy(ConvertUtils.longToBytes(totalLength <= limitLength ? -1L : limitLength), 0, buffer, 16, 8);
    // keyBytes must fit in the eight bytes from offset 40, and check reads back only the first
    // five.
    System.arraycopy(keyBytes, 0, buffer, 40, keyBytes.length);
    return buffer;
  }

  long getLength() {
    return length;
  }

  long getLimit() {
    return limit;
  }
}
