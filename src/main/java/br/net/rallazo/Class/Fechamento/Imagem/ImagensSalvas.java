package br.net.rallazo.Class.Fechamento.Imagem;

import br.net.rallazo.Class.Converter.Fechamento.CaminhoImagensAtendimentoConverter;

import io.objectbox.annotation.Convert;
import io.objectbox.annotation.Entity;
import io.objectbox.annotation.Id;

import java.util.ArrayList;
import java.util.List;

/**
 * The signature path and the photos saved on the device for one atendimento, keyed by its
 * codAtendimento.
 */
@Entity
public class ImagensSalvas {

    @Id(assignable = true)
    private Long codAtendimento;

    private String caminhoAssinatura;

    /**
     * Kept as JSON text by CaminhoImagensAtendimentoConverter. getImagens hands out this list
     * itself, so callers add and remove photos on it before saving.
     */
    @Convert(converter = CaminhoImagensAtendimentoConverter.class, dbType = String.class)
    private List<ImagemSalva> caminhoImagensAtendimento = new ArrayList<>();

    public ImagensSalvas() {
    }

    public ImagensSalvas(Long codAtendimento) {
        this.codAtendimento = codAtendimento;
    }

    public Long getCodAtendimento() {
        return codAtendimento;
    }

    void setCodAtendimento(Long codAtendimento) {
        this.codAtendimento = codAtendimento;
    }

    public String getCaminhoAssinatura() {
        return caminhoAssinatura;
    }

    public void setCaminhoAssinatura(String caminhoAssinatura) {
        this.caminhoAssinatura = caminhoAssinatura;
    }

    public List<ImagemSalva> getImagens() {
        return caminhoImagensAtendimento;
    }
}
