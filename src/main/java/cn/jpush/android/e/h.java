/*
 * Keeps push-service settings in one private SharedPreferences file and applies them to static
 * state in PushService and the service-side a_2 class. c() opens the file on first use and caches
 * it in field a; every public method goes through c() first, and the private a() then reads a
 * directly, so it must run only after c(). a(Context, ConfigData) copies settings that are present
 * in a ConfigData into the file, commits, then calls a() to apply them. The a and b overloads with
 * a key are plain typed get and put operations on the same file, and b(Context) keeps a rolling
 * counter there.
 */
package cn.jpush.android.e;

import android.content.Context;
import android.content.SharedPreferences;

import cn.jpush.android.service.PushService;
import config.data.ConfigData;

import java.util.ArrayList;
import java.util.regex.Pattern;

public final class h
{
  /**
   * Keys and comparison words, looked up by index. b[19] is the default that marks a value as
   * absent, and b[7] and b[2] are the words that lowercased values are compared with to switch a
   * flag on or off.
   */
  private static final String[] b;
  /**
   * Shared cache filled lazily by c(); once set, the Context passed to later calls is not used to
   * open the file again.
   */
  private static SharedPreferences a;

  static
  {
    // obfuscated literals, each character XORed with a five-step rotating mask
    String[] encoded = {
      "", "", "", "", "", "", "", "", "", "", "", "",
      "", "", "", "", "", "", "", "", "", "", "", "",
      "", "", "", "", "", "", "", "", "", "", "", "",
      "", "", "", "", "", "", "", "", "", "", "", ""
    };
    String[] decoded = new String[48];
    for (int index = 0; index < encoded.length; index++)
    {
      char[] chars = encoded[index].toCharArray();
      int pos = 0;
      do
      {
        int mask;
        // The mask cycles with the character position: position 7 gives 7 % 5 = 2 and mask 12, and
        // position 10 wraps back to mask 21.
        switch (pos % 5)
        {
        case 0:
          mask = 21;
          break;
        case 1:
          mask = 67;
          break;
        case 2:
          mask = 12;
          break;
        case 3:
          mask = 5;
          break;
        default:
          mask = 76;
          break;
        }
        chars[pos] = (char)(mask ^ chars[pos]);
        pos++;
      }
      while (pos < chars.length);
      // Interned so equal keys share one instance; all comparisons below still use equals.
      decoded[index] = new String(chars).intern();
    }
    b = decoded;
    a = null;
  }

  public static int a(Context context, String key, int defValue)
  {
    // Fills the cache before the getter reads field a.
    c(context);
    return a.getInt(key, defValue);
  }

  public static long a(Context context, String key, long defValue)
  {
    c(context);
    return a.getLong(key, defValue);
  }

  public static String a(Context context, String key, String defValue)
  {
    c(context);
    return a.getString(key, defValue);
  }

  /**
   * Loads the settings and applies them, catching any exception so that a bad stored value cannot
   * propagate to the caller.
   */
  public static void a(Context context)
  {
    try
    {
      c(context);
      a();
      return;
    }
    catch (Exception e)
    {
      e.getMessage();
      ai.f();
    }
  }

