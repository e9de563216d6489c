/*
 * Dialog in which a MAC is typed or scanned and then checked with a server call. The sap flag
 * chooses between two paths: a SAP verification that only shows a message, or an equipment lookup
 * that can return an Equipamento. When the lookup succeeds, a remove button appears and hands that
 * equipment to the host activity, which must be one of the listed closing activities, then
 * dismisses the dialog. Views are found in onCreateView and listeners are attached in
 * onViewCreated. Each request disables the verify button and shows progress, and every outcome
 * restores both. idCliente and sap are kept through saved instance state.
 */
package br.net.rallazo.Activity.Fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import br.net.rallazo.Activity.Fechamento.Migracao.Fibra.FechMigraFibraActivity;
import br.net.rallazo.Activity.Fechamento.Migracao.Outros.FechMigraOutrosActivity;
import br.net.rallazo.Activity.Fechamento.Migracao.Radio.FechMigraRadioActivity;
import br.net.rallazo.Activity.Fechamento.Migracao.Telefonia.FechMigraTelefoneActivity;
import br.net.rallazo.Activity.Fechamento.Retirada.FechRetiradaActivity;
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
import br.net.rallazo.Adapter.MacAddressWatcher;
import br.net.rallazo.Class.API.ApiRequest;
import br.net.rallazo.Class.API.ApiRequestIntegracaoSap;
import br.net.rallazo.Class.API.RetornoVerificacao;
import br.net.rallazo.Class.Estoque.Equipamento.Equipamento;
import br.net.rallazo.Class.Tecnico.Login;
import br.net.rallazo.Enum.TipoCaptura;
import br.net.rallazo.Util.Functions;
import br.net.rallazo.Util.barcode.BarcodeScanner;
import br.net.rallazo.api.EquipmentEndpoints;
import br.net.rallazo.cache.tecnico.LoginBox;
import br.net.rallazo.tecnico.megabit.R;

