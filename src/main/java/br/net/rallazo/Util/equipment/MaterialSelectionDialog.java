/*
 * Shows a full-screen, non-cancelable dialog for ticking materials and entering consumption
 * quantities. On confirm it writes the ticked entries back into the calling activity's material
 * list and refreshes that activity's material RecyclerView. showMaterialDialog loads candidates
 * from MaterialRepository and pre-marks those already in the activity's list. It then wires a
 * confirm button, a cancel button and a name filter over a MaterialSelectAdapter. The activity's
 * list and its RecyclerView are reached through getMaterials and getMaterialListView, which
 * dispatch on the concrete activity class in one shared order. The context must be an Activity,
 * because it is cast to one to size the window.
 */
package br.net.rallazo.Util.equipment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Point;
import android.os.Build;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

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
import br.net.rallazo.Class.Estoque.Material.Material;
import br.net.rallazo.Class.Tecnico.Login;
import br.net.rallazo.Util.Functions;
import br.net.rallazo.cache.tecnico.LoginBox;
import br.net.rallazo.data.estoque.MaterialRepository;
import br.net.rallazo.movement.adapter.MaterialAdapter;
import br.net.rallazo.stock.adapter.MaterialSelectAdapter;
import br.net.rallazo.tecnico.megabit.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;

/**
 * Holds no state; each call builds an independent dialog whose listeners capture that call's
 * locals.
 */
