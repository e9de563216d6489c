package br.net.rallazo.Enum;

/**
 * Closing types the app treats specially, by their CodFechamento. The server's closing-type
 * catalog must use the same codes.
 */
public enum StatusFechamento {
    INSTALACAO_CONCLUIDA(1L),
    CLIENTE_AUSENTE_1(2L),
    CLIENTE_AUSENTE_2(3L),
    CLIENTE_AUSENTE_3(4L),
    HABILITACAO_TELEFONIA(5L);

    private final long codigo;

    StatusFechamento(final long codigo) {
        this.codigo = codigo;
    }

    public long getCodigo() {
        return codigo;
    }

    /**
     * Any other code, 0 included, gives null, so it equals none of the constants.
     */
    public static StatusFechamento fromCodigo(final long codigo) {
        for (StatusFechamento status : values()) {
            if (status.codigo == codigo) {
                return status;
            }
        }
        return null;
    }

    public static StatusFechamento porCodigo(final long codigo) {
        return fromCodigo(codigo);
    }
}
