package com.bridemex.drivingtest.quiz;

/**
 * Esta clase mantiene el resumen de resultados de un test simple.
 */


public class TestStats {
    public int wrong;    ///< numero de fallos
    public int correct; ///< numero de aciertos
    public float percent; ///< porcentaje de aciertos
    public boolean passed; ///< flag indicando si el test fue aprobado.
}
