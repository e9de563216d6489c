/*
 * Copies data fetched for the logged-in technician into the local repositories. Atendimentos are
 * reopened and stamped with the technician's code, and each gets a status row if it lacks one.
 * Each then either gets a "SELECIONE" placeholder at the head of its closing list or is flagged in
 * error. Equipment and materials replace the whole stored set and are stamped with the same code.
 * Wherever a method both deletes and saves, the old stored data is deleted before the new data is
 * saved.
 */
package br.net.rallazo.service.atendimento;

import br.net.rallazo.Class.Atendimento.Atendimento;
import br.net.rallazo.Class.Atendimento.Atendimentos;
import br.net.rallazo.Class.Atendimento.Fechamento;
import br.net.rallazo.Class.Atendimento.StatusTecnicoAtendimento;
import br.net.rallazo.Class.Estoque.Equipamento.Equipamento;
import br.net.rallazo.Class.Estoque.Equipamento.PatrimonioTecnico;
import br.net.rallazo.Class.Estoque.Material.MateriaisTecnico;
import br.net.rallazo.Class.Estoque.Material.Material;
import br.net.rallazo.Class.Tecnico.Login;
import br.net.rallazo.data.atendimento.AtendimentoRepository;
import br.net.rallazo.data.atendimento.StatusTecnicoAtendimentoRepository;
import br.net.rallazo.data.estoque.EquipamentoRepository;
import br.net.rallazo.data.estoque.MaterialRepository;

import java.util.List;

public class AtendimentoService
{
    /**
     * Returns true only when codAtendimento appears in atendimentos. The stored row is removed at
     * the start either way.
     */
    public static boolean assignAtendimento(Login login, Atendimentos atendimentos, Long codAtendimento)
    {
        // Dropping the stored copy first means that a code absent from atendimentos ends up with
        // no local row.
        AtendimentoRepository.remove(AtendimentoRepository.findById(codAtendimento));

        Atendimento atendimento = null;
        for (Atendimento ac : atendimentos.getAtendimentos()){
            // Compares with longValue() because == on two Long objects compares references, which
            // can differ for equal values above 127, such as two separately boxed 1000L.
            if (codAtendimento.longValue() != ac.getCodAtendimento().longValue()) continue;
            atendimento = ac;
            break;
        }

        if (atendimento != null)
        {
            StatusTecnicoAtendimento statusTecnicoAtendimento = StatusTecnicoAtendimentoRepository.findById(atendimento.getCodAtendimento());
            // An existing status row that has an id is kept as it is. A new one is created only
            // when none is stored or the stored one has no id.
            if (statusTecnicoAtendimento == null || statusTecnicoAtendimento.getId() == null) StatusTecnicoAtendimentoRepository.save(new StatusTecnicoAtendimento(atendimento.getCodAtendimento()));

            atendimento.setFechado(false);
            atendimento.setCodTecnico(login.getCodTecnico());
            // placeholder entry shown first in the closing type selection; without a closing list,
            // an item not yet in error is flagged as the batch method does
            if (atendimento.getFechamentos() != null) {
                atendimento.getFechamentos().add(0, new Fechamento(-100L, "SELECIONE"));
            } else if (!atendimento.isComErro()) {
                atendimento.setComErro(true);
                atendimento.setMotivoErro("Não possui nenhum tipo de fechamento cadastrado para esse atendimento.");
            }

            AtendimentoRepository.save(atendimento);
            return true;
        }

        return false;
    }

    public static void assignAtendimentos(Login login, Long startDate, Long endDate,Atendimentos atendimentos)
    {
        // Clears only the stored atendimentos that match this technician, the date range and the
        // execution flag. Rows outside that window survive, and any row inside it that is missing
        // from the new batch is gone.
        AtendimentoRepository.removeAll(AtendimentoRepository.findByFilters(login.getCodTecnico(),startDate,endDate,login.isRealizaExecucaoOrdem()));

        List<Atendimento> atendimentoList = atendimentos.getAtendimentos();
        for (int i = 0; i < atendimentoList.size(); i++)
        {
            StatusTecnicoAtendimento statusTecnicoAtendimento = StatusTecnicoAtendimentoRepository.findById(atendimentoList.get(i).getCodAtendimento());
            if (statusTecnicoAtendimento == null || statusTecnicoAtendimento.getId() == null) StatusTecnicoAtendimentoRepository.save(new StatusTecnicoAtendimento(atendimentoList.get(i).getCodAtendimento()));

            // Items already in error get no placeholder and no new reason. Otherwise a null or
            // empty list flags the item, and a list of two closings becomes three, with id -100
            // first.
            if (!atendimentoList.get(i).isComErro()) {
                if (atendimentoList.get(i).getFechamentos() == null || atendimentoList.get(i).getFechamentos().isEmpty()) {
                    atendimentoList.get(i).setComErro(true);
                    atendimentoList.get(i).setMotivoErro("Não possui nenhum tipo de fechamento cadastrado para esse atendimento.");
                } else {
                    atendimentoList.get(i).getFechamentos().add(0, new Fechamento(-100L, "SELECIONE"));
                }
            }

            atendimentoList.get(i).setFechado(false);
            atendimentoList.get(i).setCodTecnico(login.getCodTecnico());
        }

        // An empty batch saves nothing, but the matching stored rows were already removed above.
        if (atendimentoList.size() > 0) AtendimentoRepository.saveAll(atendimentoList);
    }

    /**
     * Clears every stored Equipamento, not only this technician's, before stamping and saving.
     * There is no null guard, so patrimonioTecnico and its list must be non-null.
     */
    public static void assignPatrimonio(Login login,PatrimonioTecnico patrimonioTecnico)
    {
        EquipamentoRepository.clear();
        List<Equipamento> equipamentos = patrimonioTecnico.getEquipamentos();
        for (int i = 0; i < equipamentos.size(); i++) {
            equipamentos.get(i).setCodTecnico(login.getCodTecnico());
        }

        if (equipamentos.size() > 0) EquipamentoRepository.saveAll(equipamentos);
    }

    public static void assignEquipamentos(Login login, List<Equipamento> equipamentos)
    {
        // A null list returns before the clear and keeps the stored equipment. An empty list
        // clears it and saves nothing.
        if (equipamentos == null) return;
        EquipamentoRepository.clear();
        for (int i = 0; i < equipamentos.size(); i++) {
            equipamentos.get(i).setCodTecnico(login.getCodTecnico());
        }
        if (equipamentos.size() > 0) EquipamentoRepository.saveAll(equipamentos);
    }

    /**
     * Clears every stored Material before stamping and saving. There is no null guard, so
     * equipamentosTecnico and its list must be non-null.
     */
    public static void assignMateriaisTecnico(Login login,MateriaisTecnico equipamentosTecnico)
    {
        MaterialRepository.clear();
        List<Material> equipamentos = equipamentosTecnico.getMateriais();
        for (int i = 0; i < equipamentos.size(); i++) {
            equipamentos.get(i).setCodTecnico(login.getCodTecnico());
        }

        if (equipamentos.size() > 0) MaterialRepository.saveAll(equipamentos);
    }

    public static void assignMateriais(Login login, List<Material> materiais)
    {
        // A null list keeps the stored materials. An empty list clears them and saves nothing.
        if (materiais == null) return;
        MaterialRepository.clear();
        for (int i = 0; i < materiais.size(); i++) {
            materiais.get(i).setCodTecnico(login.getCodTecnico());
        }

        if (materiais.size() > 0) MaterialRepository.saveAll(materiais);
    }
}