import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class VerificaEquipamentoFragment extends DialogFragment {
    private EditText macEquipamento;

    private ProgressBar progresso;

    private Button leitorBotao;
    private Button verificarBotao;
    private Button retirarBotao;

    private LinearLayout resultadoLayout;
    private TextView resultadoMensagem;

    /**
     * Holds the latest body returned by the equipment lookup, including bodies that carry only an
     * error. It is never set on the SAP path.
     */
    private Equipamento equipamento;

    /**
     * idCliente is sent only in the SAP request. sap chooses the request type and the title text.
     */
    private Long idCliente;
    private boolean sap;

    /**
     * Used when the framework recreates the dialog, starting from a null client and non-SAP mode
     * until onCreate restores the saved values.
     */
    public VerificaEquipamentoFragment() {
        this(null, false);
    }

    public VerificaEquipamentoFragment(Long idCliente, boolean sap) {
        this.idCliente = idCliente;
        this.sap = sap;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            // A missing key gives null for idCliente, while the sap flag keeps its current value
            // when absent.
            this.idCliente = (Long) savedInstanceState.getSerializable("idCliente");
            this.sap = savedInstanceState.getBoolean("sap", this.sap);
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // The client id and mode are saved here because newInstance passes them through the
        // constructor, not the arguments bundle.
        outState.putSerializable("idCliente", this.idCliente);
        outState.putBoolean("sap", this.sap);
    }

    /**
     * onActivityResult below reads results whose request code equals TipoCaptura.COD_BARRAS.
     */
    private void abrirLeitor(View v) {
        BarcodeScanner.startScanFragment(this);
    }

    private void verificarMac(View view) {
        // Colons are removed before validation, so "AA:BB:CC:DD:EE:FF" is checked as
        // "AABBCCDDEEFF".
        String mac = macEquipamento.getText().toString().replaceAll(":", "");
        if(Functions.isValidMac(mac)){
            // Any earlier result is hidden before a new request starts.
            this.resultadoLayout.setVisibility(View.GONE);
            if(sap) {
                this.verificarSap(mac, this.idCliente);
            } else {
                this.verificarEquipamento(mac);
            }
        } else {
            Toast.makeText(getActivity(), "MAC inválido, favor fornecer o MAC correto!", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Does nothing until a lookup has stored an Equipamento.
     */
    private void retirarEquipamento(View view) {
        if(this.equipamento != null) {
            encaminharRetirada();
        }
    }

    /**
     * The host activity is matched by instanceof against each supported closing screen, each with
     * its own method name for adding the equipment. If no type matches, the equipment is not
     * passed on, but the dialog is still dismissed.
     */
    private void encaminharRetirada(){
        FragmentActivity fragmentActivity = getActivity();
        if(fragmentActivity instanceof FechSupFibraActivity) {
            ((FechSupFibraActivity) fragmentActivity).adicionarEquipamentoClienteLista(equipamento);
        } else if(fragmentActivity instanceof FechSupRadioActivity) {
            ((FechSupRadioActivity) fragmentActivity).adicionarEquipamentoCliente(equipamento);
        } else if(fragmentActivity instanceof FechSupTelefoneActivity) {
            ((FechSupTelefoneActivity) fragmentActivity).adicionarEquipamentoCliente(equipamento);
        } else if(fragmentActivity instanceof FechSupLocaActivity) {
            ((FechSupLocaActivity) fragmentActivity).adicionarEquipamentoCliente(equipamento);
        } else if(fragmentActivity instanceof FechSupInterligActivity) {
            ((FechSupInterligActivity) fragmentActivity).adicionarEquipamentoClienteLista(equipamento);
        } else if(fragmentActivity instanceof FechSupPontoUltraActivity) {
            ((FechSupPontoUltraActivity) fragmentActivity).adicionaEquipamentoClienteLista(equipamento);
        } else if(fragmentActivity instanceof FechSupOutrosActivity) {
            ((FechSupOutrosActivity) fragmentActivity).adicionaEquipamentoClienteLista(equipamento);
        } else if(fragmentActivity instanceof FechRetiradaActivity) {
            ((FechRetiradaActivity) fragmentActivity).adicionarEquipamentoCliente(equipamento);
        } else if(fragmentActivity instanceof FechMigraFibraActivity) {
            ((FechMigraFibraActivity) fragmentActivity).adicionarEquipamentoCliente(equipamento);
        } else if(fragmentActivity instanceof FechMigraRadioActivity) {
            ((FechMigraRadioActivity) fragmentActivity).adicionarEquipamentoCliente(equipamento);
        } else if(fragmentActivity instanceof FechMigraOutrosActivity) {
            ((FechMigraOutrosActivity) fragmentActivity).adicionarEquipamentoClienteLista(equipamento);
        } else if(fragmentActivity instanceof FechMigraTelefoneActivity) {
            ((FechMigraTelefoneActivity) fragmentActivity).addEquipamentoClienteToList(equipamento);
        } else if(fragmentActivity instanceof FechTransfEndFibraActivity) {
            ((FechTransfEndFibraActivity) fragmentActivity).adicionarEquipamentoClienteLista(equipamento);
        } else if(fragmentActivity instanceof FechTransfEndOutrosActivity){
            ((FechTransfEndOutrosActivity) fragmentActivity).adicionarEquipamentoCliente(equipamento);
        } else if(fragmentActivity instanceof FechTransfEndRadioActivity){
            ((FechTransfEndRadioActivity) fragmentActivity).addEquipamentoCliente(equipamento);
        } else if(fragmentActivity instanceof FechTransfEndTelefoneActivity){
            ((FechTransfEndTelefoneActivity) fragmentActivity).adicionarClienteDireto(equipamento);
        }
        this.dismiss();
    }

    /**
     * Only the title goes into the arguments. The client id and mode travel through the
     * constructor and onSaveInstanceState.
     */
    public static VerificaEquipamentoFragment newInstance(String title, Long idCliente, boolean sap) {
        VerificaEquipamentoFragment verificaEquipamentoFragment = new VerificaEquipamentoFragment(idCliente, sap);
        Bundle args = new Bundle();
        args.putString("title", title);
        verificaEquipamentoFragment.setArguments(args);
        return verificaEquipamentoFragment;
    }

    private void verificarEquipamento(String mac) {
        Login login = LoginBox.findFirstOrNew();

        // The verify button stays unclickable while progress shows. Every branch below, including
        // the catch, undoes both.
        verificarBotao.setClickable(false);
        progresso.setVisibility(View.VISIBLE);
        try {
            Call<Equipamento> chamada = EquipmentEndpoints.getEquipamento(new ApiRequest(login.getUsuario(), login.getSenha(), mac));
            // A null Call is treated like a failed request, showing the generic error message.
            if(chamada == null) {
                resultadoLayout.setVisibility(View.VISIBLE);
                resultadoMensagem.setText(R.string.erro_verificar_equipamento);
                verificarBotao.setClickable(true);
                progresso.setVisibility(View.GONE);
            } else {
                Callback<Equipamento> callback = new Callback<Equipamento>() {
                    @Override
                    public void onResponse(@NonNull Call<Equipamento> call, @NonNull Response<Equipamento> response) {
                        // A non-2xx status or an empty body falls to the generic error. The body
                        // is kept before its content is checked.
                        if (response.isSuccessful() && response.body() != null) {
                            equipamento = response.body();
                            // A non-null getSucesso counts as found: the message shows, followed
                            // by a blank line and the equipment's toString, and the remove button
                            // appears. Otherwise getErro is shown and the button hidden.
                            if (equipamento.getSucesso() != null) {
                                resultadoLayout.setVisibility(View.VISIBLE);
                                resultadoMensagem.setText(String.format("%s\n\n%s", equipamento.getSucesso(), equipamento.toString()));
                                retirarBotao.setVisibility(View.VISIBLE);
                            } else {
                                resultadoLayout.setVisibility(View.VISIBLE);
                                resultadoMensagem.setText(equipamento.getErro());
                                retirarBotao.setVisibility(View.GONE);
                            }
                        } else {
                            // The remove button's visibility is left as it was on this path.
                            resultadoLayout.setVisibility(View.VISIBLE);
                            resultadoMensagem.setText(R.string.erro_verificar_equipamento);
                        }
                        // Runs after every onResponse branch, so the button and progress bar
                        // always reset.
                        verificarBotao.setClickable(true);
                        progresso.setVisibility(View.GONE);
                    }

                    @Override
                    public void onFailure(@NonNull Call<Equipamento> call, @NonNull Throwable t) {
                        resultadoLayout.setVisibility(View.VISIBLE);
                        resultadoMensagem.setText(R.string.erro_verificar_equipamento);
                        t.printStackTrace();

                        verificarBotao.setClickable(true);
                        progresso.setVisibility(View.GONE);
                    }
                };
                // enqueue returns at once, and the UI is updated only when the callback runs.
                chamada.enqueue(callback);
            }
        } catch(Exception e) {
            // An exception while building or enqueueing the call resets the button and progress
            // but shows no message.
            e.printStackTrace();
            verificarBotao.setClickable(true);
            progresso.setVisibility(View.GONE);
        }
    }

    private void verificarSap(String mac, Long idCliente) {
        Login login = LoginBox.findFirstOrNew();

        verificarBotao.setClickable(false);
        progresso.setVisibility(View.VISIBLE);
        try {
            // The request carries the login, the client id (null if the dialog was recreated
            // without saved state), the technician code and the stripped MAC.
            ApiRequestIntegracaoSap apiRequestIntegracaoSap = new ApiRequestIntegracaoSap(login);
            apiRequestIntegracaoSap.setIdCliente(idCliente);
            apiRequestIntegracaoSap.setIdTecnico(login.getCodTecnico());
            apiRequestIntegracaoSap.setMac(mac);

            // A null Call is handled the same way as in verificarEquipamento.
            Call<RetornoVerificacao> chamada = EquipmentEndpoints.verifySap(apiRequestIntegracaoSap);
            if(chamada == null) {
                resultadoLayout.setVisibility(View.VISIBLE);
                resultadoMensagem.setText(R.string.erro_verificar_equipamento);
                verificarBotao.setClickable(true);
                progresso.setVisibility(View.GONE);
            } else {
                Callback<RetornoVerificacao> callback = new Callback<RetornoVerificacao>() {
                    @Override
                    public void onResponse(@NonNull Call<RetornoVerificacao> call, @NonNull Response<RetornoVerificacao> response) {
                        if (response.isSuccessful() && response.body() != null) {
                            RetornoVerificacao retornoVerificacao = response.body();
                            // result is not used; the message is shown either way
                            retornoVerificacao.getData().equalsIgnoreCase("False");

                            resultadoLayout.setVisibility(View.VISIBLE);
                            // The server's message is shown as returned. Nothing on this path sets
                            // equipamento or shows the remove button.
                            resultadoMensagem.setText(retornoVerificacao.getMensagem());
                        } else {
                            resultadoLayout.setVisibility(View.VISIBLE);
                            resultadoMensagem.setText(R.string.erro_verificar_equipamento);
                        }
                        verificarBotao.setClickable(true);
                        progresso.setVisibility(View.GONE);
                    }

                    @Override
                    public void onFailure(@NonNull Call<RetornoVerificacao> call, @NonNull Throwable t) {
                        resultadoLayout.setVisibility(View.VISIBLE);
                        resultadoMensagem.setText(R.string.erro_verificar_equipamento);

                        verificarBotao.setClickable(true);
                        progresso.setVisibility(View.GONE);
                        // The stack trace is printed after the UI is reset, the reverse of the
                        // order in verificarEquipamento, with the same visible result.
                        t.printStackTrace();
                    }
                };
                chamada.enqueue(callback);
            }
        } catch(Exception e) {
            e.printStackTrace();

            verificarBotao.setClickable(true);
            progresso.setVisibility(View.GONE);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results with any other request code are ignored.
        if (requestCode == TipoCaptura.COD_BARRAS.getCodigo().intValue()) {
            IntentResult result = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);
            if (result != null) {
                // A result with null contents, as with a cancelled scan, leaves the MAC field
                // unchanged.
                if (result.getContents() != null) {
                    String mac = result.getContents();
                    // Scanned text has its colons removed the same way as typed text.
                    mac = mac.replace(":", "");

                    // The result must be 12 characters and pass isValidMac.
                    if(mac.length() == 12 && Functions.isValidMac(mac)) {
                        this.macEquipamento.setText(mac);
                    } else {
                        Toast.makeText(getActivity(), "MAC inválido, tente novamente!", Toast.LENGTH_LONG).show();
                        // An invalid scan clears the field so a bad value is not left for
                        // verification.
                        this.macEquipamento.setText("");
                    }
                }
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_verifica_equipamento, container);

        TextView tituloTela = (TextView) view.findViewById(R.id.tituloTela);
        // The title comes from the sap flag, not from the title in the arguments.
        tituloTela.setText(this.sap ? R.string.verifica_equipamento_sap : R.string.verifica_equipamento_adapter);

        macEquipamento = (EditText) view.findViewById(R.id.macEquipamento);
        progresso = (ProgressBar) view.findViewById(R.id.executando);
        // The progress bar, remove button and result area all start hidden and appear only as a
        // request progresses.
        progresso.setVisibility(View.GONE);

        leitorBotao = (Button) view.findViewById(R.id.abrirLeitorCodBarras);
        verificarBotao = (Button) view.findViewById(R.id.realizaVerificacao);
        retirarBotao = (Button) view.findViewById(R.id.retiraEquipamento);
        retirarBotao.setVisibility(View.GONE);

        resultadoLayout = (LinearLayout) view.findViewById(R.id.resultadoVerificacao);
        resultadoMensagem = (TextView) view.findViewById(R.id.resultadoMensagem1);

        resultadoLayout.setVisibility(View.GONE);

        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Listeners are attached here because the fields they use were assigned in onCreateView.
        leitorBotao.setOnClickListener(view1 -> abrirLeitor(view1));
        verificarBotao.setOnClickListener(view2 -> verificarMac(view2));

        macEquipamento.requestFocus();
        // Focus on the MAC field plus this input mode opens the keyboard as soon as the dialog
        // shows.
        getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        macEquipamento.addTextChangedListener(new MacAddressWatcher(macEquipamento));

        retirarBotao.setOnClickListener(view3 -> retirarEquipamento(view3));
    }
}
