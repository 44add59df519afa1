/*
 * Mutable holder for two int values, both starting at zero, read and written through plain getters
 * and setters.
 */
package com.melrolix.hndjpt.entity;

public final class IntPair {
    private int first;
    private int second;

    public final int getFirst() {
        return this.first;
    }

    public final void setFirst(int value) {
        this.first = value;
    }

    public final int getSecond() {
        return this.second;
    }

    public final void setSecond(int value) {
        this.second = value;
    }

}
