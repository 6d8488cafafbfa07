/*
 * Builds response requests by prefixing a shared static key onto a caller's path, then hands the
 * full address to subclass hooks (fetch or openRaw) and returns their HttpResponse2. The key is
 * class-wide state, read and written only through synchronized static methods, so every loader
 * sees the same prefix. getInstance hands each caller its own loader, either a clone of the stored
 * instance or a new DefaultLoader. With debug logging on, each response's status and content type
 * are logged, and for some content types up to 1024 bytes of the body, without consuming the
 * stream the caller will read.
 */
package com.fenbetia;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;

public abstract class ResourceLoader
{
  public static int debugFlag;
  private static final String[] encodedStrings = { decode(toDecodedChars("")), decode(toDecodedChars("")), decode(toDecodedChars("")), decode(toDecodedChars("")), decode(toDecodedChars("")), decode(toDecodedChars("")), decode(toDecodedChars("")), decode(toDecodedChars("")), decode(toDecodedChars("")), decode(toDecodedChars("")), decode(toDecodedChars("")) };
  private static ResourceLoader instance = null;
  protected static final Log2 log = Log2.getLogger(ResourceLoader.class);

  /**
   * Shared prefix used by open and openPrefixed through getKey; changing it affects every loader
   * at once.
   */
  private static String key = decode(toDecodedChars(""));

  public static void setInstance(ResourceLoader paramResourceLoader)
  {
    throw new UnsupportedOperationException(encodedStrings[6]);
  }

  public static synchronized ResourceLoader getInstance()
  {
    return instance == null ? new DefaultLoader() : instance.clone();
  }

  public static synchronized void setKey(String paramString)
  {
    // A different or first key is stored; an equal key leaves key unchanged and still reaches the
    // debug log below.
    if ((key == null) || (!key.equals(paramString))) {
      key = paramString;
      // Only a real change with debugFlag at zero skips the log message.
      if (debugFlag == 0) {
        return;
      }
    }
    log.debug(encodedStrings[0]);
  }

  public static synchronized String getKey()
  {
    return key;
  }

  public static synchronized boolean isPrefixedKey()
  {
    // True only for a non-null key starting with the fixed marker in encodedStrings[5].
    return (key != null) && (key.startsWith(encodedStrings[5]));
  }

  public static synchronized boolean hasKey()
  {
    return (key != null) && (key.length() != 0);
  }

  protected abstract HttpResponse2 fetch(String paramString)
    throws IOException;

  protected abstract HttpResponse2 openRaw(String paramString1, String paramString2)
    throws IOException;

  @Override
  protected abstract ResourceLoader clone();

  public void reset()
  {
    throw new UnsupportedOperationException(encodedStrings[3]);
  }

  public final HttpResponse2 open(String paramString)
    throws IOException
  {
    // If no key is set, getKey returns null and string concatenation yields the literal prefix
    // "null".
    return fetchPrefixed(getKey(), paramString);
  }

  public final HttpResponse2 openPrefixed(String paramString1, String paramString2)
    throws IOException
  {
    return openWithParts(getKey(), paramString1, paramString2);
  }

  public final HttpResponse2 openWithParts(String paramString1, String paramString2, String paramString3)
    throws IOException
  {
    // The full address is key plus path, with no separator added.
    String str1 = paramString1 + paramString2;
    if (log.isDebugEnabled()) {
      // With debug logging on, a null third argument throws NullPointerException at the length
      // call before any request is made.
      log.debug(encodedStrings[1] + str1 + encodedStrings[2] + paramString3.length() + "" + paramString3 + "");
    }
    // The third argument goes to openRaw unchanged; only the first two are joined.
    HttpResponse2 localHttpResponse2 = openRaw(str1, paramString3);
    logResponse(localHttpResponse2);
    return localHttpResponse2;
  }

  public final HttpResponse2 fetchPrefixed(String paramString1, String paramString2)
    throws IOException
  {
    String str = paramString1 + paramString2;
    if (log.isDebugEnabled()) {
      log.debug(encodedStrings[4] + str + "");
    }
    HttpResponse2 localHttpResponse2 = fetch(str);
    logResponse(localHttpResponse2);
    return localHttpResponse2;
  }

  private void logResponse(HttpResponse2 paramHttpResponse2)
    throws IOException
  {
    if (!log.isDebugEnabled())
      return;
    int flag = debugFlag;
    log.debug(encodedStrings[9] + paramHttpResponse2.getStatusCode());
    InputStream localInputStream = paramHttpResponse2.getContentStream();
    if (localInputStream != null)
    {
      String str = paramHttpResponse2.getContentType();
      log.debug(encodedStrings[7] + str);
      if (str.startsWith(encodedStrings[10]))
      {
        // The char literal is 1024, matching the mark and read sizes below.
        byte[] arrayOfByte1 = new byte['Ѐ'];
        // A stream that cannot mark cannot be rewound, so it is read into memory in full and
        // replaced on the response. For example, a 3000-byte body fills 1024, grows to 2048, grows
        // to 4096, and ends with i at 3000.
        if (!localInputStream.markSupported())
        {
          // buffer the whole body so it can be re-read after logging
          byte[] arrayOfByte2 = arrayOfByte1;
          int i = 0;
          int j;
          while ((j = localInputStream.read(arrayOfByte2, i, arrayOfByte2.length - i)) > 0)
          {
            i += j;
            if (arrayOfByte2.length != i)
              continue;
            byte[] arrayOfByte3 = new byte[arrayOfByte2.length * 2];
            System.arraycopy(arrayOfByte2, 0, arrayOfByte3, 0, arrayOfByte2.length);
            arrayOfByte2 = arrayOfByte3;
            if (flag != 0) {
              arrayOfByte1 = arrayOfByte2;
              break;
            }
          }
          paramHttpResponse2.inputStream = (localInputStream = new ByteArrayInputStream(arrayOfByte2, 0, i));
          arrayOfByte1 = arrayOfByte2;
        }
        // The read limit equals the bytes read next, so reset stays valid.
        localInputStream.mark(1024);
        try
        {
          int k = localInputStream.read(arrayOfByte1, 0, 1024);
          if (k > 0) {
            log.debug(encodedStrings[8] + new String(arrayOfByte1, 0, k));
          }
        }
        finally
        {
          // Rewinding in finally leaves the caller's stream at its start even if the read throws.
          localInputStream.reset();
        }
      }
    }
  }

  // XOR-decodes a character array with a five-byte repeating mask
  private static String decode(char[] paramArrayOfChar)
  {
    int length = paramArrayOfChar.length;
    int i = 0;
    do
    {
      char mask;
      switch (i % 5)
      {
      case 0:
        mask = ']';
        break;
      case 1:
        mask = '_';
        break;
      case 2:
        mask = 'i';
        break;
      case 3:
        mask = '\013';
        break;
      default:
        mask = '~';
        break;
      }
      paramArrayOfChar[i] = (char)(paramArrayOfChar[i] ^ mask);
      i++;
    }
    while (length > i);
    // The mask is chosen by position modulo 5 and the array is changed in place; the result is
    // interned.
    return new String(paramArrayOfChar).intern();
  }

  private static char[] toDecodedChars(String paramString)
  {
    char[] arrayOfChar = paramString.toCharArray();
    int length;
    do
    {
      length = arrayOfChar.length;
      // Arrays of two or more chars pass through unchanged; a single char is XORed with 0x7E.
      if (length >= 2)
        return arrayOfChar;
    }
    while (length == 0);
    arrayOfChar[0] = ((char)(arrayOfChar[0] ^ 0x7E));
    return arrayOfChar;
  }
}
