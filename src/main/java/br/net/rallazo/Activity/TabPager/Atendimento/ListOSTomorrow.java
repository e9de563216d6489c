/*
 * A fragment that lists the logged-in technician's atendimentos for the next day in a vertical
 * RecyclerView backed by an AtendimentoTomorrowAdapter. After onCreateView binds listOS,
 * onViewCreated seeds one blank Atendimento, installs the adapter and loads data. loadAtendimentos
 * queries AtendimentoRepository between two of tomorrow's times and pushes the result into the
 * existing adapter with setItems and notifyDataSetChanged. The load also runs from
 * onViewStateRestored, refresh and refreshWithNewAtendimento. A static field holds the latest
 * instance until onDestroy.
 */
package br.net.rallazo.Activity.TabPager.Atendimento;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import br.net.rallazo.Class.Atendimento.Atendimento;
import br.net.rallazo.Class.Atendimento.Atendimentos;
import br.net.rallazo.Class.Tecnico.Login;
import br.net.rallazo.Enum.TimeField;
import br.net.rallazo.Util.DateUtils;
import br.net.rallazo.cache.tecnico.LoginBox;
import br.net.rallazo.data.atendimento.AtendimentoRepository;
import br.net.rallazo.atendimento.adapter.AtendimentoTomorrowAdapter;
import br.net.rallazo.tecnico.megabit.R;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.Objects;

public class ListOSTomorrow extends Fragment {
    /**
     * newInstance and getInstance assign this field and onDestroy clears it, giving outside code a
     * handle for refresh.
     */
    @SuppressLint("StaticFieldLeak")
    private static ListOSTomorrow instance;
    private View rootView;
    /**
     * Assigned by ButterKnife.bind in onCreateView and may stay null; setupRecyclerView then looks
     * it up with findViewById.
     */
    @BindView(R.id.listOS)
    @Nullable
    RecyclerView mRecyclerView;

    private Login login;
    private Atendimentos atendimentos;

    /**
     * Returns without doing anything while rootView is null, which is before onCreateView or after
     * onDestroy. Otherwise it attaches a fresh adapter over atendimentos, which must be non-null,
     * so callers run it only when no adapter exists.
     */
    private void setupRecyclerView() {
        if (rootView == null) {
            return;
        }

        if (mRecyclerView == null)
            mRecyclerView = rootView.findViewById(R.id.listOS);

        // Removes child views from a previous adapter before the new one is set.
        mRecyclerView.removeAllViewsInLayout();
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setAdapter(new AtendimentoTomorrowAdapter(atendimentos.getAtendimentos(), getContext(), getLogin().obrigatorioOrdemExecucao()));
        LinearLayoutManager llm = new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);
        mRecyclerView.setLayoutManager(llm);
    }

    /**
     * A fragment created here has no view yet, so calling refresh on it queries data but leaves
     * the screen unchanged.
     */
    public static ListOSTomorrow getInstance() {
        if (instance == null)
            instance = new ListOSTomorrow();
        return instance;

    }

    private void loadAtendimentos() {
        // The window is built from the same start and end TimeField values as the today tab, but
        // shifted to tomorrow by DateUtils.tomorrowTimeMillis.
        Long hourStart = DateUtils.tomorrowTimeMillis(TimeField.HORA_INICIO.getValue(), TimeField.MIN_INICIO.getValue(), TimeField.SEC_INICIO.getValue(), TimeField.MIL_INICIO.getValue());
        Long hourEnd = DateUtils.tomorrowTimeMillis(TimeField.HORA_FINAL.getValue(), TimeField.MIN_FINAL.getValue(), TimeField.SEC_FINAL.getValue(), TimeField.MIL_FINAL.getValue());

        // Normally set by onViewCreated or refreshWithNewAtendimento; created here when it is
        // still missing.
        if (atendimentos == null)
            atendimentos = new Atendimentos();
        // This tab passes isRealizaExecucaoOrdem as the last filter argument.
        atendimentos.setAtendimentos(AtendimentoRepository.findByFilters(getLogin().getCodTecnico(), hourStart, hourEnd, getLogin().isRealizaExecucaoOrdem()));
        // If nothing is found, the list is given one null element, so the adapter always gets at
        // least one item.
        if (atendimentos.getAtendimentos().size() <= 0)
            atendimentos.getAtendimentos().add(null);
        // If the adapter is missing, one is built here; when the view is also missing, the
        // following block is skipped.
        if (mRecyclerView == null || mRecyclerView.getAdapter() == null)
            setupRecyclerView();
        // Keeps the same adapter, swaps in the new list and redraws all rows.
        if (mRecyclerView != null && mRecyclerView.getAdapter() != null) {
            ((AtendimentoTomorrowAdapter) Objects.requireNonNull(mRecyclerView.getAdapter())).setItems(atendimentos.getAtendimentos());
            mRecyclerView.getAdapter().notifyDataSetChanged();
        }
    }

    /**
     * Reads LoginBox only on the first call; onDestroy leaves login set.
     */
    private Login getLogin() {
        if (login == null)
            login = LoginBox.findFirstOrNew();
        return login;
    }


    /**
     * The pager's getItem calls this method, and it always overwrites the static instance.
     */
    static ListOSTomorrow newInstance() {
        instance = new ListOSTomorrow();
        return instance;
    }

    @Nullable
    @Override
    public View onCreateView(@Nullable LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        rootView = Objects.requireNonNull(inflater).inflate(R.layout.tab_list_os_tomorrow, container, false);
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the static handle and the view references but keeps login.
        instance = null;
        rootView = null;
        mRecyclerView = null;
        atendimentos = null;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The blank Atendimento gives setupRecyclerView a non-null list to build the adapter from
        // before loadAtendimentos fills in real data.
        atendimentos = new Atendimentos();
        atendimentos.getAtendimentos().add(new Atendimento());
        setupRecyclerView();
        loadAtendimentos();
    }

    /**
     * The fragment lifecycle calls this after onViewCreated, so each new view triggers a second
     * repository load here.
     */
    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        loadAtendimentos();
    }

    /**
     * Replaces the list with one blank Atendimento and skips the repository; refresh restores the
     * stored data.
     */
    public void refreshWithNewAtendimento() {
        atendimentos = new Atendimentos();
        atendimentos.getAtendimentos().add(new Atendimento());

        if (mRecyclerView == null || mRecyclerView.getAdapter() == null)
            setupRecyclerView();
        if (mRecyclerView != null && mRecyclerView.getAdapter() != null) {
            ((AtendimentoTomorrowAdapter) Objects.requireNonNull(mRecyclerView.getAdapter())).setItems(atendimentos.getAtendimentos());
            mRecyclerView.getAdapter().notifyDataSetChanged();
        }
    }

    public void refresh() {
        loadAtendimentos();
    }
}
