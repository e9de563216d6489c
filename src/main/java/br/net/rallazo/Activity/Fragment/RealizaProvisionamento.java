/*
 * Shows a full-screen dialog where a technician enters an equipment serial, an optional MAC, Wi-Fi
 * name and password, the equipment type and, when required, an ONT type, and then sends a
 * provisioning request through ProvisionamentoService. The outcome is written back into the
 * hosting closing activity, which is one of eight activity types reached through instanceof
 * chains: the step flags, the collected signal and the form values. Each host stores a
 * last-attempt timestamp, and a new request is allowed only after five minutes have passed since
 * it. onCreateView binds the views, onViewCreated fills and wires the form, and after a success
 * the OK button dismisses the dialog and asks the host to advance its workflow.
 */
package br.net.rallazo.Activity.Fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.DialogFragment;

import br.net.rallazo.Activity.Fechamento.Instalacao.Fibra.FechInstFibraActivity;
import br.net.rallazo.Activity.Fechamento.Instalacao.Telefone.FechInstTelefoneActivity;
import br.net.rallazo.Activity.Fechamento.Migracao.Fibra.FechMigraFibraActivity;
import br.net.rallazo.Activity.Fechamento.Migracao.Telefonia.FechMigraTelefoneActivity;
import br.net.rallazo.Activity.Fechamento.Suporte.Fibra.FechSupFibraActivity;
import br.net.rallazo.Activity.Fechamento.Suporte.Telefone.FechSupTelefoneActivity;
import br.net.rallazo.Activity.Fechamento.TransferenciaEndereco.Fibra.FechTransfEndFibraActivity;
import br.net.rallazo.Activity.Fechamento.TransferenciaEndereco.Telefone.FechTransfEndTelefoneActivity;
import br.net.rallazo.App;
import br.net.rallazo.Class.API.ProvisionamentoResponse;
import br.net.rallazo.Class.Atendimento.FornecedorEquipamento;
import br.net.rallazo.Class.Fechamento.ProvisionamentoRequest;
import br.net.rallazo.Class.Tecnico.Login;
import br.net.rallazo.Class.filial.TipoOnt;
import br.net.rallazo.Enum.Fabricante;
import br.net.rallazo.Enum.TipoCaptura;
import br.net.rallazo.Util.barcode.BarcodeScanner;
import br.net.rallazo.api.ProvisionamentoService;
import br.net.rallazo.cache.tecnico.LoginBox;
import br.net.rallazo.tecnico.megabit.R;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;

import org.joda.time.DateTime;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.security.SecureRandom;
import java.text.Normalizer;
import java.util.Date;
import java.util.List;

/**
 * The constructor arguments are kept in final fields and not in a Bundle, so an instance the
 * framework rebuilds with the no-argument constructor has none of them and closes itself in
 * onCreate.
 */
public class RealizaProvisionamento extends DialogFragment
{
    @BindView(R.id.cardMain)
    CardView cardFragment;

    @BindView(R.id.tipoEquipamento)
    Spinner tipoEquipamento;

    @BindView(R.id.ssidWifi)
    EditText ssidWifi;

    @BindView(R.id.senhaWifi)
    EditText senhaWifi;

    @BindView(R.id.senhaWifiLabel)
    TextView senhaWifiLabel;

    @BindView(R.id.ssidWifiLabel)
    TextView ssidWifiLabel;

    @BindView(R.id.serialEquipamento)
    EditText serialEquipamento;

    @BindView(R.id.macEquipamentoLabel)
    TextView macEquipamentoLabel;

    @BindView(R.id.macEquipamento)
    EditText macEquipamento;

    @BindView(R.id.abrirLeitorSerial)
    Button abrirLeitorSerial;

    @BindView(R.id.abrirLeitorMac)
    Button abrirLeitorMac;

    @BindView(R.id.realizaProvisionamento)
    Button realizaProvisionamento;

    @BindView(R.id.cancelar)
    Button cancelar;

    @BindView(R.id.ok)
    Button ok;

    @BindView(R.id.respostaProvisionamento)
    TextView respostaProvisionamento;

    @BindView(R.id.progresso)
    LinearLayout progresso;

    @BindView(R.id.resultado)
    LinearLayout resultado;

    @BindView(R.id.layout_primario)
    LinearLayout layoutPrimario;

    @BindView(R.id.layout_ont)
    LinearLayout layoutONT;

    @BindView(R.id.tipo_ONT)
    Spinner tipoONT;
    /**
     * Created lazily the first time the ONT type is shown. A non-null value means the spinner
     * already has its adapter and listener.
     */
    private ArrayAdapter<TipoOnt> ontTypeAdapter;
    /**
     * Holds the TipoOnt name sent in the request, or null whenever the chosen equipment type does
     * not require an ONT type.
     */
    private String selectedOntType = null;

    /**
     * A null Wi-Fi password or SSID from the caller makes onViewCreated generate a default value.
     */
    private final String wifiPassword;
    private final String wifiSSID;
    /**
     * When true, the Wi-Fi fields are hidden, validateAndProvision does not check them, and the
     * flag is also passed in the request.
     */
    private final boolean wifiDisabled;
    private final String equipmentType;
    /**
     * Backs the equipment type spinner. equipmentType is the value used to preselect an entry from
     * this list.
     */
    private final List<FornecedorEquipamento> tecEquipType;
    /**
     * Used for the instanceof dispatch that reads and writes host state. It is null when the
     * fragment was recreated by the framework.
     */
    private final Activity activity;
    /**
     * Written only by the equipment spinner listener, then compared against the Nokia name and
     * sent in the request.
     */
    private String selectedEquipmentType;

