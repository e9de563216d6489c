/*
 * A non-cancellable dialog where the user types or scans a MAC address, picks an equipment type
 * from an autocomplete list, and on confirm builds an Equipamento that goes to the hosting
 * activity. The useSap flag is set at construction and kept across recreation through the saved
 * Bundle. It decides whether the ItensSap or the Catalogos list is fetched over Retrofit, and
 * which confirm handler is attached. Both lists arrive asynchronously and the adapter is attached
 * only for a non-empty body. A type can be chosen only by tapping a suggestion, so confirm does
 * nothing until both a type and a MAC are present. Barcode results return through onActivityResult
 * into the MAC field.
 */
package br.net.rallazo.Activity.Fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import br.net.rallazo.Activity.Fechamento.Migracao.Fibra.FechMigraFibraActivity;
import br.net.rallazo.Activity.Fechamento.Migracao.Outros.FechMigraOutrosActivity;
import br.net.rallazo.Activity.Fechamento.Migracao.Radio.FechMigraRadioActivity;
import br.net.rallazo.Activity.Fechamento.Migracao.Telefonia.FechMigraTelefoneActivity;
import br.net.rallazo.Activity.Fechamento.Retirada.FechRetiradaActivity;
import br.net.rallazo.Activity.Fechamento.Suporte.Fibra.FechSupFibraActivity;
import br.net.rallazo.Activity.Fechamento.Suporte.Interligacao.FechSupInterligActivity;
import br.net.rallazo.Activity.Fechamento.Suporte.Locacao.FechSupLocaActivity;
import br.net.rallazo.Activity.Fechamento.Suporte.PontoUltra.FechSupPontoUltraActivity;
import br.net.rallazo.Activity.Fechamento.Suporte.Radio.FechSupRadioActivity;
import br.net.rallazo.Activity.Fechamento.Suporte.Telefone.FechSupTelefoneActivity;
import br.net.rallazo.Activity.Fechamento.TransferenciaEndereco.Fibra.FechTransfEndFibraActivity;
import br.net.rallazo.Activity.Fechamento.TransferenciaEndereco.Outros.FechTransfEndOutrosActivity;
import br.net.rallazo.Activity.Fechamento.TransferenciaEndereco.Radio.FechTransfEndRadioActivity;
import br.net.rallazo.Activity.Fechamento.TransferenciaEndereco.Telefone.FechTransfEndTelefoneActivity;
import br.net.rallazo.Adapter.MacAddressWatcher;
import br.net.rallazo.Adapter.widget.CatalogAdapter;
import br.net.rallazo.Adapter.widget.ItemSapAdapter;
import br.net.rallazo.Class.API.ApiRequest;
import br.net.rallazo.Class.API.ApiRequestIntegracaoSap;
import br.net.rallazo.Class.Estoque.Equipamento.Catalogo;
import br.net.rallazo.Class.Estoque.Equipamento.Catalogos;
import br.net.rallazo.Class.Estoque.Equipamento.Equipamento;
import br.net.rallazo.Class.Extra.ItemSap;
import br.net.rallazo.Class.Extra.ItensSap;
import br.net.rallazo.Class.Tecnico.Login;
import br.net.rallazo.Enum.TipoCaptura;
import br.net.rallazo.Util.barcode.BarcodeScanner;
import br.net.rallazo.api.EquipmentEndpoints;
import br.net.rallazo.cache.tecnico.LoginBox;
import br.net.rallazo.tecnico.megabit.R;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.Random;

public class CadastraEquipamentoRetirada extends DialogFragment {

    /**
     * Set by the two-argument constructor and overwritten in onAttach when the context is an
     * Activity. This way a fragment rebuilt by the no-argument constructor still points at its
     * host.
     */
    private Activity activity;

    // Condicional para o tipo de integração
    private boolean useSap;


    /**
     * The bound view fields are package-private because CadastraEquipamentoRetirada_ViewBinding
     * assigns them directly during ButterKnife.bind in onCreateView.
     */
    @BindView(R.id.macEquipamento)
    EditText macEquipamento;

    @BindView(R.id.tipoEquipamentoAutoComplete)
    AutoCompleteTextView tipoEquipamentoAutoComplete;

    @BindView(R.id.tipoEquipamentoView)
    TextView tipoEquipamentoView;

    @BindView(R.id.abrirLeitorCodBarras)
    Button abrirLeitor;

    @BindView(R.id.confirmar)
    Button confirmar;

    @BindView(R.id.cancelar)
    Button cancelar;

    // Modelo Antigo
    private Catalogo selectedCatalogo;
    /**
     * Only one adapter pair is filled in a given dialog, chosen by useSap. The catalog fields stay
     * null on the SAP path and the reverse on the other.
     */
    private CatalogAdapter catalogoAdapter;
    private Catalogos catalogos;

