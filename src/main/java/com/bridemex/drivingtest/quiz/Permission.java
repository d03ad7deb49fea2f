package com.bridemex.drivingtest.quiz;

/**
 * A row of the Permisos table: the permit code and its display name.
 */
public class Permission {
    /**
     * Matched with String.equals against the stored permit code.
     */
    public String id;
    public String name;
}
