/*
 * Searches the calling activity's equipment list for the first entry whose text contains a search
 * string, ignoring case. On a match it hands that entry to the activity as its selection and then
 * fires the activity's add-equipment handler. searchEquipment is the only public entry: it reads
 * the list through getEquipments, then calls selectEquipment and callAddEquipmentEvent in that
 * order. Each of those repeats the same instanceof chain to reach a method on the concrete
 * activity. The list, the selection and the add logic all live in the activity passed as context;
 * nothing is kept here between calls.
 */
package br.net.rallazo.Util.equipment;

import android.content.Context;
import android.widget.Toast;

import br.net.rallazo.Activity.Fechamento.Instalacao.Fibra.FechInstFibraActivity;
import br.net.rallazo.Activity.Fechamento.Instalacao.Interligacao.FechInstInterligActivity;
import br.net.rallazo.Activity.Fechamento.Instalacao.Locacao.FechInstLocaActivity;
import br.net.rallazo.Activity.Fechamento.Instalacao.Outros.FechInstOutrosActivity;
import br.net.rallazo.Activity.Fechamento.Instalacao.PontoUltra.FechInstPontoUltraActivity;
import br.net.rallazo.Activity.Fechamento.Instalacao.Radio.FechInstRadioActivity;
import br.net.rallazo.Activity.Fechamento.Instalacao.Telefone.FechInstTelefoneActivity;
import br.net.rallazo.Activity.Fechamento.Migracao.Fibra.FechMigraFibraActivity;
import br.net.rallazo.Activity.Fechamento.Migracao.Outros.FechMigraOutrosActivity;
import br.net.rallazo.Activity.Fechamento.Migracao.Radio.FechMigraRadioActivity;
import br.net.rallazo.Activity.Fechamento.Migracao.Telefonia.FechMigraTelefoneActivity;
import br.net.rallazo.Activity.Fechamento.Suporte.Fibra.FechSupFibraActivity;
import br.net.rallazo.Activity.Fechamento.Suporte.Interligacao.FechSupInterligActivity;
import br.net.rallazo.Activity.Fechamento.Suporte.Locacao.FechSupLocaActivity;
import br.net.rallazo.Activity.Fechamento.Suporte.Outros.FechSupOutrosActivity;
import br.net.rallazo.Activity.Fechamento.Suporte.PontoUltra.FechSupPontoUltraActivity;
import br.net.rallazo.Activity.Fechamento.Suporte.Radio.FechSupRadioActivity;
import br.net.rallazo.Activity.Fechamento.Suporte.Telefone.FechSupTelefoneActivity;
import br.net.rallazo.Activity.Fechamento.TransferenciaEndereco.Fibra.FechTransfEndFibraActivity;
import br.net.rallazo.Activity.Fechamento.TransferenciaEndereco.Outros.FechTransfEndOutrosActivity;
import br.net.rallazo.Activity.Fechamento.TransferenciaEndereco.Radio.FechTransfEndRadioActivity;
import br.net.rallazo.Activity.Fechamento.TransferenciaEndereco.Telefone.FechTransfEndTelefoneActivity;
import br.net.rallazo.Class.Estoque.Equipamento.Equipamento;

import java.util.ArrayList;
import java.util.List;

/**
 * Routes equipment search to whichever closing activity hosts it. The first matching instanceof
 * wins, so a subclass must be listed before its parent. Any other Context gets no selection, no
 * event and an empty list.
 */
public class EquipmentSearch {

