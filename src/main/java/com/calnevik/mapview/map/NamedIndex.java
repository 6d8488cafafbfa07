/*
 * Holds a name and an integer index, both fixed at construction and exposed through getters.
 */
package com.calnevik.mapview.map;

class NamedIndex {

    private final String name;
    private final int index;

    public NamedIndex(String name, int index) {
        this.name = name;
        this.index = index;
    }

    public String getName() {
        return name;
    }

    public int getIndex() {
        return index;
    }
}
