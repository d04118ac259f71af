/*
 * Holds a plate id as a string; it is Serializable so it can be stored in a Bundle.
 */
package model;

import java.io.Serializable;

/**
 * One colour plate, known by its id "0" to "21".
 */
public class Question implements Serializable {
    private final String id;

    public Question(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }
}