    // Modelo SAP
    private ItemSap selectedItemSap;
    /**
     * Filled only after loadItensSap receives a non-empty list. Until then onSapItemSelected
     * cannot be reached, because no suggestions exist.
     */
    private ItemSapAdapter sapAdapter;
    private ItensSap itensSap;



    /**
     * The framework needs a public no-argument constructor to rebuild the fragment. In that case
     * activity comes from onAttach and useSap from onCreate's saved Bundle.
     */
    public CadastraEquipamentoRetirada() {
    }

    /**
     * Used by newInstance. The two values live only in fields, which is why onSaveInstanceState
     * must persist useSap separately.
     */
    public CadastraEquipamentoRetirada(Activity activity, boolean useSap) {
        this.activity = activity;
        this.useSap = useSap;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Any non-Activity context leaves the constructor's value in place.
        if (context instanceof Activity) activity = (Activity) context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On a fresh start savedInstanceState is null and the constructor value stands. On
        // recreation the stored flag wins, with the current value as the default if the key is
        // absent.
        if (savedInstanceState != null) useSap = savedInstanceState.getBoolean("useSap", useSap);
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Without this, a recreated dialog built by the no-argument constructor would have useSap
        // false and would load the catalog list instead of the SAP list.
        outState.putBoolean("useSap", useSap);
    }

    private void dispatchEquipamento(Equipamento equipamento) {
        // Tests the host against each supported closing activity in turn and calls that activity's
        // own add method. A host of any other type receives nothing, yet the confirm handlers
        // still dismiss the dialog afterwards.
        if (activity instanceof FechRetiradaActivity) {
            ((FechRetiradaActivity) activity).adicionarEquipamentoCliente(equipamento);
        } else if (activity instanceof FechSupFibraActivity) {
            ((FechSupFibraActivity) activity).adicionarEquipamentoClienteLista(equipamento);
        } else if (activity instanceof FechSupTelefoneActivity) {
            ((FechSupTelefoneActivity) activity).adicionarEquipamentoCliente(equipamento);
        } else if (activity instanceof FechSupInterligActivity) {
            ((FechSupInterligActivity) activity).adicionarEquipamentoClienteLista(equipamento);
        } else if (activity instanceof FechSupRadioActivity) {
            ((FechSupRadioActivity) activity).adicionarEquipamentoCliente(equipamento);
        } else if (activity instanceof FechSupPontoUltraActivity) {
            ((FechSupPontoUltraActivity) activity).adicionarEquipamentoRetirado(equipamento);
        } else if (activity instanceof FechSupLocaActivity) {
            ((FechSupLocaActivity) activity).adicionarEquipamentoCliente(equipamento);
        } else if (activity instanceof FechMigraFibraActivity)
        {
            ((FechMigraFibraActivity) activity).adicionarEquipamentoCliente(equipamento);
        }
        else if (activity instanceof FechMigraRadioActivity)
        {
            ((FechMigraRadioActivity) activity).adicionarEquipamentoCliente(equipamento);
        }
        else if (activity instanceof FechMigraTelefoneActivity)
        {
            ((FechMigraTelefoneActivity) activity).addEquipamentoClienteToList(equipamento);
        }
        else if (activity instanceof FechMigraOutrosActivity)
        {
            ((FechMigraOutrosActivity) activity).adicionarEquipamentoClienteLista(equipamento);
        }
        else if (activity instanceof FechTransfEndFibraActivity) {
            ((FechTransfEndFibraActivity) activity).adicionarEquipamentoClienteLista(equipamento);
        }
        else if (activity instanceof FechTransfEndOutrosActivity) {
            ((FechTransfEndOutrosActivity) activity).adicionarEquipamentoCliente(equipamento);
        }
        else if (activity instanceof FechTransfEndRadioActivity) {

            ((FechTransfEndRadioActivity) activity).addEquipamentoCliente(equipamento);

        }
        else if (activity instanceof FechTransfEndTelefoneActivity) {

            ((FechTransfEndTelefoneActivity) activity).adicionarEquipamentoCliente(equipamento);

        }

    }

    private void setupCatalogoAdapter() {
        // Guards against the bound field being null, as it is before ButterKnife.bind and after
        // the binding's unbind.
        if (tipoEquipamentoAutoComplete != null) {
            catalogoAdapter = new CatalogAdapter(getContext(), android.R.layout.simple_list_item_1,
                    catalogos.getCatalogos());

            tipoEquipamentoAutoComplete.setAdapter(catalogoAdapter);
            // A threshold of 1 makes suggestions appear after the first typed character.
            tipoEquipamentoAutoComplete.setThreshold(1);
            // A click on a suggestion is the only place selectedCatalogo is set. Typing a matching
            // name without tapping a suggestion leaves it null, and confirmCatalogoEquipamento
            // then returns early.
            tipoEquipamentoAutoComplete.setOnItemClickListener(this::onCatalogoSelected);
        }
    }