public class MaterialSelectionDialog {
    /**
     * Exibe o diálogo de seleção de materiais para o fechamento de OS.
     */
    public static void showMaterialDialog(Context context, Long codTipoOS){
        // The login chooses both the repository query and which Material constructor confirm uses,
        // and the lambdas below capture it.
        Login login = LoginBox.findFirstOrNew();

        // Inflated with a null parent because the view becomes the dialog's content below rather
        // than joining an existing hierarchy.
        View dialogLayout = LayoutInflater.from(context).inflate(R.layout.dialog_selecionar_material, null);

        RecyclerView rvMaterial = dialogLayout.findViewById(R.id.listMaterial);
        Button confirmar = dialogLayout.findViewById(R.id.confirmar);
        Button cancelar = dialogLayout.findViewById(R.id.cancelar);
        EditText pesquisa = dialogLayout.findViewById(R.id.pesquisaMaterial);

        Dialog dialogBox = new Dialog(context);
        dialogBox.setContentView(dialogLayout);
        // Back press and outside touches do not close the dialog, so it closes only through
        // confirm or cancel.
        dialogBox.setCancelable(false);

        List<Material> materiaisList;

        // With getIntegraSap true, candidates are narrowed by owner and codTipoOS; otherwise only
        // by owner, and codTipoOS plays no part.
        if(login.getIntegraSap()) {
            materiaisList = MaterialRepository.findByOwnerAndType(login.getCodTecnico(), codTipoOS);
        } else {
            materiaisList = MaterialRepository.findByOwner(login.getCodTecnico());
        }

        // Pre-marks candidates already chosen in the activity, matching by codMaterial in a nested
        // scan. If the activity list holds the same code twice, the later entry's quantity is the
        // one left set. Candidates not found in the activity keep whatever selection state the
        // repository returned.
        for(Material materialExist : getMaterials(context)) {
            for (Material materialLista : materiaisList) {
                // Codes are compared as primitive longs, so both getCodMaterial values must be
                // non-null.
                if(materialExist.getCodMaterial().longValue() == materialLista.getCodMaterial().longValue()) {
                    materialLista.setSelecionado(true);
                    // The existing quantity is converted to long with longValue before it becomes
                    // the consumption shown in the dialog.
                    materialLista.setQuantidadeConsumo(materialExist.getQuantidadeMaterial().longValue());
                }
            }
        }

        // The adapter starts with the full candidate list; the search filter below later replaces
        // only what it displays.
        rvMaterial.setAdapter(new MaterialSelectAdapter(materiaisList, context));
        rvMaterial.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        // Retains as many off-screen row views as there are candidates, so rows are kept rather
        // than rebound from recycled views.
        rvMaterial.setItemViewCacheSize(materiaisList.size());

        confirmar.setOnClickListener(v -> {
            // Confirm reads getMateriaisOriginais, the same source the search filters from, not
            // the filtered list last passed to setMateriais.
            List<Material> selecionados = ( (MaterialSelectAdapter) Objects.requireNonNull(rvMaterial.getAdapter()) ).getMateriaisOriginais();

            // Valid materials are gathered first. The activity's list is replaced only when at least
            // one is found, so a confirm with nothing valid keeps the previous choice and the dialog
            // stays open.
            List<Material> novos = new ArrayList<>();

            for(Material material : selecionados){
                // Only ticked rows with a positive quantity count. For A ticked with 2, B ticked
                // with 0 and C unticked with 5, novos holds just A, with quantity 2.0.
                if(material.getSelecionado() && material.getQuantidadeConsumo() > 0){
                    if(login.getIntegraSap()) {
                        // The SAP-integrated path also carries getItemCode into the new Material;
                        // the other path uses the constructor without it.
                        novos.add(new Material(material.getCodMaterial(), material.getNomeMaterial(), (double) material.getQuantidadeConsumo(), material.getItemCode()));
                    } else {
                        novos.add(new Material(material.getCodMaterial(), material.getNomeMaterial(), (double) material.getQuantidadeConsumo()));
                    }
                }
            }

            // Clears and refills, in place, the list getMaterials returns, then reads it again
            // below. The change reaches the activity only if its getter hands out its own list.
            if(!novos.isEmpty()) {
                getMaterials(context).clear();
                getMaterials(context).addAll(novos);
            }

            // For an unknown context, getMaterials returns a new empty list on every call, so this
            // size check fails. That keeps the branch that would read a missing adapter from
            // running.
            if(!novos.isEmpty() && getMaterials(context).size() > 0) {
                ((MaterialAdapter) Objects.requireNonNull(getMaterialListView(context).getAdapter())).setMaterials(getMaterials(context));
                Objects.requireNonNull(getMaterialListView(context).getAdapter()).notifyDataSetChanged();
                dialogBox.dismiss();
            } else {
                // The alert is attached to the dialog's own layout, and the dialog stays open for
                // another try.
                Functions.alertInfor(dialogLayout, context.getString(R.string.deve_seleceionar_um_material));
            }
        });

        // Cancel only dismisses: the activity's list is left as it was. Ticks made in the dialog
        // remain only on the repository-loaded objects.
        cancelar.setOnClickListener(v -> dialogBox.dismiss());

        pesquisa.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Guards the cast, so the filter does nothing if the RecyclerView holds some other
                // adapter.
                if (rvMaterial.getAdapter() instanceof MaterialSelectAdapter) {
                    MaterialSelectAdapter adapter = (MaterialSelectAdapter) rvMaterial.getAdapter();
                    List<Material> materiais = adapter.getMateriaisOriginais();

                    List<Material> filtrados;

                    //Verifica se a API do Android é maior ou igual a 24
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        // Keeps candidates whose name contains the typed text, ignoring case.
                        // Typing "cab" over "Cabo drop" and "Conector" keeps only "Cabo drop", and
                        // an empty field keeps all. Names must be non-null. The loop branch below
                        // builds the same list for devices below API 24.
                        filtrados = materiais.stream()
                                .filter(mat -> mat.getNomeMaterial().toLowerCase().contains(s.toString().toLowerCase()))
                                .collect(Collectors.toList());
                    } else {
                        filtrados = new ArrayList<>();
                        for (Material material : materiais) {
                            if (material.getNomeMaterial().toLowerCase().contains(s.toString().toLowerCase())) {
                                filtrados.add(material);
                            }
                        }
                    }

                    // Each keystroke filters from the original list, so deleting characters brings
                    // hidden rows back.
                    adapter.setMateriais(filtrados);
                    adapter.notifyDataSetChanged();
                    // The cache size is set from the full candidate list, not the filtered one,
                    // matching the value set at creation.
                    rvMaterial.setItemViewCacheSize(materiaisList.size());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // Gives the dialog window the translucent background drawable before it is shown.
        dialogBox.getWindow().setBackgroundDrawable(context.getResources().getDrawable(R.drawable.cinza_translucido));

        // The cast requires an Activity context; the display size read here is used to size the
        // window.
        Display display = ((Activity) context).getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);

