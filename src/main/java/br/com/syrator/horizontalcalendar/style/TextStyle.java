package br.com.syrator.horizontalcalendar.style;

/**
 * <p>Estilo do Texto</p>
 */
public class TextStyle {

    private String text;
    /**
     * Boxed so that null can mean no color was chosen; mergeDefaults relies on that.
     */
    private Integer color;
    private float textSize;
    private float lineSpacing;
    private float letterSpacing;
    private String prefix;
    private String suffix;
    private boolean bold;
    private boolean italic;

    /**
     * Text, prefix, suffix, bold and italic start as null or false. They are set only through the
     * chained setters.
     */
    public TextStyle(float textSize, float lineSpacing, float letterSpacing, Integer color) {
        this.textSize = textSize;
        this.lineSpacing = lineSpacing;
        this.letterSpacing = letterSpacing;
        this.color = color;
    }

    /**
     * <p>Obter texto</p>
     *
     * @return texto
     */
    public String getText() {
        return text;
    }

    /**
     * <p>Prefixo</p>
     *
     * @return prefixo
     */
    public String getPrefix() {
        return prefix;
    }

    /**
     * <p>Sufixo</p>
     *
     * @return sufixo
     */
    public String getSuffix() {
        return suffix;
    }

    /**
     * <p>Cor</p>
     *
     * @return Cor atual
     */
    public Integer getColor() {
        return color;
    }

    /**
     * <p>Espaçamento entre letras do Texto</p>
     *
     * @return Espaçamento entre letras
     */
    public float getLetterSpacing() {
        return letterSpacing;
    }

    /**
     * <p>Espaçamento entre linhas do texto</p>
     *
     * @return Espaçamento entre linhas
     */
    public float getLineSpacing() {
        return lineSpacing;
    }

    /**
     * <p>Tamanho do texto</p>
     *
     * @return Tamanho do texto
     */
    public float getTextSize() {
        return textSize;
    }

    /**
     * <p>Verifica se o texto está em negrito</p>
     *
     * @return Verifica se está em negrito: true ou false
     */
    public boolean isBold() {
        return bold;
    }

    /**
     * <p>Verifica se o texto está em itálico</p>
     *
     * @return Verifica se está em itálico: true ou false
     */
    public boolean isItalic() {
        return italic;
    }

    /**
     * <p>Definir o texto</p>
     *
     * @param text texto
     * @return Estilo de Texto
     */
    public TextStyle setText(String text) {
        // Each setter returns this so calls can be chained, for example new TextStyle(14f, 0f, 0f,
        // null).setBold(true).setPrefix("(").
        this.text = text;
        return this;
    }

    /**
     * <p>Definir prefixo</p>
     *
     * @param prefix Novo prefixo
     * @return Estilo de Texto
     */
    public TextStyle setPrefix(String prefix) {
        this.prefix = prefix;
        return this;
    }

    /**
     * <p>Definir sufixo</p>
     *
     * @param suffix Novo sufixo
     * @return Estilo de Texto
     */
    public TextStyle setSuffix(String suffix) {
        this.suffix = suffix;
        return this;
    }

    /**
     * <p>Definir negrito</p>
     *
     * @param bold Novo estado do negrito
     * @return Estilo de Texto
     */
    public TextStyle setBold(boolean bold) {
        this.bold = bold;
        return this;
    }

    /**
     * <p>Definir itálico</p>
     *
     * @param italic Novo estado de itálico
     * @return Estilo de Texto
     */
    public TextStyle setItalic(boolean italic) {
        this.italic = italic;
        return this;
    }

    /**
     * <p>Mesclar estilos do texto</p>
     *
     * @param defaults Estilo de Texto
     */
    public void mergeDefaults(TextStyle defaults) {
        // Merges only color, size and the two spacings. Text, prefix, suffix, bold and italic are
        // never taken from defaults. A null defaults leaves this style unchanged.
        if (defaults == null) {
            return;
        }
        if (color == null) {
            color = defaults.color;
        }
        // A value of 0 counts as unset, so a deliberate 0 size or spacing is replaced by the
        // default value.
        if (textSize == 0) {
            textSize = defaults.textSize;
        }
        if (lineSpacing == 0) {
            lineSpacing = defaults.lineSpacing;
        }
        if (letterSpacing == 0) {
            letterSpacing = defaults.letterSpacing;
        }
    }

}
