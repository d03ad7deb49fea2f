package com.bridemex.drivingtest.quiz;

import java.util.ArrayList;

/**
 * The saved mock tests of one permit and how many of them passed.
 */
public class TestSummary {
    public ArrayList<TestStat> stats;
    public int total;
    public int passed;
    /**
     * Kept as a float; StatsActivity rounds it for display.
     */
    public float percent;
}
