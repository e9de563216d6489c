package br.net.rallazo.Enum;

/**
 * Status of a message to the technician. The description is what the database and the server
 * hold; StatusAvisoAppTecnicoConverter reads it back with valueOf, so it must equal the name.
 */
public enum eStatusLogAvisoApp {
    ENVIADO("ENVIADO"),
    PENDENTE("PENDENTE"),
    LIDO("LIDO"),
    EXCLUIDO("EXCLUIDO");

    private final String descricao;

    eStatusLogAvisoApp(String descricao) {
        this.descricao = descricao;
    }

    public String getDescricao() {
        return descricao;
    }
}