    /**
     * Fires the add-equipment handler of the hosting activity. Every listed activity has a method
     * with this name, but the code casts to each concrete class, so each activity needs its own
     * branch. A new activity must be added here, in selectEquipment and in getEquipments. If it is
     * listed only in getEquipments, a match would be selected but no add event would fire. If it
     * is missing from getEquipments, every search ends in the not-found toast.
     */
    private static void callAddEquipmentEvent(Context context) {
        // A context that matches none of these branches falls through with no call and no error.
        if (context instanceof FechInstFibraActivity) {
            ((FechInstFibraActivity) context).adicionaEquipamentoEvent();
        } else if (context instanceof FechInstRadioActivity) {
            ((FechInstRadioActivity) context).adicionaEquipamentoEvent();
        } else if (context instanceof FechInstTelefoneActivity) {
            ((FechInstTelefoneActivity) context).adicionaEquipamentoEvent();
        } else if (context instanceof FechInstLocaActivity) {
            ((FechInstLocaActivity) context).adicionaEquipamentoEvent();
        } else if (context instanceof FechInstInterligActivity) {
            ((FechInstInterligActivity) context).adicionaEquipamentoEvent();
        } else if (context instanceof FechInstPontoUltraActivity) {
            ((FechInstPontoUltraActivity) context).adicionaEquipamentoEvent();
        } else if (context instanceof FechInstOutrosActivity) {
            ((FechInstOutrosActivity) context).adicionaEquipamentoEvent();
        } else if (context instanceof FechMigraFibraActivity) {
            ((FechMigraFibraActivity) context).adicionaEquipamentoEvent();
        } else if (context instanceof FechMigraRadioActivity) {
            ((FechMigraRadioActivity) context).adicionaEquipamentoEvent();
        } else if (context instanceof FechMigraOutrosActivity) {
            ((FechMigraOutrosActivity) context).adicionaEquipamentoEvent();
        } else if (context instanceof FechMigraTelefoneActivity) {
            ((FechMigraTelefoneActivity) context).adicionaEquipamentoEvent();
        } else if (context instanceof FechSupFibraActivity) {
            ((FechSupFibraActivity) context).adicionaEquipamentoEvent();
        } else if (context instanceof FechSupRadioActivity) {
            ((FechSupRadioActivity) context).adicionaEquipamentoEvent();
        } else if (context instanceof FechSupInterligActivity) {
            ((FechSupInterligActivity) context).adicionaEquipamentoEvent();
        } else if (context instanceof FechSupLocaActivity) {
            ((FechSupLocaActivity) context).adicionaEquipamentoEvent();
        } else if (context instanceof FechSupTelefoneActivity) {
            ((FechSupTelefoneActivity) context).adicionaEquipamentoEvent();
        } else if (context instanceof FechSupPontoUltraActivity) {
            ((FechSupPontoUltraActivity) context).adicionaEquipamentoEvent();
        } else if (context instanceof FechSupOutrosActivity) {
            ((FechSupOutrosActivity) context).adicionaEquipamentoEvent();
        } else if (context instanceof FechTransfEndFibraActivity) {
            ((FechTransfEndFibraActivity) context).adicionaEquipamentoEvent();
        } else if (context instanceof FechTransfEndRadioActivity) {
            ((FechTransfEndRadioActivity) context).adicionaEquipamentoEvent();
        } else if (context instanceof FechTransfEndTelefoneActivity) {
            ((FechTransfEndTelefoneActivity) context).adicionaEquipamentoEvent();
        } else if (context instanceof FechTransfEndOutrosActivity) {
            ((FechTransfEndOutrosActivity) context).adicionaEquipamentoEvent();
        }
    }