  /**
   * Imports each known key from the config only when it is present, meaning a string that differs
   * from b[19] or a number other than -1. As a result a real -1 can never be imported. valid stays
   * 1 unless a range in the b[42] setting fails.
   */
  public static void a(Context context, ConfigData config)
  {
    int valid = 1;
    SharedPreferences.Editor editor = c(context).edit();
    String str1 = config.getString(b[13], b[19]);
    if (!str1.equals(b[19]))
      editor.putString(b[13], str1);
    String str2 = config.getString(b[29], b[19]);
    if (!str2.equals(b[19]))
      editor.putString(b[29], str2);
    int i = config.getInt(b[12], -1);
    if (i != -1)
      editor.putInt(b[12], i);
    int j = config.getInt(b[20], -1);
    if (j != -1)
      editor.putInt(b[20], j);
    int k = config.getInt(b[18], -1);
    if (k != -1)
      editor.putInt(b[18], k);
    String str3 = config.getString(b[31], b[19]);
    if (!str3.equals(b[19]))
      editor.putString(b[31], str3);
    String str4 = config.getString(b[6], b[19]);
    if (!str4.equals(b[19]))
      editor.putString(b[6], str4);
    String str5 = config.getString(b[25], b[19]);
    if (!str5.equals(b[19]))
      editor.putString(b[25], str5);
    String str6 = config.getString(b[0], b[19]);
    if (!str6.equals(b[19]))
      editor.putString(b[0], str6);
    int m = config.getInt(b[11], -1);
    if (m != -1)
      editor.putInt(b[11], m);
    String str7 = config.getString(b[22], b[19]);
    if (!str7.equals(b[19]))
      editor.putString(b[22], str7);
    String str8 = config.getString(b[10], b[19]);
    if (!str8.equals(b[19]))
      editor.putString(b[10], str8);
    String str9 = config.getString(b[1], b[19]);
    if (!str9.equals(b[19]))
      editor.putString(b[1], str9);
    String str10 = config.getString(b[27], b[19]);
    if (!str10.equals(b[19]))
      editor.putString(b[27], str10);
    String str11 = config.getString(b[24], b[19]);
    if (!str11.equals(b[19]))
      editor.putString(b[24], str11);
    String str12 = config.getString(b[8], b[19]);
    if (!str12.equals(b[19]))
      editor.putString(b[8], str12);
    String str13 = config.getString(b[14], b[19]);
    if (!str13.equals(b[19]))
      editor.putString(b[14], str13);
    int n = config.getInt(b[4], -1);
    if (n != -1)
      editor.putInt(b[4], n);
    int i1 = config.getInt(b[9], -1);
    if (i1 != -1)
      editor.putInt(b[9], i1);
    int i2 = config.getInt(b[28], -1);
    if (i2 != -1)
      editor.putInt(b[28], i2);
    String str14 = config.getString(b[23], b[19]);
    if (!str14.equals(b[19]))
      editor.putString(b[23], str14);
    String str15 = config.getString(b[26], b[19]);
    if (!str15.equals(b[19]))
      editor.putString(b[26], str15);
    int i3 = config.getInt(b[30], -1);
    if (i3 != -1)
      editor.putInt(b[30], i3);
    String str22 = config.getString(b[44], b[19]);
    if (!str22.equals(b[19]))
      editor.putString(b[44], str22);
    String str16 = config.getString(b[36], b[19]);
    if (!str16.equals(b[19]))
      editor.putString(b[36], str16);
    String str17 = config.getString(b[42], b[19]);
    // The b[42] value must match a pattern assembled from several table entries before it is
    // split; a mismatch skips this setting only, and the other keys are still written.
    if (!str17.equals(b[19]))
      if (!Pattern.compile(new StringBuilder().append(b[37]).append(b[38]).append(b[39]).append(b[38]).append(b[46]).append(b[38]).append(b[34]).toString()).matcher(str17).matches())
      {
        new StringBuilder().append(b[43]).append(str17);
        ai.f();
      }
      else
      {
        // parts[0] is kept as the prefix of the stored result and parts[1] holds the list of
        // ranges.
        String[] parts = str17.split("");
        String str18 = parts[1];
        new StringBuilder().append(b[35]).append(str18);
        ai.b();
        String[] ranges = str18.split("");
        ArrayList<String> values = new ArrayList<String>();
        // expand each range into its single values; one bad range rejects the whole setting
        for (String str19 : ranges)
        {
          new StringBuilder().append(b[45]).append(str19);
          ai.b();
          // Each range needs a start and an end that parse as ints; a missing bound or non-number
          // throws and is caught below.
          String[] bounds = str19.split(b[41]);
          try
          {
            Integer start = Integer.valueOf(Integer.parseInt(bounds[0]));
            Integer end = Integer.valueOf(Integer.parseInt(bounds[1]));
            // The end must be strictly greater than the start, so a range whose bounds are equal
            // is rejected. For example, 3 to 5 adds 3, 4 and 5.
            if (end.intValue() > start.intValue())
            {
              for (int value = start.intValue(); value <= end.intValue(); value++)
              {
                // Skips duplicates across overlapping ranges, so after 3 to 5 the range 4 to 6
                // adds only 6, and the first-seen order is kept.
                if (!values.contains(String.valueOf(value)))
                  values.add(String.valueOf(value));
              }
            }
            else
            {
              new StringBuilder().append(b[43]).append(str17);
              ai.f();
              valid = 0;
            }
          }
          catch (Exception e)
          {
            new StringBuilder().append(b[43]).append(str17);
            valid = 0;
            ai.j();
          }
        }
        // A single failed range drops the whole b[42] update, but the loop still visits the
        // remaining ranges.
        if (valid != 0)
        {
          StringBuilder builder = new StringBuilder();
          builder.append(parts[0] + "");
          for (String str20 : values)
          {
            builder.append(str20);
            builder.append("");
          }
          // Removes the last character of the builder, which is the separator appended after the
          // final value.
          builder.deleteCharAt(-1 + builder.length());
          String str21 = builder.toString();
          editor.putString(b[42], str21);
          new StringBuilder().append(b[40]).append(str21);
          ai.c();
        }
      }
    long l = config.getLong(b[16], -1L);
    if (l != -1L)
      editor.putLong(b[16], l);
    // Commits before a() runs, so a() reads the values just written through the same cached
    // preferences.
    editor.commit();
    a();
  }