    private void setupSapAdapter() {
        if (tipoEquipamentoAutoComplete != null) {
            sapAdapter = new ItemSapAdapter(getContext(), android.R.layout.simple_list_item_1,
                    itensSap.getItensSap());

            tipoEquipamentoAutoComplete.setAdapter(sapAdapter);
            tipoEquipamentoAutoComplete.setThreshold(1);
            tipoEquipamentoAutoComplete.setOnItemClickListener(this::onSapItemSelected);
        }
    }

    private void onCatalogoSelected(AdapterView parent, View view, int position, long id) {
        selectedCatalogo = catalogoAdapter.getItem(position);
        // Echoes the choice in tipoEquipamentoView using the item's toString, so the user can see
        // which type was taken.
        tipoEquipamentoView.setText(selectedCatalogo.toString());
    }

    private void onSapItemSelected(AdapterView parent, View view, int position, long id) {
        selectedItemSap = sapAdapter.getItem(position);
        // Same as the catalog case, but for the SAP list; selectedItemSap is what
        // confirmSapEquipamento checks.
        tipoEquipamentoView.setText(selectedItemSap.toString());
    }

    private void openBarcodeReader(View view) {
        // Passes the fragment itself. The outcome is handled in this class's onActivityResult,
        // which reacts only to the TipoCaptura.COD_BARRAS request code.
        BarcodeScanner.startScanRetirada(this);
    }

    private void onCancelClick(View view) {
        // This explicit dismiss is the only way to close without confirming, since onCreateView
        // turns off cancel by back press or outside touch.
        this.dismiss();
    }

    /**
     * Both checks must pass: a SAP item was picked, and the trimmed MAC is non-empty. Otherwise
     * the method returns silently and the dialog stays open.
     */
    private void confirmSapEquipamento(View view) {

        //Verificar se o tipo de equipamento foi selecionado e se MAC está preenchido
        if (selectedItemSap == null || macEquipamento.getText().toString().trim().length() <= 0)
            return;

        //Montar o objeto e despachá-lo para a Activity Pai quando OK for clicado
        Equipamento e = new Equipamento();
        // The MAC is trimmed again here, so leading or trailing spaces never reach the
        // Equipamento.
        e.setMac(macEquipamento.getText().toString().trim());
        // The SAP path copies only the item code and name, and leaves the catalog ids and cost
        // unset.
        e.setItemCode(selectedItemSap.getItemCode());
        e.setNomeProduto(selectedItemSap.getItemName());
        // The hashCode plus nextInt sum is int arithmetic that wraps on overflow before Math.abs
        // and the widening cast. For example, a hashCode of 100 plus a draw of -250 gives -150,
        // stored as 150. Each line makes its own random draw, so codProduto and numeroPatrimonio
        // normally differ.
        e.setCodProduto((long) Math.abs(e.getMac().hashCode() + new Random().nextInt()));
        e.setNumeroPatrimonio((long) Math.abs(e.getMac().hashCode() + new Random().nextInt()));

        //Despacha o equipamento
        dispatchEquipamento(e);

        // Dismissed only after dispatch, so the host already holds the equipment when the dialog
        // closes.
        this.dismiss();

    }

    private void confirmCatalogoEquipamento(View view) {

        //Verificar se o tipo de equipamento foi selecionado e se MAC está preenchido
        if (selectedCatalogo == null || macEquipamento.getText().toString().trim().length() <= 0)
            return;

        //Montar o objeto e despachá-lo para a Activity Pai quando OK for clicado
        Equipamento e = new Equipamento();
        e.setMac(macEquipamento.getText().toString().trim());
        // The catalog path copies item id, product id, cost and description from the chosen
        // Catalogo.
        e.setIdItemCatalogo(selectedCatalogo.getIdItemCatalogo());
        e.setIdProduto(selectedCatalogo.getIdProduto());
        e.setValorCusto(selectedCatalogo.getValorCusto());
        e.setNomeProduto(selectedCatalogo.getDescricao());
        // Same derivation as in confirmSapEquipamento: an absolute value of the MAC hash plus a
        // fresh random int, drawn separately for each field.
        e.setCodProduto((long) Math.abs(e.getMac().hashCode() + new Random().nextInt()));
        e.setNumeroPatrimonio((long) Math.abs(e.getMac().hashCode() + new Random().nextInt()));

        //Despacha o equipamento
        dispatchEquipamento(e);

        this.dismiss();

    }

