/*
 * Abstract, closeable connector that yields AccessPointData for a SearchRequest. The static open
 * factory builds a ConnectorImpl while no shared instance is set, and otherwise passes the key and
 * username to that instance's openImpl.
 */
package com.fenbetia.wps;

import com.fenbetia.SearchRequest;

import java.io.Closeable;
import java.io.IOException;

public abstract class Connector implements Closeable
{
    @Override
    public abstract void close();
    
    public abstract AccessPointData getSession(SearchRequest searchRequest) throws ServiceException;

    /**
     * When non-null, open delegates creation to this object instead of constructing ConnectorImpl.
     */
    private static Connector instance;
    /**
     * Built once in the static block and used as the message thrown by unsupported.
     */
    private static final String strings;
    
    public static Connector open(String key, String username) throws IOException
    {
        if (instance == null) {
            return new ConnectorImpl(key, username);
        } else {
            return instance.openImpl(key, username);
        }
    }

    /**
     * Never returns normally; every call throws.
     */
    public static void unsupported(Connector workaround)
    {
        throw new UnsupportedOperationException(Connector.strings);
    }
    
    /**
     * Hook that open calls, passing its key and username in that order.
     */
    protected abstract Connector openImpl(String paramString1, String paramString2) throws IOException;

    static
    {
        char[] cs = "".toCharArray();
        int length = cs.length;
        int index = 0;
        if (length <= 1 || length > index) {
            do {
                int next = index;
                for (;;) {
                    char c = cs[index];
                    int key;
                    // Each char is XORed with a key picked by its position modulo 5, so the five
                    // keys repeat every five characters.
                    switch (next % 5) {
                    case 0:
                        key = 100;
                        break;
                    case 1:
                        key = 31;
                        break;
                    case 2:
                        key = 102;
                        break;
                    case 3:
                        key = 30;
                        break;
                    default:
                        key = 27;
                        break;
                    }
                    cs[index] = (char) (c ^ key);
                    next++;
                    if (length != 0) {
                        break;
                    }
                    index = length;
                }
                index = next;
            } while (length > index);
        }

        strings = new String(cs).intern();
    }
}
