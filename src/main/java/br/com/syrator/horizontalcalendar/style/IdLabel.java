/*
 * Pairs an integer code with a text label; both are set once in the constructor and read only
 * through getters.
 */
package br.com.syrator.horizontalcalendar.style;

public class IdLabel {

    private int code;
    private String label;

    public IdLabel(int code, String label) {
        this.code = code;
        this.label = label;
    }

    /**
     * <p>Código</p>
     *
     * @return Código
     */
    public int getCode() {
        return this.code;
    }

    /**
     * <p>Label</p>
     *
     * @return Label
     */
    public String getLabel() {
        return this.label;
    }

}