    /**
     * Passes the matched equipment to the activity's selection setter. The setter name is not the
     * same everywhere. FechInstPontoUltraActivity uses setSelectedEquipamento, and
     * FechMigraRadioActivity and FechTransfEndTelefoneActivity use setEquipamentoAutoComplete.
     * Check the setter before copying a neighbouring branch for a new activity.
     */
    private static void selectEquipment(Context context, Equipamento equipamento) {
        // Same branch order as callAddEquipmentEvent and getEquipments, so one context resolves to
        // the same activity class in all three methods.
        if (context instanceof FechInstFibraActivity) {
            ((FechInstFibraActivity) context).setEquipamentoSelecionado(equipamento);
        } else if (context instanceof FechInstRadioActivity) {
            ((FechInstRadioActivity) context).setEquipamentoSelecionado(equipamento);
        } else if (context instanceof FechInstTelefoneActivity) {
            ((FechInstTelefoneActivity) context).setEquipamentoSelecionado(equipamento);
        } else if (context instanceof FechInstLocaActivity) {
            ((FechInstLocaActivity) context).setEquipamentoSelecionado(equipamento);
        } else if (context instanceof FechInstInterligActivity) {
            ((FechInstInterligActivity) context).setEquipamentoSelecionado(equipamento);
        } else if (context instanceof FechInstPontoUltraActivity) {
            ((FechInstPontoUltraActivity) context).setSelectedEquipamento(equipamento);
        } else if (context instanceof FechInstOutrosActivity) {
            ((FechInstOutrosActivity) context).setEquipamentoSelecionado(equipamento);
        } else if (context instanceof FechMigraFibraActivity) {
            ((FechMigraFibraActivity) context).setEquipamentoSelecionado(equipamento);
        } else if (context instanceof FechMigraRadioActivity) {
            ((FechMigraRadioActivity) context).setEquipamentoAutoComplete(equipamento);
        } else if (context instanceof FechMigraOutrosActivity) {
            ((FechMigraOutrosActivity) context).setEquipamentoSelecionado(equipamento);
        } else if (context instanceof FechMigraTelefoneActivity) {
            ((FechMigraTelefoneActivity) context).setEquipamentoSelecionado(equipamento);
        } else if (context instanceof FechSupFibraActivity) {
            ((FechSupFibraActivity) context).setEquipamentoSelecionado(equipamento);
        } else if (context instanceof FechSupRadioActivity) {
            ((FechSupRadioActivity) context).setEquipamentoSelecionado(equipamento);
        } else if (context instanceof FechSupInterligActivity) {
            ((FechSupInterligActivity) context).setEquipamentoSelecionado(equipamento);
        } else if (context instanceof FechSupLocaActivity) {
            ((FechSupLocaActivity) context).setEquipamentoSelecionado(equipamento);
        } else if (context instanceof FechSupTelefoneActivity) {
            ((FechSupTelefoneActivity) context).setEquipamentoSelecionado(equipamento);
        } else if (context instanceof FechSupPontoUltraActivity) {
            ((FechSupPontoUltraActivity) context).setEquipamentoSelecionado(equipamento);
        } else if (context instanceof FechSupOutrosActivity) {
            ((FechSupOutrosActivity) context).setEquipamentoSelecionado(equipamento);
        } else if (context instanceof FechTransfEndFibraActivity) {
            ((FechTransfEndFibraActivity) context).setEquipamentoSelecionado(equipamento);
        } else if (context instanceof FechTransfEndRadioActivity) {
            ((FechTransfEndRadioActivity) context).setEquipamentoSelecionado(equipamento);
        } else if (context instanceof FechTransfEndTelefoneActivity) {
            ((FechTransfEndTelefoneActivity) context).setEquipamentoAutoComplete(equipamento);
        } else if (context instanceof FechTransfEndOutrosActivity) {
            ((FechTransfEndOutrosActivity) context).setEquipamentoSelecionado(equipamento);
        }
    }

