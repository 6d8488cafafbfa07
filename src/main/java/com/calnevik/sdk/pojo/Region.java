package com.calnevik.sdk.pojo;

/**
 * A region, identified either by id or by code.
 */
public class Region {

    /**
     * Each constructor sets only one of id or code; the other stays null.
     */
    private Long id = null;
    private String code = null;

    public Region(final String code) {
    	this.code = code;
    }

    public Region(final long id) {
        this.id = Long.valueOf(id);
    }

    public String getCode() {
        return this.code;
    }

    public Long getId() {
        return this.id;
    }
}