    /**
     * Create a new instance of CadastraEquipamentoRetirada, providing the title
     * as an argument.
     */
    public static CadastraEquipamentoRetirada newInstance(String title, Activity activity, boolean useSapCadastro) {

        // The two-argument constructor sets activity and useSap before the fragment is attached.
        // Only the title travels in the arguments Bundle.
        CadastraEquipamentoRetirada f = new CadastraEquipamentoRetirada(activity, useSapCadastro);

        // Supply the title as an argument.
        Bundle args = new Bundle();
        args.putString("title", title);
        f.setArguments(args);

        return f;

    }


    private void loadCatalogos() {
        // Username and password are each taken from LoginBox.findFirstOrNew, which is called once
        // per field.
        Call<Catalogos> call = EquipmentEndpoints.getCatalogos(new ApiRequest(LoginBox.findFirstOrNew().getUsuario(), LoginBox.findFirstOrNew().getSenha()));
        // enqueue runs the request off the main thread. Retrofit on Android delivers callbacks on
        // the main thread, so setupCatalogoAdapter can touch views directly.
        call.enqueue(new Callback<Catalogos>() {

            @Override
            public void onResponse(@NonNull Call<Catalogos> call, @NonNull Response<Catalogos> response) {
                if (response.isSuccessful() && response.body() != null) {
                    catalogos = response.body();

                    // A null or empty list leaves no adapter attached. No type can then be picked,
                    // and confirm stays a no-op.
                    if (catalogos.getCatalogos() != null && !catalogos.getCatalogos().isEmpty()) {
                        setupCatalogoAdapter();
                    }
                }
            }

            @Override
            public void onFailure(@NonNull Call<Catalogos> call, @NonNull Throwable t) {
                // Failures are only printed. The user sees no message, and the autocomplete offers
                // nothing.
                t.printStackTrace();
            }
        });
    }

    private void loadItensSap() {
        // The SAP request is built from the whole Login object, not only its username and
        // password.
        Login login = LoginBox.findFirstOrNew();

        Call<ItensSap> call = EquipmentEndpoints.getItensSap(new ApiRequestIntegracaoSap(login));
        call.enqueue(new Callback<ItensSap>() {

            @Override
            public void onResponse(@NonNull Call<ItensSap> call, @NonNull Response<ItensSap> response) {
                if (response.isSuccessful() && response.body() != null) {
                    itensSap = response.body();

                    // Like the catalog path, a null or empty SAP list leaves the autocomplete
                    // without an adapter.
                    if (itensSap.getItensSap() != null && !itensSap.getItensSap().isEmpty()) {
                        setupSapAdapter();
                    }
                }
            }

            @Override
            public void onFailure(@NonNull Call<ItensSap> call, @NonNull Throwable t) {
                t.printStackTrace();
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other request code is ignored apart from the super call.
        if (requestCode == TipoCaptura.COD_BARRAS.getCodigo()) {
            IntentResult result = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);

            // A missing result or null contents, as when the scan is cancelled, leaves the field
            // as it was.
            if (result != null && result.getContents() != null) {
                String mac = result.getContents();
                // Colons are stripped before the length check, so "AA:BB:CC:DD:EE:FF" (17
                // characters) becomes 12 and passes. Other separators, such as '-', are kept and
                // fail the check.
                mac = mac.replace(":", "");

                // On a wrong length the user is told, and the field is cleared rather than keeping
                // its previous content.
                if (mac.length() != 12) {
                    Toast.makeText(getActivity(), "MAC inválido, tente novamente!", 1).show();

                    mac = "";
                }

                // setText also fires the MacAddressWatcher attached in onViewCreated, since text
                // watchers observe programmatic changes.
                macEquipamento.setText(mac);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate o layout para esse fragment
        View view = inflater.inflate(R.layout.dialog_cadastra_equipamento_sap, container);
        // Bind fields
        ButterKnife.bind(this, view);

        // Set não cancelável
        setCancelable(false);

        Point size = new Point();
        activity.getWindowManager().getDefaultDisplay().getSize(size);

        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Listener para o botão de ler código de barras
        abrirLeitor.setOnClickListener(this::openBarcodeReader);

        // Listener para o botão de cancelamento
        cancelar.setOnClickListener(this::onCancelClick);

        // Seta foco no campo mac
        macEquipamento.requestFocus();
        // Mostra o teclado
        this.getDialog().getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);


        // Força máscara de MAC
        macEquipamento.addTextChangedListener(new MacAddressWatcher(macEquipamento));

        // Condicional de carregamento
        if (useSap) {
            // The confirm handler must match the list being loaded, because each handler checks
            // only its own selected field.
            confirmar.setOnClickListener(this::confirmSapEquipamento);

            loadItensSap();
        } else {
            // Registering the listener before or after the load makes no difference, since the
            // click and the response both arrive later on the main thread.
            loadCatalogos();

            confirmar.setOnClickListener(this::confirmCatalogoEquipamento);
        }

    }
}
