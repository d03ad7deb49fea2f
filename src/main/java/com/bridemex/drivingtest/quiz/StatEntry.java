package com.bridemex.drivingtest.quiz;

/**
 * A category of the Categorias table with its question count and score.
 */
public class StatEntry {
    public int id;
    public String name;
    public String description;
    /**
     * The icon file name includes its extension.
     */
    public String image;    ///< icon file name, "name.ext"
    public int total;
    public String totalText;
    public float percent;
    public String percentText;
    public int allocated;   ///< questions given to this category by generateTest
    /**
     * True by default, so a new category takes part until it is excluded.
     */
    public boolean included = true;
}
