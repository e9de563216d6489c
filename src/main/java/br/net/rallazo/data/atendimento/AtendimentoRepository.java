package br.net.rallazo.data.atendimento;

import br.net.rallazo.App;
import br.net.rallazo.Class.Atendimento.Atendimento;
import br.net.rallazo.Class.Atendimento.AtendimentoProperties;

import io.objectbox.query.QueryBuilder;

import java.util.List;

public class AtendimentoRepository
{
    private static io.objectbox.Box<Atendimento> box;

    public static void clear()
    {
        getBox().removeAll();
    }

    /**
     * Matches on codAtendimento, the entity id. Any exception is printed and null comes back.
     */
    public static Atendimento findById(Long codAtendimento)
    {
        try
        {
            try (io.objectbox.query.Query<Atendimento> query = getBox().query().equal(AtendimentoProperties.idProp, codAtendimento).build())
            {
                return query.findUnique();
            }
        }
        catch (Exception ex){
            ex.printStackTrace();
        }
        return null;
    }

    /**
     * The technician's open (not closed) atendimentos scheduled between inicio and fim, both
     * included. With ordemExecucao they come in execution order, otherwise by schedule.
     */
    public static List<Atendimento> findByFilters(Long codTecnico, Long inicio, Long fim, boolean ordemExecucao)
    {
        QueryBuilder<Atendimento> query = getBox()
                .query()
                .equal(AtendimentoProperties.codTecnicoProp, codTecnico)
                .equal(AtendimentoProperties.fechadoProp, false)
                .between(AtendimentoProperties.dataAgendamentoProp, inicio, fim);

        return order(query, ordemExecucao).build().find();
    }

    /**
     * Same as findByFilters, for any date.
     */
    public static List<Atendimento> findByNumber(Long codTecnico, boolean ordemExecucao)
    {
        QueryBuilder<Atendimento> query = getBox()
                .query()
                .equal(AtendimentoProperties.codTecnicoProp, codTecnico)
                .equal(AtendimentoProperties.fechadoProp, false);

        return order(query, ordemExecucao).build().find();
    }

    private static QueryBuilder<Atendimento> order(QueryBuilder<Atendimento> query, boolean ordemExecucao)
    {
        return query.order(ordemExecucao ? AtendimentoProperties.ordemExecucaoProp : AtendimentoProperties.dataAgendamentoProp);
    }

    private static io.objectbox.Box<Atendimento> getBox()
    {
        if (box == null) {
            box = App.getDatabase().boxFor(Atendimento.class);
        }
        return box;
    }

    public static void remove(Atendimento atendimento)
    {
        // Callers pass findById's result, which is null for an order not stored yet.
        if (atendimento != null) getBox().remove(atendimento);
    }

    public static void removeAll(List<Atendimento> atendimentos)
    {
        getBox().remove(atendimentos);
    }

    public static void save(Atendimento atendimento)
    {
        getBox().put(atendimento);
    }

    public static void saveAll(List<Atendimento> atendimentos)
    {
        getBox().put(atendimentos);
    }
}