    private final Long atendimento;
    private final String cliente;
    private final Long osPstId;
    private final Long tecnicoId;
    private final String additionalIds;

    /**
     * Chooses which field a scan result fills. Each scan click sets exactly one of the two flags,
     * and while both are false onActivityResult ignores the scan.
     */
    private boolean readingMac = false;
    private boolean readingSerial = false;

    /**
     * apiId is stored as atendimento and sent in the request as the service identifier.
     */
    public RealizaProvisionamento(Activity activity, Long apiId, String customer, String wifiSSID, String wifiPassword, boolean wifiDisabled, String equipmentType, List<FornecedorEquipamento> tecEquipType, Long osPstId, Long tecnicoId, String additionalIds)
    {
        this.activity = activity;
        this.atendimento = apiId;
        this.cliente = customer;
        this.wifiSSID = wifiSSID;
        this.wifiPassword = wifiPassword;
        this.wifiDisabled = wifiDisabled;
        this.equipmentType = equipmentType;
        this.tecEquipType = tecEquipType;
        this.osPstId = osPstId;
        this.tecnicoId = tecnicoId;
        this.additionalIds = additionalIds;
    }

    /**
     * The framework calls this constructor when it recreates the fragment. Every field ends up
     * null or false, and onCreate then dismisses the dialog.
     */
    public RealizaProvisionamento() {
        this(null, null, null, null, null, false, null, null, null, null, null);
    }