        // Stretches the dialog to the full display width and height, replacing the window's
        // default wrap sizing.
        dialogBox.getWindow().setLayout(size.x, size.y);

        dialogBox.show();
    }

    /**
     * Returns the material list of the hosting activity. The getter varies: FechInstLocaActivity
     * and FechMigraRadioActivity use getMateriaisSelecionados, FechInstInterligActivity uses
     * getMateriaisMovidos, and FechTransfEndTelefoneActivity and FechTransfEndOutrosActivity use
     * getMateriaisMovimentados. The rest use getMateriais. It is called several times per confirm,
     * so it must return the same list each time for the in-place update to take effect.
     */
    private static List<Material> getMaterials(Context context) {
        if (context instanceof FechInstFibraActivity) {
            return ((FechInstFibraActivity) context).getMateriais();
        } else if (context instanceof FechInstRadioActivity) {
            return ((FechInstRadioActivity) context).getMateriais();
        } else if (context instanceof FechInstTelefoneActivity) {
            return ((FechInstTelefoneActivity) context).getMateriais();
        } else if (context instanceof FechInstLocaActivity) {
            return ((FechInstLocaActivity) context).getMateriaisSelecionados();
        } else if (context instanceof FechInstInterligActivity) {
            return ((FechInstInterligActivity) context).getMateriaisMovidos();
        } else if (context instanceof FechInstPontoUltraActivity) {
            return ((FechInstPontoUltraActivity) context).getMateriais();
        } else if (context instanceof FechInstOutrosActivity) {
            return ((FechInstOutrosActivity) context).getMateriais();
        } else if (context instanceof FechMigraFibraActivity) {
            return ((FechMigraFibraActivity) context).getMateriais();
        } else if (context instanceof FechMigraRadioActivity) {
            return ((FechMigraRadioActivity) context).getMateriaisSelecionados();
        } else if (context instanceof FechMigraOutrosActivity) {
            return ((FechMigraOutrosActivity) context).getMateriais();
        } else if (context instanceof FechMigraTelefoneActivity) {
            return ((FechMigraTelefoneActivity) context).getMateriais();
        } else if (context instanceof FechSupFibraActivity) {
            return ((FechSupFibraActivity) context).getMateriais();
        } else if (context instanceof FechSupRadioActivity) {
            return ((FechSupRadioActivity) context).getMateriais();
        } else if (context instanceof FechSupInterligActivity) {
            return ((FechSupInterligActivity) context).getMateriais();
        } else if (context instanceof FechSupLocaActivity) {
            return ((FechSupLocaActivity) context).getMateriais();
        } else if (context instanceof FechSupTelefoneActivity) {
            return ((FechSupTelefoneActivity) context).getMateriais();
        } else if (context instanceof FechSupPontoUltraActivity) {
            return ((FechSupPontoUltraActivity) context).getMateriais();
        } else if (context instanceof FechSupOutrosActivity) {
            return ((FechSupOutrosActivity) context).getMateriais();
        } else if (context instanceof FechTransfEndFibraActivity) {
            return ((FechTransfEndFibraActivity) context).getMateriais();
        } else if (context instanceof FechTransfEndRadioActivity) {
            return ((FechTransfEndRadioActivity) context).getMateriais();
        } else if (context instanceof FechTransfEndTelefoneActivity) {
            return ((FechTransfEndTelefoneActivity) context).getMateriaisMovimentados();
        } else if (context instanceof FechTransfEndOutrosActivity) {
            return ((FechTransfEndOutrosActivity) context).getMateriaisMovimentados();
        }
        // A new empty list per call for unknown contexts, so the pre-marking loop does nothing and
        // confirm ends in the alert.
        return new ArrayList<>();
    }

    /**
     * Finds the activity's RecyclerView that shows the chosen materials. The getter name varies
     * per activity, including getListaMateriais and getRecyclerMateriais.
     */
    private static RecyclerView getMaterialListView(Context context) {
        if (context instanceof FechInstFibraActivity) {
            return ((FechInstFibraActivity) context).getMateriaisLista();
        } else if (context instanceof FechInstRadioActivity) {
            return ((FechInstRadioActivity) context).getMateriaisLista();
        } else if (context instanceof FechInstTelefoneActivity) {
            return ((FechInstTelefoneActivity) context).getMateriaisLista();
        } else if (context instanceof FechInstLocaActivity) {
            return ((FechInstLocaActivity) context).getListaMateriais();
        } else if (context instanceof FechInstInterligActivity) {
            return ((FechInstInterligActivity) context).getMateriaisLista();
        } else if (context instanceof FechInstPontoUltraActivity) {
            return ((FechInstPontoUltraActivity) context).getMateriaisLista();
        } else if (context instanceof FechInstOutrosActivity) {
            return ((FechInstOutrosActivity) context).getMateriaisLista();
        } else if (context instanceof FechMigraFibraActivity) {
            return ((FechMigraFibraActivity) context).getMateriaisLista();
        } else if (context instanceof FechMigraRadioActivity) {
            return ((FechMigraRadioActivity) context).getMateriaisLista();
        } else if (context instanceof FechMigraOutrosActivity) {
            return ((FechMigraOutrosActivity) context).getMateriaisLista();
        } else if (context instanceof FechMigraTelefoneActivity) {
            return ((FechMigraTelefoneActivity) context).getMateriaisLista();
        } else if (context instanceof FechSupFibraActivity) {
            return ((FechSupFibraActivity) context).getMateriaisLista();
        } else if (context instanceof FechSupRadioActivity) {
            return ((FechSupRadioActivity) context).getMateriaisLista();
        } else if (context instanceof FechSupInterligActivity) {
            return ((FechSupInterligActivity) context).getMateriaisLista();
        } else if (context instanceof FechSupLocaActivity) {
            return ((FechSupLocaActivity) context).getMateriaisLista();
        } else if (context instanceof FechSupTelefoneActivity) {
            return ((FechSupTelefoneActivity) context).getMateriaisLista();
        } else if (context instanceof FechSupPontoUltraActivity) {
            return ((FechSupPontoUltraActivity) context).getMateriaisLista();
        } else if (context instanceof FechSupOutrosActivity) {
            return ((FechSupOutrosActivity) context).getMateriaisLista();
        } else if (context instanceof FechTransfEndFibraActivity) {
            return ((FechTransfEndFibraActivity) context).getListaMateriais();
        } else if (context instanceof FechTransfEndRadioActivity) {
            return ((FechTransfEndRadioActivity) context).getMateriaisLista();
        } else if (context instanceof FechTransfEndTelefoneActivity) {
            return ((FechTransfEndTelefoneActivity) context).getMateriaisLista();
        } else if (context instanceof FechTransfEndOutrosActivity) {
            return ((FechTransfEndOutrosActivity) context).getRecyclerMateriais();
        }
        // Unknown contexts get a new RecyclerView with no adapter. Confirm's size check keeps this
        // path from reaching the adapter casts.
        return new RecyclerView(context);
    }
}
