/*
 * Shows the logged-in technician's equipment in a RecyclerView tab and filters it as the search
 * field changes. onCreateView binds the two views. onViewCreated then reads the login, installs an
 * EquipamentoAdapter over one blank entry, and calls loadEquipamentos to swap in the active
 * records owned by the technician. Every edit of the search field re-queries the repository and
 * hands the matches to the same adapter. A static instance lets other code reach the tab through
 * getInstance to call reload or resetList, and onDestroy clears it along with the fields.
 */
package br.net.rallazo.Activity.TabPager.Estoque;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import br.net.rallazo.Activity.StockActivity;
import br.net.rallazo.Class.Estoque.Equipamento.Equipamento;
import br.net.rallazo.Class.Estoque.Equipamento.PatrimonioTecnico;
import br.net.rallazo.Class.Tecnico.Login;
import br.net.rallazo.cache.tecnico.LoginBox;
import br.net.rallazo.data.estoque.EquipamentoRepository;
import br.net.rallazo.stock.adapter.EquipamentoAdapter;
import br.net.rallazo.tecnico.megabit.R;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class ListEquipamentos extends Fragment {

    /**
     * Shared by getInstance and newInstance; holds the fragment most recently created by the pager
     * and is cleared in onDestroy.
     */
    @SuppressLint("StaticFieldLeak")
    private static ListEquipamentos instance;

    /**
     * List behind the adapter; loadEquipamentos and resetList replace it with a new object rather
     * than editing the old one.
     */
    private PatrimonioTecnico patrimonio;
    /**
     * Set in onViewCreated; the search watcher reads it to choose which repository query to run.
     */
    private Login login;

    @BindView(R.id.equipamentos)
    RecyclerView mRecyclerView;

    @BindView(R.id.pesquisador)
    EditText pesquisador;

    private void setupRecycler(){

        // The adapter is installed only when the list has at least one entry; onViewCreated adds
        // one blank Equipamento just before calling this, so later updates can go through
        // setEquipamentos.
        if (patrimonio.getEquipamentos() != null && patrimonio.getEquipamentos().size() >= 1) {

            // Define o recyclerview como uma lista
            EquipamentoAdapter adapter = new EquipamentoAdapter(patrimonio.getEquipamentos(), getActivity());
            mRecyclerView.setAdapter(adapter);
            LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false);
            mRecyclerView.setLayoutManager(layoutManager);

        } else {
            Toast.makeText(getActivity(), "Você não tem equipamentos.", Toast.LENGTH_SHORT).show();
        }
    }

    private void loadEquipamentos(){
        // Takes the technician code from the stored login via findFirstOrNew rather than the login
        // field, so it does not depend on onViewCreated having set that field.
        List<Equipamento> equipamentos = EquipamentoRepository.findActiveByOwner(LoginBox.findFirstOrNew().getCodTecnico());
        patrimonio = new PatrimonioTecnico(equipamentos);

        // With no records a null element is added, so the adapter receives a one-element list
        // instead of an empty one.
        if (patrimonio.getEquipamentos().size() <= 0) {
            patrimonio.getEquipamentos().add(null);
        }

        // If the view is gone or no adapter is installed yet, only patrimonio is replaced and
        // nothing is redrawn.
        if (mRecyclerView != null && mRecyclerView.getAdapter() != null) {
            EquipamentoAdapter e = (EquipamentoAdapter) mRecyclerView.getAdapter();
            e.setEquipamentos(patrimonio.getEquipamentos());
            mRecyclerView.getAdapter().notifyDataSetChanged();
        }
    }

    /**
     * Returns the fragment last created by newInstance, or a fresh one when none exists, as after
     * onDestroy; a fresh one has no bound views until the framework creates its view.
     */
    public static ListEquipamentos getInstance(){

        if (instance == null)
            instance = new ListEquipamentos();

        return instance;
    }

    /**
     * Called from StockPagerAdapter.getItem; it replaces the shared instance every time, so
     * getInstance points at the fragment the pager holds.
     */
    static ListEquipamentos newInstance() {

        instance = new ListEquipamentos();

        return instance;
    }

    /**
     * Puts the tab back to a single blank entry with an empty search field.
     */
    public void resetList(){
        patrimonio = new PatrimonioTecnico();
        patrimonio.getEquipamentos().add(new Equipamento());
        // Clearing the text fires the watcher added in onViewCreated, which fills the adapter with
        // every record; the block below then overwrites that with the blank entry, so this order
        // decides what ends up on screen.
        pesquisador.setText(null);

        if (mRecyclerView != null && mRecyclerView.getAdapter() != null) {
            EquipamentoAdapter e = (EquipamentoAdapter) mRecyclerView.getAdapter();
            e.setEquipamentos(patrimonio.getEquipamentos());
            mRecyclerView.getAdapter().notifyDataSetChanged();
        }
    }

    /**
     * Re-runs the repository query and refreshes the adapter if one is installed.
     */
    public void reload(){
        loadEquipamentos();
    }

    @Nullable
    @Override
    public View onCreateView(@Nullable LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {

        assert inflater != null;
        // Inflation binds mRecyclerView and pesquisador, and onViewCreated dereferences both
        // without null checks.
        View v = inflater.inflate(R.layout.tab_list_equipamentos, container, false);
        ButterKnife.bind(this, v);

        return v;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Dropping the static reference keeps it from holding a destroyed fragment; the next
        // getInstance call builds a new one.
        instance = null;
        mRecyclerView = null;
        login = null;
        pesquisador = null;
        patrimonio = null;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Recupera os dados do login
        login = LoginBox.findFirstOrNew();

        pesquisador.setHint(R.string.pesquisa_equipamento_hint);

        // The blank entry lets setupRecycler's size check pass, so the adapter exists before
        // loadEquipamentos pushes the real list into it.
        patrimonio = new PatrimonioTecnico();
        patrimonio.getEquipamentos().add(new Equipamento());
        setupRecycler();
        loadEquipamentos();

        pesquisador.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {

                // Each edit queries the repository again instead of filtering patrimonio, so
                // results reflect the stored data at the moment of typing.
                List<Equipamento> equipamentos;

                // Verifica se o usuário é integrado com o SAP. Caso sim pesquisa se possui na base
                // do SAP, caso contrário procura na base de Equipamentos local.
                if (login.getIntegraSap()) {
                    equipamentos = EquipamentoRepository.findActiveByOwnerAndNumber(login.getCodTecnico(), StockActivity.getFilialId());
                } else {
                    equipamentos = EquipamentoRepository.findActiveByOwner(login.getCodTecnico());
                }

                List<Equipamento> localEquipamentos = new ArrayList<>();

                // Percorre a lista de equipamentos buscando o termo digitado pelo tecnico.
                for (Equipamento e : equipamentos) {

                    // Empty text keeps every record. Otherwise it is a case-insensitive substring
                    // test on toString(): typing "cab" keeps an item whose toString() is "Cabo de
                    // rede" and drops "Roteador".
                    if (s.toString().equals("") || e.toString().toLowerCase().contains(s.toString().toLowerCase())) {
                        localEquipamentos.add(e);
                    }
                }

                ((EquipamentoAdapter) Objects.requireNonNull(mRecyclerView.getAdapter())).setEquipamentos(localEquipamentos);
                // requireNonNull throws if setupRecycler never installed an adapter; the filtered
                // list replaces the adapter's list and the whole view is redrawn.
                Objects.requireNonNull(mRecyclerView.getAdapter()).notifyDataSetChanged();
            }
        });
    }
}
