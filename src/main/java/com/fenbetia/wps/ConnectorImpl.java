package com.fenbetia.wps;

import com.fenbetia.SearchRequest;

/**
 * The {@link Connector} that {@link Connector#open} gives. The connector's service is not in this
 * program, so no session can be had from it.
 */
final class ConnectorImpl extends Connector
{
    private final String key;
    private final String username;

    ConnectorImpl(String key, String username)
    {
        this.key = key;
        this.username = username;
    }

    @Override
    public AccessPointData getSession(SearchRequest searchRequest) throws ServiceException
    {
        throw new ServiceException("the connector's service is not in this program");
    }

    @Override
    protected Connector openImpl(String key, String username)
    {
        return new ConnectorImpl(key, username);
    }

    @Override
    public void close()
    {
    }
}
