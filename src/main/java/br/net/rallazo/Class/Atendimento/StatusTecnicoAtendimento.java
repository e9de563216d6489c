/*
 * ObjectBox entity recording one technician's progress on one atendimento: a set of timestamps
 * plus the current stage. The id is assigned by the caller, so storing an object writes the record
 * for that atendimento. The three constructors build an empty record, a record with only the id,
 * or a record with the id and start of activity. The setters record each moment as the work moves
 * forward.
 */
package br.net.rallazo.Class.Atendimento;

import br.net.rallazo.Class.Converter.Atendimento.StatusAtendimentoConverter;
import br.net.rallazo.Enum.EtapaAtendimento;

import io.objectbox.annotation.Convert;
import io.objectbox.annotation.Entity;
import io.objectbox.annotation.Id;

/**
 * Local record of the technician's progress on one atendimento. The id is the codAtendimento and
 * each time is kept in milliseconds.
 */
@Entity
public class StatusTecnicoAtendimento {

    /**
     * assignable = true means ObjectBox does not generate this id; it must be set before the
     * object is stored, and storing again with the same id replaces that record.
     */
    @Id(assignable = true)
    private Long id;

    /**
     * Every time field is null until its setter stores a value.
     */
    private Long inicioDeslocamento;

    private Long fimDeslocamento;

    private Long inicioAtividade;

    private Long pausarAtividade;

    private Long inicioConfigONU;

    private Long finalizarAtividade;

    /**
     * Stored as the stage code; StatusAtendimentoConverter reads a missing code back as SEM_VALOR.
     */
    @Convert(converter = StatusAtendimentoConverter.class, dbType = Integer.class)
    private EtapaAtendimento statusAtendimento = EtapaAtendimento.SEM_VALOR;

    /**
     * Used by ObjectBox when it builds objects read from the store.
     */
    public StatusTecnicoAtendimento() {
    }

    public StatusTecnicoAtendimento(Long id) {
        this.id = id;
    }

    /**
     * Only the id and inicioAtividade are set; the other times stay null and the stage stays
     * SEM_VALOR.
     */
    public StatusTecnicoAtendimento(Long id, Long inicioAtividade) {
        this.id = id;
        this.inicioAtividade = inicioAtividade;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getInicioDeslocamento() {
        return inicioDeslocamento;
    }

    public void setInicioDeslocamento(Long inicioDeslocamento) {
        this.inicioDeslocamento = inicioDeslocamento;
    }

    public Long getFimDeslocamento() {
        return fimDeslocamento;
    }

    public void setFimDeslocamento(Long fimDeslocamento) {
        this.fimDeslocamento = fimDeslocamento;
    }

    public Long getInicioAtividade() {
        return inicioAtividade;
    }

    public void setInicioAtividade(Long inicioAtividade) {
        this.inicioAtividade = inicioAtividade;
    }

    public Long getPausarAtividade() {
        return pausarAtividade;
    }

    public void setPausarAtividade(Long pausarAtividade) {
        this.pausarAtividade = pausarAtividade;
    }

    public Long getInicioConfigONU() {
        return inicioConfigONU;
    }

    public Long getFinalizarAtividade() {
        return finalizarAtividade;
    }

    public void setFinalizarAtividade(Long finalizarAtividade) {
        this.finalizarAtividade = finalizarAtividade;
    }

    public EtapaAtendimento getStatusAtendimento() {
        return statusAtendimento;
    }

    public void setStatusAtendimento(EtapaAtendimento statusAtendimento) {
        this.statusAtendimento = statusAtendimento;
    }
}
