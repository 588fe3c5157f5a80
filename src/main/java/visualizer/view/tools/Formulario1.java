package visualizer.view.tools;

/**
 * Holder of the results log that the questionnaires share. Every entry is appended to it as a
 * new line.
 */
public class Formulario1 {
    /**
     * Static, so one log per JVM that only grows; the tests reset it by hand.
     */
    public static String resultados = "";
}