  /**
   * Returns the next sequence number and stores it back. It starts from 100 when none is stored,
   * so the first call gives 101. The value wraps at 32767: a stored 32766 gives (32766 + 1) %
   * 32767 = 0.
   */
  public static short b(Context context)
  {
    SharedPreferences.Editor editor = c(context).edit();
    String str = b[47];
    // Reads field a directly; this is valid only because c(context) on the line above has already
    // filled it.
    int i = a.getInt(b[47], 100);
    short s = (short)((1 + i) % 32767);
    editor.putInt(str, s);
    editor.commit();
    return s;
  }

  /**
   * Each of these setters commits on its own, so a series of calls writes the file once per call.
   */
  public static void b(Context context, String key, int value)
  {
    SharedPreferences.Editor editor = c(context).edit();
    editor.putInt(key, value);
    editor.commit();
  }

  public static void b(Context context, String key, long value)
  {
    SharedPreferences.Editor editor = c(context).edit();
    editor.putLong(key, value);
    editor.commit();
  }

  public static void b(Context context, String key, String value)
  {
    SharedPreferences.Editor editor = c(context).edit();
    editor.putString(key, value);
    editor.commit();
  }

  /**
   * Pushes each stored setting into PushService or a_2, skipping any key that is absent. For
   * on/off strings, only the two words b[7] and b[2] change a flag (case-insensitively), and any
   * other text leaves the current value as it is.
   */
  private static void a()
  {
    ai.d();
    String str1 = a.getString(b[13], b[19]);
    if (!str1.equals(b[19]))
    {
      if (str1.toLowerCase().equals(b[7]))
        PushService.b_3 = true;
      else if (str1.toLowerCase().equals(b[2]))
        PushService.b_3 = false;
      new StringBuilder().append(b[15]).append(str1);
      ai.c();
    }
    String str2 = a.getString(b[14], b[19]);
    if (!str2.equals(b[19]))
    {
      if (str2.toLowerCase().equals(b[7]))
        PushService.D = true;
      else if (str2.toLowerCase().equals(b[2]))
        PushService.D = false;
    }
    String str3 = a.getString(b[1], b[19]);
    if (!str3.equals(b[19]))
    {
      if (str3.toLowerCase().equals(b[7]))
        PushService.d(true);
      else if (str3.toLowerCase().equals(b[2]))
        PushService.d(false);
      new StringBuilder().append(b[3]).append(str3);
      ai.c();
    }
    String str4 = a.getString(b[10], b[19]);
    if (!str4.equals(b[19]))
    {
      if (str4.toLowerCase().equals(b[7]))
        PushService.r_2 = true;
      else if (str4.toLowerCase().equals(b[2]))
        PushService.r_2 = false;
      new StringBuilder().append(b[17]).append(str4);
      ai.c();
    }
    int i = a.getInt(b[20], -1);
    if (i != -1)
    {
      // Stored as an int rather than a word: 1 sets the flag, 0 clears it, and any other number
      // leaves it unchanged.
      if (i == 1)
        PushService.s = true;
      else if (i == 0)
        PushService.s = false;
      new StringBuilder().append(b[32]).append(PushService.s);
      ai.c();
    }
    String str5 = a.getString(b[8], b[19]);
    if (!str5.equals(b[19]))
    {
      if (str5.toLowerCase().equals(b[7]))
        PushService.C = true;
      else if (str5.toLowerCase().equals(b[2]))
        PushService.C = false;
    }
    // b[5], and b[21] further down, are not copied by the config import; they take effect only
    // when stored some other way, for example through the b setters.
    String value = a.getString(b[5], "");
    if (!l.a(value))
      f.a(value);
    String str6 = a.getString(b[27], b[19]);
    if (!str6.equals(b[19]))
    {
      if (str6.toLowerCase().equals(b[7]))
        PushService.c(true);
      else if (str6.toLowerCase().equals(b[2]))
        PushService.c(false);
    }
    String str7 = a.getString(b[31], b[19]);
    if (!str7.equals(b[19]))
    {
      if (str7.toLowerCase().equals(b[7]))
        PushService.b(true);
      else if (str7.toLowerCase().equals(b[2]))
        PushService.b(false);
    }
    int j = a.getInt(b[18], -1);
    if (j != -1)
      PushService.d(j);
    int k = a.getInt(b[12], -1);
    if (k != -1)
    {
      // Stores the value before calling into a_2, so the call runs with the new field already in
      // place.
      PushService.i = k;
      cn.jpush.android.service.a_2.d(cn.jpush.android.a_2.d);
    }
    int i6 = a.getInt(b[11], -1);
    if (i6 != -1)
    {
      PushService.p_2 = i6;
      PushService.a(i6);
    }
    String str8 = a.getString(b[6], b[19]);
    if (!str8.equals(b[19]))
    {
      PushService.o = str8;
      PushService.a(str8);
    }
    String str9 = a.getString(b[25], b[19]);
    if (!str9.equals(b[19]))
      PushService.d(str9);
    String str10 = a.getString(b[22], b[19]);
    if (!str10.equals(b[19]))
      PushService.c(str10);
    int m = a.getInt(b[30], -1);
    if (m != -1)
      PushService.d_3 = m;
    String str11 = a.getString(b[0], b[19]);
    if (!str11.equals(b[19]))
      PushService.b(str11);
    int n = a.getInt(b[4], -1);
    if (n != -1)
      PushService.b(n);
    String str12 = a.getString(b[24], b[19]);
    if (!str12.equals(b[19]))
      PushService.B = str12;
    String str13 = a.getString(b[29], b[19]);
    if (!str13.equals(b[19]))
    {
      if (str13.toLowerCase().equals(b[7]))
        PushService.a(true);
      else if (str13.toLowerCase().equals(b[2]))
        PushService.a(false);
    }
    int i7 = a.getInt(b[21], -1);
    if (i7 != -1)
      PushService.c(i7);
    int i8 = a.getInt(b[9], -1);
    if (i8 != -1)
      cn.jpush.android.service.a_2.c(i8);
    int i9 = a.getInt(b[28], -1);
    if (i9 != -1)
      cn.jpush.android.service.a_2.d(i9);
    String str14 = a.getString(b[23], b[19]);
    if (!str14.equals(b[19]))
      cn.jpush.android.service.a_2.a(str14);
    String str15 = a.getString(b[26], b[19]);
    if (!str15.equals(b[19]))
      cn.jpush.android.service.a_2.b(str15);
    long longValue = a.getLong(b[16], -1L);
    if (-1L != longValue)
      PushService.e = longValue;
  }

  private static SharedPreferences c(Context context)
  {
    // Mode 0 opens the file as private to the app. Only the first call opens it; later calls
    // return the cached instance.
    if (a == null)
      a = context.getSharedPreferences(b[33], 0);
    return a;
  }
}