    /**
     * Reads the searchable list from whichever adapter the activity exposes. The getter differs
     * per activity, for example getAdapterEquipamentos, getEquipamentosAdapter,
     * getRepetidoraAdapter or getAdapterBusca, so only the adapter returned here is searched. No
     * copy is made here: searchEquipment iterates whatever list getEquipamentos hands back.
     */
    private static List<Equipamento> getEquipments(Context context) {
        // Each branch dereferences the adapter directly, so the activity must have created its
        // adapter before a search runs.
        if (context instanceof FechInstFibraActivity) {
            return ((FechInstFibraActivity) context).getAdapterEquipamentos().getEquipamentos();
        } else if (context instanceof FechInstRadioActivity) {
            return ((FechInstRadioActivity) context).getEquipamentosAdapter().getEquipamentos();
        } else if (context instanceof FechInstTelefoneActivity) {
            return ((FechInstTelefoneActivity) context).getEquipamentosAdapter().getEquipamentos();
        } else if (context instanceof FechInstLocaActivity) {
            return ((FechInstLocaActivity) context).getAdapterEquipamentos().getEquipamentos();
        } else if (context instanceof FechInstInterligActivity) {
            return ((FechInstInterligActivity) context).getEquipamentosAdapter().getEquipamentos();
        } else if (context instanceof FechInstPontoUltraActivity) {
            return ((FechInstPontoUltraActivity) context).getEquipamentosAdapter().getEquipamentos();
        } else if (context instanceof FechInstOutrosActivity) {
            return ((FechInstOutrosActivity) context).getAdapterEquipamentos().getEquipamentos();
        } else if (context instanceof FechMigraFibraActivity) {
            return ((FechMigraFibraActivity) context).getEquipamentoAutoCompleteAdapter().getEquipamentos();
        } else if (context instanceof FechMigraRadioActivity) {
            // FechMigraRadioActivity is searched through getRepetidoraAdapter, not through an
            // adapter getter shaped like the other branches.
            return ((FechMigraRadioActivity) context).getRepetidoraAdapter().getEquipamentos();
        } else if (context instanceof FechMigraOutrosActivity) {
            return ((FechMigraOutrosActivity) context).getEquipamentosAdapter().getEquipamentos();
        } else if (context instanceof FechMigraTelefoneActivity) {
            return ((FechMigraTelefoneActivity) context).getAutocompleteAdapter().getEquipamentos();
        } else if (context instanceof FechSupFibraActivity) {
            return ((FechSupFibraActivity) context).getEquipamentosAutoAdapter().getEquipamentos();
        } else if (context instanceof FechSupRadioActivity) {
            return ((FechSupRadioActivity) context).getAdapterEquipamentosAutocomplete().getEquipamentos();
        } else if (context instanceof FechSupInterligActivity) {
            return ((FechSupInterligActivity) context).getAdapterEquipamentos().getEquipamentos();
        } else if (context instanceof FechSupLocaActivity) {
            return ((FechSupLocaActivity) context).getAdapterEquipamentos().getEquipamentos();
        } else if (context instanceof FechSupTelefoneActivity) {
            return ((FechSupTelefoneActivity) context).getEquipamentoAdapter().getEquipamentos();
        } else if (context instanceof FechSupPontoUltraActivity) {
            return ((FechSupPontoUltraActivity) context).getAdapterEquipamentos().getEquipamentos();
        } else if (context instanceof FechSupOutrosActivity) {
            return ((FechSupOutrosActivity) context).getAdapterEquipamentos().getEquipamentos();
        } else if (context instanceof FechTransfEndFibraActivity) {
            return ((FechTransfEndFibraActivity) context).getAdapterEquipamentosAutoComplete().getEquipamentos();
        } else if (context instanceof FechTransfEndRadioActivity) {
            return ((FechTransfEndRadioActivity) context).getAdapterEquipamentosAutoComplete().getEquipamentos();
        } else if (context instanceof FechTransfEndTelefoneActivity) {
            return ((FechTransfEndTelefoneActivity) context).getAdapterAutoComplete().getEquipamentos();
        } else if (context instanceof FechTransfEndOutrosActivity) {
            return ((FechTransfEndOutrosActivity) context).getAdapterBusca().getEquipamentos();
        }
        // An unknown context gets a fresh empty list, so searchEquipment skips its loop and shows
        // the not-found toast instead of failing.
        return new ArrayList<>();
    }

    /**
     * Case-insensitive substring search over the activity's equipment, in list order. text must
     * not be null, and neither may any entry's toString result, because both are lower-cased with
     * the device's default locale. The first hit wins. With entries whose text is "Router X1" and
     * then "Router X10", a search for "x1" matches both but selects "Router X1". An empty text is
     * contained in every string, so it selects the first entry. An empty list shows the toast.
     */
    public static void searchEquipment(Context context, String text) {
        List<Equipamento> equipments = getEquipments(context);
        // Lists are scanned front to back, so an equipment's position in the adapter decides which
        // one wins when several match.
        for (Equipamento equipamento : equipments) {
            // Matching runs on Equipamento.toString, so whatever that method renders is the
            // searchable text. The search text is lower-cased again on each iteration.
            if (equipamento.toString().toLowerCase().contains(text.toLowerCase())) {
                // The selection is set before the add event fires, so when the activity's add
                // handler runs, its setter has already received this equipment.
                selectEquipment(context, equipamento);
                callAddEquipmentEvent(context);
                // Stops after the first match, so a search adds at most one equipment and skips
                // the toast below.
                return;
            }
        }
        // Reached only when nothing matched, which includes an empty list and an unknown context.
        Toast.makeText(context, "Equipamento não encontrado, tente novamente!", Toast.LENGTH_LONG).show();
    }


}
