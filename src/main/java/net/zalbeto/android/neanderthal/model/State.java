/*
 * Plain holder of a state's guid, name and uf, built either through the three-argument constructor
 * or through the no-argument one plus setters.
 */
package net.zalbeto.android.neanderthal.model;

import java.io.Serializable;

/**
 * Brazilian state, listed locally.
 */
public class State implements Serializable {

    private String guid;

    private String name;

    private String uf;

    /**
     * Leaves all three fields null.
     */
    public State() {
    }

    /**
     * Stores the arguments as given, in the order guid, name, uf.
     */
    public State(String guid, String name, String uf) {
        this.guid = guid;
        this.name = name;
        this.uf = uf;
    }

    public String getGuid() {
        return guid;
    }

    public void setGuid(String guid) {
        this.guid = guid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUf() {
        return uf;
    }

    public void setUf(String uf) {
        this.uf = uf;
    }
}