    /**
     * When the system recreates the dialog, the constructor's data is gone: the dialog closes and
     * is opened again from the closing screen.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (activity == null) {
            // Turning off dialog mode keeps a dialog window from being created for this empty
            // instance; onCreateView also returns null in this case.
            setShowsDialog(false);
            dismissAllowingStateLoss();
        }
    }

    /**
     * Shows or hides the ONT type row. On the first show it builds the adapter and preselects
     * ROUTER. Later shows keep whatever the user had picked by reading the current selection.
     * Hiding the row clears the value so the request carries no ONT type.
     */
    private void setupOntType(boolean gonnaShow) {
        layoutONT.setVisibility(gonnaShow ? View.VISIBLE : View.GONE);
        layoutONT.setVisibility(gonnaShow ? View.VISIBLE : View.GONE);
        if (gonnaShow){
            if (ontTypeAdapter != null) {
                // Reuses the spinner that is already set up and takes its current item as the
                // value.
                Object current = tipoONT.getSelectedItem();
                selectedOntType = current != null ? ((TipoOnt) current).name() : null;
                return;
            }
            ontTypeAdapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, TipoOnt.values());
            tipoONT.setAdapter(ontTypeAdapter);
            tipoONT.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    TipoOnt value = ontTypeAdapter.getItem(position);
                    selectedOntType = value.name();
                }
                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                    selectedOntType = null;
                }
            });
            // Position 1 and ROUTER agree only while ROUTER is the second TipoOnt constant. The
            // value is also set directly because the selection listener fires on a later layout
            // pass.
            tipoONT.setSelection(1);
            selectedOntType = TipoOnt.ROUTER.name();
        } else
            selectedOntType = null;
    }

    /**
     * Reads the last provisioning timestamp from whichever of the eight host types is active. It
     * returns null when the host is another type or when the host has no stored attempt.
     */
    private Date getActivityDate() {
        Date ultimoProvisionamento = null;
        if (activity instanceof FechInstFibraActivity) {
            ultimoProvisionamento = ((FechInstFibraActivity) activity).getUltimoProvisionamento();
        } else if(activity instanceof FechInstTelefoneActivity) {
            ultimoProvisionamento = ((FechInstTelefoneActivity) activity).getUltimoProvisionamento();
        } else if(activity instanceof FechSupFibraActivity) {
            ultimoProvisionamento = ((FechSupFibraActivity) activity).getUltimoProvisionamento();
        } else if(activity instanceof FechSupTelefoneActivity) {
            ultimoProvisionamento = ((FechSupTelefoneActivity) activity).getUltimoProvisionamento();
        } else if(activity instanceof FechTransfEndFibraActivity) {
            ultimoProvisionamento = ((FechTransfEndFibraActivity) activity).getUltimoProvisionamento();
        } else if(activity instanceof FechTransfEndTelefoneActivity) {
            ultimoProvisionamento = ((FechTransfEndTelefoneActivity) activity).getUltimoProvisionamento();
        } else if(activity instanceof FechMigraTelefoneActivity) {
            ultimoProvisionamento = ((FechMigraTelefoneActivity) activity).getUltimoProvisionamento();
        } else if(activity instanceof FechMigraFibraActivity) {
            ultimoProvisionamento = ((FechMigraFibraActivity) activity).getUltimoProvisionamento();
        }
        return ultimoProvisionamento;
    }

    /**
     * Allows a request when there was no previous attempt or when the current time is past the
     * last attempt plus five minutes. For example, with a last attempt at 10:00:00 a request is
     * refused at 10:04:59 and allowed at 10:05:01. Any exception counts as allowed.
     */
    private boolean canRetryProvisioning() {
        try {
            Date last = getActivityDate();
            if (last == null) {
                return true;
            }
            DateTime next = new DateTime(last).plusMinutes(6 - 1);
            DateTime now = new DateTime();
            return now.isAfter(next);
        }catch (Exception ex) {
            ex.printStackTrace();
            return true;
        }
    }

    /**
     * Builds the request from the form. The SSID has its accents removed and is uppercased, the
     * password has only its accents removed, and the serial and MAC are uppercased, so "Café"
     * becomes "CAFE". It then locks the buttons, saves the form into the host and enqueues the
     * call.
     */
    private void sendProvisioning() {
        Login dadosLogin = LoginBox.findFirstOrNew();
        ProvisionamentoRequest request = new ProvisionamentoRequest(dadosLogin, atendimento, removeAccents(ssidWifi.getText().toString()).toUpperCase(),
            removeAccents(senhaWifi.getText().toString()), serialEquipamento.getText().toString().toUpperCase(),
            selectedEquipmentType, wifiDisabled, tecnicoId, osPstId, macEquipamento.getText().toString().toUpperCase(),
            selectedOntType, additionalIds);
        // Blocks a second send while the call is in flight. Both callbacks make these buttons
        // clickable again.
        cancelar.setClickable(false);
        realizaProvisionamento.setClickable(false);
        progresso.setVisibility(View.VISIBLE);
        // The typed values are stored in the host before the network call, so they are kept even
        // if the call fails.
        saveFormToActivity();
        ProvisionamentoService.provisionEquipment(request).enqueue(new Callback<ProvisionamentoResponse>() {
            @Override
            public void onResponse(@NonNull Call<ProvisionamentoResponse> call, @NonNull Response<ProvisionamentoResponse> callResponse) {
                // The attempt is timestamped on every response, so the five-minute wait applies
                // after a success as well as after a failure.
                resultado.setVisibility(View.VISIBLE);
                markProvisioningAttempt();
                try {
                    if (callResponse.isSuccessful() && callResponse.body() != null) {
                        ProvisionamentoResponse result = callResponse.body();
                        // Success needs a non-null sucesso and a null erro. It sets
                        // naoProvisionado to false and provisionado to true, stores any signal,
                        // shows the message and leaves only the OK button.
                        if (result.getSucesso() != null && result.getErro() == null)
                        {
                            //Provisionamento com sucesso.
                            setProvisioningResult(false);
                            setProvisioningDone(true);
                            // When no signal is returned, the text shows an empty part before the
                            // return message.
                            String signal = "";
                            if (result.getSinal() != null)
                            {
                                applySignal(result.getSinal());
                                signal = "Sinal coletado: " + result.getSinal();
                            }
                            //---- Layout de sucesso
                            respostaProvisionamento.setText(String.format("\t%s\n\tRetorno: %s", signal, result.getMensagem()));
                            // From here the only way out is OK, which dismisses the dialog and
                            // calls advanceWorkflow.
                            showSuccessButtons();
                        } else {
                            //Provisionamento com erro.
                            if (result.getErro() != null) {
                                // Shows only the text after the first "Exception:". For example,
                                // "x.IllegalStateException: ONU not found" splits into
                                // "x.IllegalState" and " ONU not found", and the second part is
                                // shown. When there is no such marker, the whole message is shown.
                                String[] splitBySysexception = result.getMensagem().split("Exception:");
                                String message = splitBySysexception.length >= 2 ? splitBySysexception[1] : result.getMensagem();
                                respostaProvisionamento.setText(String.format("%s\n Mensagem: %s", result.getErro(), message));
                            } else {
                                // A body with no erro and no sucesso gets the generic failure
                                // text.
                                respostaProvisionamento.setText(R.string.erro_provisionar_equipamento);
                            }

                            //---- Sinal coletado caso nao tenha subido o plano ou provisionado no sistema.
                            if (result.getSinal() != null)
                                applySignal(result.getSinal());
                            // An error reported in the body sets naoProvisionado to true and
                            // provisionado to false. Any signal the body carries is still stored
                            // just before this.
                            setProvisioningResult(true);
                            setProvisioningDone(false);
                        }
                    } else {
                        // A non-2xx status or an empty body leaves both flags false, unlike an
                        // error reported in the body, which sets naoProvisionado.
                        setProvisioningResult(false);
                        setProvisioningDone(false);
                        respostaProvisionamento.setText(R.string.erro_provisionar_equipamento);
                    }
                } catch (Exception ex) {
                    // This also catches a NumberFormatException from applySignal on a fibre host
                    // when the signal is not numeric. Even on the success path this resets
                    // provisionado to false, after the earlier setters have already run.
                    ex.printStackTrace();
                    setProvisioningResult(true);
                    setProvisioningDone(false);
                    respostaProvisionamento.setText(R.string.erro_provisionar_equipamento);
                }
                // Runs after every branch of the try, so the form is usable again whatever the
                // outcome.
                cancelar.setClickable(true);
                realizaProvisionamento.setClickable(true);
                progresso.setVisibility(View.GONE);
            }

            @Override
            public void onFailure(@NonNull Call<ProvisionamentoResponse> call, @NonNull Throwable throwable) {
                throwable.printStackTrace();
                // A network failure also starts the five-minute wait, and it leaves both step
                // flags false.
                markProvisioningAttempt();
                respostaProvisionamento.setText(R.string.erro_provisionar_equipamento);
                setProvisioningResult(false);
                setProvisioningDone(false);
                resultado.setVisibility(View.VISIBLE);
                cancelar.setClickable(true);
                realizaProvisionamento.setClickable(true);
                progresso.setVisibility(View.GONE);
            }
        });
    }

    /**
     * With Wi-Fi disabled, the request goes out when the trimmed serial has at least 16 characters
     * or the type is Nokia. Otherwise any serial of 16 or more also passes the 12-character test,
     * so the rule becomes: Nokia, or a serial of at least 12 characters with a non-blank name and
     * password. In both cases the untrimmed password must still be at least 10 characters long.
     */
    private void validateAndProvision() {
        // While the wait is not over, the form is left alone and only the wait message is shown.
        if (canRetryProvisioning()) {
            String serial = serialEquipamento.getText().toString();
            String wifiPassword = senhaWifi.getText().toString();
            String wifiName = ssidWifi.getText().toString();
            if (wifiDisabled) {
                // The Nokia type skips the serial length check here.
                if (serial.trim().length() >= 16 || selectedEquipmentType.equals(Fabricante.NOKIA.getNome())) {
                    resultado.setVisibility(View.GONE);
                    sendProvisioning();
                    return;
                }
            } else if (
                (serial.trim().length() >= 16 && !wifiPassword.trim().isEmpty() && !wifiName.trim().isEmpty()) ||
                selectedEquipmentType.equals(Fabricante.NOKIA.getNome()) ||
                (serial.trim().length() >= 12 && !wifiPassword.trim().isEmpty() && !wifiName.trim().isEmpty())) {
                // This check also applies to Nokia. "abc1234567" (10 characters) passes, and
                // "abc123456" (9 characters) shows the minimum length message.
                if (wifiPassword.length() < 10) {
                    resultado.setVisibility(View.VISIBLE);
                    respostaProvisionamento.setText(R.string.senha_roteador_tamanho_minimo);
                    return;
                }
                resultado.setVisibility(View.GONE);
                Log.e("TESTE_E", "ERRO APP");
                sendProvisioning();
                return;
            }
            // Reached when none of the accepted combinations above match.
            resultado.setVisibility(View.VISIBLE);
            respostaProvisionamento.setText(R.string.campos_preenchidos_provisionamento);
        } else {
            resultado.setVisibility(View.VISIBLE);
            respostaProvisionamento.setText(buildWaitMessage());
        }
    }

    /**
     * NFD splits an accented letter into its base letter and a combining mark, and every non-ASCII
     * character is then removed, so "ção" becomes "cao". A character with no ASCII base, such as
     * "ß", is removed entirely.
     */
    private String removeAccents(String currStr)
    {
        currStr = Normalizer.normalize(currStr, Normalizer.Form.NFD);
        return currStr.replaceAll("[^\\p{ASCII}]", "");
    }

    /**
     * Stores the current time as the last attempt, using the method each host type exposes; the
     * Migra Telefone host uses onProvisionado. Exceptions are printed and swallowed so the
     * response handling goes on.
     */
    private void markProvisioningAttempt() {
        //Marca que tentou provisionar para a contagem de tempo.
        try {
            if(activity instanceof FechInstFibraActivity) {
                ((FechInstFibraActivity) activity).atualizarUltimoProvisionamento(new Date());
            } else if(activity instanceof FechInstTelefoneActivity) {
                ((FechInstTelefoneActivity) activity).atualizarUltimoProvisionamento(new Date());
            } else if(activity instanceof FechSupFibraActivity) {
                ((FechSupFibraActivity) activity).setUltimoProvisionamento(new Date());
            } else if(activity instanceof FechSupTelefoneActivity) {
                ((FechSupTelefoneActivity) activity).setUltimoProvisionamento(new Date());
            } else if(activity instanceof FechTransfEndFibraActivity) {
                ((FechTransfEndFibraActivity) activity).atualizarUltimoProvisionamento(new Date());
            } else if(activity instanceof FechTransfEndTelefoneActivity) {
                ((FechTransfEndTelefoneActivity) activity).setUltimoProvisionamento(new Date());
            } else if(activity instanceof FechMigraFibraActivity) {
                ((FechMigraFibraActivity) activity).setUltimoProvisionamento(new Date());
            } else if(activity instanceof FechMigraTelefoneActivity) {
                ((FechMigraTelefoneActivity) activity).onProvisionado(new Date());
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Copies the serial and the raw Wi-Fi values, without the uppercasing or accent removal used
     * in the request, into only the four fibre hosts. The Inst and Migra fibre hosts also copy
     * Wi-Fi into the activation data, and the TransfEnd host refreshes its preview instead of
     * saving.
     */
    private void saveFormToActivity() {
        if(activity instanceof FechInstFibraActivity) {
            ((FechInstFibraActivity) activity).getAtendimento().setSerialEquipamento(serialEquipamento.getText().toString());
            ((FechInstFibraActivity) activity).getAtendimento().setWifiUsuario(ssidWifi.getText().toString());
            ((FechInstFibraActivity) activity).getAtendimento().setWifiSenha(senhaWifi.getText().toString());

            ((FechInstFibraActivity) activity).getAtivarPlano().getDadosAtivacao().setWifiUsuario(ssidWifi.getText().toString());
            ((FechInstFibraActivity) activity).getAtivarPlano().getDadosAtivacao().setWifiSenha(senhaWifi.getText().toString());
            ((FechInstFibraActivity) activity).salvarAtivarPlano();
            ((FechInstFibraActivity) activity).salvarAtendimento();
        }

        if(activity instanceof FechSupFibraActivity) {
            ((FechSupFibraActivity) activity).getAtendimento().setSerialEquipamento(serialEquipamento.getText().toString());
            ((FechSupFibraActivity) activity).getAtendimento().setWifiUsuario(ssidWifi.getText().toString());
            ((FechSupFibraActivity) activity).getAtendimento().setWifiSenha(senhaWifi.getText().toString());
            ((FechSupFibraActivity) activity).salvarAtendimento();
        }

        if(activity instanceof FechMigraFibraActivity) {
            ((FechMigraFibraActivity) activity).getAtendimento().setSerialEquipamento(serialEquipamento.getText().toString());
            ((FechMigraFibraActivity) activity).getAtendimento().setWifiUsuario(ssidWifi.getText().toString());
            ((FechMigraFibraActivity) activity).getAtendimento().setWifiSenha(senhaWifi.getText().toString());

            ((FechMigraFibraActivity) activity).getAtivarPlano().getDadosAtivacao().setWifiUsuario(ssidWifi.getText().toString());
            ((FechMigraFibraActivity) activity).getAtivarPlano().getDadosAtivacao().setWifiSenha(senhaWifi.getText().toString());
            ((FechMigraFibraActivity) activity).salvarAtivacaoPlano();
            ((FechMigraFibraActivity) activity).salvarAtendimento();
        }

        if(activity instanceof FechTransfEndFibraActivity) {
            ((FechTransfEndFibraActivity) activity).getAtendimento().setSerialEquipamento(serialEquipamento.getText().toString());
            ((FechTransfEndFibraActivity) activity).getAtendimento().setWifiUsuario(ssidWifi.getText().toString());
            ((FechTransfEndFibraActivity) activity).getAtendimento().setWifiSenha(senhaWifi.getText().toString());
            ((FechTransfEndFibraActivity) activity).atualizarPreview2();
        }
    }

    /**
     * Sets naoProvisionado on the host's steps and saves them. Together with setProvisioningDone
     * the pairs used are (false, true) on success, (true, false) for an error in the body or an
     * exception, and (false, false) for an HTTP or network failure.
     */
    private void setProvisioningResult(boolean value) {
        if(activity instanceof FechInstFibraActivity) {
            ((FechInstFibraActivity) activity).getEtapas().setNaoProvisionado(value);
            ((FechInstFibraActivity) activity).salvarEtapas();
        }

        if(activity instanceof FechInstTelefoneActivity) {
            ((FechInstTelefoneActivity) activity).getEtapas().setNaoProvisionado(value);
            ((FechInstTelefoneActivity) activity).salvarEtapas();
        }

        if(activity instanceof FechSupFibraActivity) {
            ((FechSupFibraActivity) activity).getEtapas().setNaoProvisionado(value);
            ((FechSupFibraActivity) activity).salvarEtapas();
        }

        if(activity instanceof FechSupTelefoneActivity) {
            ((FechSupTelefoneActivity) activity).getEtapas().setNaoProvisionado(value);
            ((FechSupTelefoneActivity) activity).salvarEtapas();
        }

        if(activity instanceof FechMigraFibraActivity) {
            ((FechMigraFibraActivity) activity).getEtapas().setNaoProvisionado(value);
            ((FechMigraFibraActivity) activity).salvarEtapas();
        }

        if(activity instanceof FechMigraTelefoneActivity) {
            ((FechMigraTelefoneActivity) activity).getEtapas().setNaoProvisionado(value);
            ((FechMigraTelefoneActivity) activity).saveEtapas();
        }

        if(activity instanceof FechTransfEndFibraActivity) {
            ((FechTransfEndFibraActivity) activity).getEtapas().setNaoProvisionado(value);
            ((FechTransfEndFibraActivity) activity).salvarEtapas();
        }

        if(activity instanceof FechTransfEndTelefoneActivity) {
            ((FechTransfEndTelefoneActivity) activity).getEtapas().setNaoProvisionado(value);
            ((FechTransfEndTelefoneActivity) activity).salvarEtapas();
        }
    }

    /**
     * Sets provisionado on the host's steps and saves them, handling each host type the same way
     * setProvisioningResult does.
     */
    private void setProvisioningDone(boolean value) {
        if(activity instanceof FechInstFibraActivity) {
            ((FechInstFibraActivity) activity).getEtapas().setProvisionado(value);
            ((FechInstFibraActivity) activity).salvarEtapas();
        }

        if(activity instanceof FechInstTelefoneActivity) {
            ((FechInstTelefoneActivity) activity).getEtapas().setProvisionado(value);
            ((FechInstTelefoneActivity) activity).salvarEtapas();
        }

        if(activity instanceof FechSupFibraActivity) {
            ((FechSupFibraActivity) activity).getEtapas().setProvisionado(value);
            ((FechSupFibraActivity) activity).salvarEtapas();
        }

        if(activity instanceof FechSupTelefoneActivity) {
            ((FechSupTelefoneActivity) activity).getEtapas().setProvisionado(value);
            ((FechSupTelefoneActivity) activity).salvarEtapas();
        }

        if(activity instanceof FechMigraFibraActivity) {
            ((FechMigraFibraActivity) activity).getEtapas().setProvisionado(value);
            ((FechMigraFibraActivity) activity).salvarEtapas();
        }

        if(activity instanceof FechMigraTelefoneActivity) {
            ((FechMigraTelefoneActivity) activity).getEtapas().setProvisionado(value);
            ((FechMigraTelefoneActivity) activity).saveEtapas();
        }

        if(activity instanceof FechTransfEndFibraActivity) {
            ((FechTransfEndFibraActivity) activity).getEtapas().setProvisionado(value);
            ((FechTransfEndFibraActivity) activity).salvarEtapas();
        }

        if(activity instanceof FechTransfEndTelefoneActivity) {
            ((FechTransfEndTelefoneActivity) activity).getEtapas().setProvisionado(value);
            ((FechTransfEndTelefoneActivity) activity).salvarEtapas();
        }
    }

    /**
     * Stores the signal as text for every host type. On fibre hosts it is also parsed as a double
     * for sinalONT, so "-19.5" becomes -19.5, while a non-numeric value throws after the text
     * setters have already changed the in-memory objects and before they are saved.
     */
    private void applySignal(String signal) {
        if(activity instanceof FechInstFibraActivity) {
            String dbmStr = signal;
            ((FechInstFibraActivity) activity).getAtivarPlano().getDadosAtivacao().setSinalColetado(dbmStr);
            ((FechInstFibraActivity) activity).getDadosFechamento().setSinal(dbmStr);
            ((FechInstFibraActivity) activity).getAtendimento().setSinalONT(Double.parseDouble(dbmStr));

            ((FechInstFibraActivity) activity).getQualidadeSinal().setText(dbmStr);

            ((FechInstFibraActivity) activity).salvarAtivarPlano();
            ((FechInstFibraActivity) activity).salvarDadosFechamento();
            ((FechInstFibraActivity) activity).salvarAtendimento();
        }


        if(activity instanceof FechInstTelefoneActivity)
        {
            String dbmStr = signal;
            ((FechInstTelefoneActivity) activity).getAtivarPlano().getDadosAtivacao().setSinalColetado(dbmStr);
            ((FechInstTelefoneActivity) activity).getDadosFechamento().setSinal(dbmStr);
            ((FechInstTelefoneActivity) activity).salvarAtivarPlano();
            ((FechInstTelefoneActivity) activity).salvarDadosFechamento();
        }

        if(activity instanceof FechSupFibraActivity)
        {
            String dbmStr = signal;
            ((FechSupFibraActivity) activity).getDadosFechamento().setSinal(dbmStr);
            ((FechSupFibraActivity) activity).getAtendimento().setSinalONT(Double.parseDouble(dbmStr));
            ((FechSupFibraActivity) activity).salvarDadosFechamento();
            ((FechSupFibraActivity) activity).salvarAtendimento();
        }

        if(activity instanceof FechSupTelefoneActivity)
        {
            String dbmStr = signal;
            ((FechSupTelefoneActivity) activity).getDadosFechamento().setSinal(dbmStr);
            ((FechSupTelefoneActivity) activity).salvarDadosFechamento();
        }

        if(activity instanceof FechMigraFibraActivity) {
            String dbmStr = signal;
            ((FechMigraFibraActivity) activity).getAtivarPlano().getDadosAtivacao().setSinalColetado(dbmStr);
            ((FechMigraFibraActivity) activity).getDadosFechamento().setSinal(dbmStr);
            ((FechMigraFibraActivity) activity).getAtendimento().setSinalONT(Double.parseDouble(dbmStr));

            ((FechMigraFibraActivity) activity).salvarAtivacaoPlano();
            ((FechMigraFibraActivity) activity).salvarDadosFechamento();
            ((FechMigraFibraActivity) activity).salvarAtendimento();
        }

        if(activity instanceof FechMigraTelefoneActivity) {
            String dbmStr = signal;
            ((FechMigraTelefoneActivity) activity).getAtendimento().setSinal(dbmStr);
            ((FechMigraTelefoneActivity) activity).saveDadosFechamento();
        }

        if(activity instanceof FechTransfEndFibraActivity) {
            String dbmStr = signal;
            ((FechTransfEndFibraActivity) activity).getDadosFechamento().setSinal(dbmStr);
            ((FechTransfEndFibraActivity) activity).getAtendimento().setSinalONT(Double.parseDouble(dbmStr));

            ((FechTransfEndFibraActivity) activity).salvarFechamento();
            ((FechTransfEndFibraActivity) activity).atualizarPreview2();
        }

        if(activity instanceof FechTransfEndTelefoneActivity)
        {
            String dbmStr = signal;
            ((FechTransfEndTelefoneActivity) activity).getDadosFechamento().setSinal(dbmStr);
            ((FechTransfEndTelefoneActivity) activity).salvarDadosFechamento();
        }
    }

    /**
     * Only the Inst and Migra hosts move to a next step. The Sup and TransfEnd hosts just see the
     * dialog close.
     */
    private void advanceWorkflow() {
        if(activity instanceof FechInstFibraActivity) {
            //Avancamos para a proxima etapa se for feita com sucesso.
            ((FechInstFibraActivity) activity).avancarAtivarPlanoEvent();
        }

        if(activity instanceof FechInstTelefoneActivity) {
            //Avancamos para a proxima etapa se for feita com sucesso.
            ((FechInstTelefoneActivity) activity).avancarAtivarPlanoEvent();
        }

        if(activity instanceof FechMigraFibraActivity) {
            //Avancamos para a proxima etapa se for feita com sucesso.
            ((FechMigraFibraActivity) activity).avancarDadosMapeamentoEvent();
        }

        if(activity instanceof FechMigraTelefoneActivity) {
            ((FechMigraTelefoneActivity) activity).avancarDadosMapeamentoEvent();
        }
    }

    /**
     * The state after a success: the form buttons are hidden and only OK remains.
     */
    private void showSuccessButtons() {
        progresso.setVisibility(View.GONE);
        realizaProvisionamento.setVisibility(View.GONE);
        cancelar.setVisibility(View.GONE);
        ok.setVisibility(View.VISIBLE);
    }

    /**
     * The initial form state, set at the end of onViewCreated.
     */
    private void showFormButtons() {
        progresso.setVisibility(View.GONE);
        realizaProvisionamento.setVisibility(View.VISIBLE);
        cancelar.setVisibility(View.VISIBLE);
        ok.setVisibility(View.GONE);
    }

    /**
     * The scanner returns its result through onActivityResult, where this flag routes it to the
     * MAC field.
     */
    private void onMacScanClick(View v) {
        readingMac = true;
        readingSerial = false;
        BarcodeScanner.startScanProvisioning(this);
    }

    /**
     * Routes the next scan result to the serial field, where it is validated before it is written.
     */
    private void onSerialScanClick(View v) {
        readingMac = false;
        readingSerial = true;
        BarcodeScanner.startScanProvisioning(this);
    }

    private void onCancelClick(View v) {
        dismiss();
    }

    /**
     * The dialog is dismissed first, then the host moves to its next step.
     */
    private void onOkClick(View v) {
        dismiss();
        advanceWorkflow();
    }

    private void onProvisionClick(View v) {
        validateAndProvision();
    }

    /**
     * Adds the current time, the next allowed time and the whole minutes left. For example, with a
     * last attempt at 10:00:00 and the time now 10:02:30, the next time is 10:05:00 and the wait
     * is 2 min 30 s, shown as 2 because getStandardMinutes truncates. Dates use month/day/year,
     * and any exception leaves only the base text.
     */
    private String buildWaitMessage() {
        String retorno = getString(R.string.tempo_espera_prov);
        Date last = getActivityDate();
        String lastStr = "";
        if (last != null) {
            try {
                org.joda.time.format.DateTimeFormatter formatter = org.joda.time.format.DateTimeFormat.forPattern("MM/dd/yyyy HH:mm:ss");
                DateTime now = new DateTime();
                DateTime next = new DateTime(last).plusMinutes(6 - 1);
                org.joda.time.Duration diff = new org.joda.time.Duration(now , next);
                lastStr = String.format("\tAgora: %s\n\tProxima tentativa: %s\n\tFalta %s min para provisionar novamente", formatter.print(now), formatter.print(next), diff.getStandardMinutes());
            } catch (Exception ex) {}
        }
        return String.format("%s\n%s", retorno, lastStr);
    }

    /**
     * Passes every argument straight to the full constructor.
     */
    public static RealizaProvisionamento newInstance(Activity activity, Long atendimento, String cliente, String wifiSSID, String wifiPassword, boolean wifiDisabled, String equipmentType, List<FornecedorEquipamento> tecEquipType, Long osPstId, Long tecnicoId, String additionalIds)
    {
        return new RealizaProvisionamento(activity, atendimento, cliente, wifiSSID, wifiPassword, wifiDisabled, equipmentType, tecEquipType, osPstId, tecnicoId, additionalIds);
    }

    /**
     * The MAC scan listener is attached only when the fields are shown. Once attached it stays,
     * but the button is GONE while the fields are hidden.
     */
    private void setMacFieldsVisible(boolean visible) {
        if (visible) {
            abrirLeitorMac.setOnClickListener(this::onMacScanClick);
        }
        macEquipamentoLabel.setVisibility(visible ? View.VISIBLE : View.GONE);
        macEquipamento.setVisibility(visible ? View.VISIBLE : View.GONE);
        abrirLeitorMac.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Handles only barcode requests. ZXing parses the result, and null contents, as after a
     * cancelled scan, leave both fields unchanged.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == TipoCaptura.COD_BARRAS.getCodigo())
        {
            IntentResult intentResult = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);
            if (intentResult != null && intentResult.getContents() != null)
            {
                /// Verificamos qual field solicitou a leitura de codigo de barra.
                if (readingSerial)
                {
                    // Colons are removed first. A serial that contains either of the two markers
                    // must be at least 16 characters long, and "HWTC" is then replaced by the
                    // other marker. Any other serial must be at least 12 characters. For example,
                    // a 14-character serial containing HWTC is rejected, while a 12-character
                    // serial with no marker is kept.
                    String result = intentResult.getContents().replace(":", "");
                    if (result.contains("HWTC") || result.contains("48575443"))
                    {
                        if (result.length() >= 16)
                        {
                            result = result.replace("HWTC", "48575443");
                            if (result.trim().length() < 16)
                            {
                                result = "";
                                Toast.makeText(getActivity(), "Serial inválido, tente novamente!", Toast.LENGTH_LONG).show();
                            }
                        } else {
                            // Rejected serials clear the field and show a toast, so an earlier
                            // value is overwritten by an empty one.
                            result = "";
                            Toast.makeText(getActivity(), "Serial inválido, tente novamente!", Toast.LENGTH_LONG).show();
                        }
                    } else
                    {
                        if (result.length() < 12 )
                        {
                            result = "";
                            Toast.makeText(getActivity(), "Serial inválido, tente novamente!", Toast.LENGTH_LONG).show();
                        }
                    }
                    serialEquipamento.setText(result);
                }

                if (readingMac)
                {
                    // The MAC only has its colons removed, with no length check, so
                    // "AA:BB:CC:DD:EE:FF" becomes "AABBCCDDEEFF".
                    String result = intentResult.getContents().replace(":", "");
                    macEquipamento.setText(result);
                }
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Matches the dismissal in onCreate: a recreated instance without a host builds no view.
        if (activity == null) return null;
        final View view = inflater.inflate(R.layout.dialog_provisionar_equipamento, container);
        ButterKnife.bind(this, view);

        // Back and outside touches do not close the dialog, so only Cancel or OK can dismiss it.
        setCancelable(false);

        // The card and the main layout take the full display size as their minimum, which makes
        // the dialog fill the screen.
        Display display = activity.getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        cardFragment.setMinimumHeight(size.y);
        cardFragment.setMinimumWidth(size.x);

        serialEquipamento.setAllCaps(true);
        ssidWifi.setAllCaps(true);

        layoutPrimario.setMinimumWidth(size.x);

        return view;
    }
    @Override
    public void onViewCreated(@Nullable View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        abrirLeitorSerial.setOnClickListener(this::onSerialScanClick);

        cancelar.setOnClickListener(this::onCancelClick);

        ok.setOnClickListener(this::onOkClick);

        realizaProvisionamento.setOnClickListener(this::onProvisionClick);

        serialEquipamento.setAllCaps(true);

        // With Wi-Fi disabled the fields are hidden and left empty, and sendProvisioning still
        // reads them and sends empty values.
        if (wifiDisabled) {
            ssidWifi.setVisibility(View.GONE);
            senhaWifi.setVisibility(View.GONE);
            senhaWifiLabel.setVisibility(View.GONE);
            ssidWifiLabel.setVisibility(View.GONE);
        } else {
            if (wifiSSID == null) {
                // A default SSID is built from the mail user and the first word of the customer
                // name. For example, user "joao" and customer "Maria Silva" give "JOAO-MARIA".
                ssidWifi.setText(removeAccents(String.format("%s-%s", App.getMailUser().toUpperCase(), cliente.split(" ")[0]).toUpperCase()));
            } else {
                ssidWifi.setText(removeAccents(wifiSSID).toUpperCase());
            }
            if (wifiPassword == null) {
                // A default password is the lowercased mail user followed by a random number from
                // 0 to 9999998. For example, "joao" and 4821 give "joao4821", which is shorter
                // than the 10 characters validateAndProvision requires.
                senhaWifi.setText(removeAccents(String.format("%s%s", App.getMailUser().toLowerCase(), new SecureRandom().nextInt(9999999))));
            } else {
                senhaWifi.setText(removeAccents(wifiPassword));
            }
        }

        // Each selection stores the type and shows or hides the MAC and ONT fields according to
        // that supplier's flags.
        ArrayAdapter<FornecedorEquipamento> arrayAdapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, tecEquipType);
        tipoEquipamento.setAdapter(arrayAdapter);
        tipoEquipamento.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                FornecedorEquipamento value = arrayAdapter.getItem(position);
                selectedEquipmentType = value.getTipoEquipamento();
                setMacFieldsVisible(value.isObrigaMac());
                setupOntType(value.isObrigaTipoONT());
            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        // Preselects the entry whose type equals equipmentType and applies its MAC and ONT
        // settings right away, because the listener fires later. When nothing matches, the
        // spinner's default first item sets them through the listener.
        for (int i = 0; i < tecEquipType.size(); i++) {
            if (tecEquipType.get(i).getTipoEquipamento().equals(equipmentType)) {
                tipoEquipamento.setSelection(i);
                setMacFieldsVisible(tecEquipType.get(i).isObrigaMac());
                setupOntType(tecEquipType.get(i).isObrigaTipoONT());
                break;
            }
        }

        // The dialog opens with Provision and Cancel shown and OK hidden.
        showFormButtons();
    }
}
