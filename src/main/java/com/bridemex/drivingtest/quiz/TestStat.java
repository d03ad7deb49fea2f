package com.bridemex.drivingtest.quiz;

/**
 * Estádisticas de un test realizado
 */

public class TestStat {
    // promedio de acierto
    public float score;

    public boolean passed;

}
