/*
 * Signs a technician in, either by revalidating a login already stored in LoginBox or by sending
 * the typed credentials to LoginService and storing what the server returns. autoLogin and
 * performLogin choose the path from the stored login and from connectivity. Both validateLogin and
 * the remote login callback end by opening MainActivity on success. On a first login,
 * saveLoginData fills the local repositories with the login, service orders, equipment and
 * materials before MainActivity opens, and resets the database and images if any step throws. All
 * network work runs through asynchronous Retrofit callbacks, so these methods return before the
 * outcome is known and the callbacks decide the progress bar from then on.
 */
package br.net.rallazo.atendimento;

import android.content.Intent;
import android.view.View;

import androidx.annotation.NonNull;

import br.net.rallazo.Activity.LoginActivity;
import br.net.rallazo.Activity.MainActivity;
import br.net.rallazo.Class.API.LoginRetorno;
import br.net.rallazo.Class.API.ValidaLoginResponse;
import br.net.rallazo.Class.Atendimento.Atendimento;
import br.net.rallazo.Class.Atendimento.Fechamento;
import br.net.rallazo.Class.Atendimento.StatusTecnicoAtendimento;
import br.net.rallazo.Class.Estoque.Equipamento.Equipamento;
import br.net.rallazo.Class.Estoque.Material.Material;
import br.net.rallazo.Class.Tecnico.Login;
import br.net.rallazo.Util.DateUtils;
import br.net.rallazo.Util.Functions;
import br.net.rallazo.data.atendimento.AtendimentoRepository;
import br.net.rallazo.data.atendimento.StatusTecnicoAtendimentoRepository;
import br.net.rallazo.data.estoque.EquipamentoRepository;
import br.net.rallazo.data.estoque.MaterialRepository;
import br.net.rallazo.cache.tecnico.LoginBox;
import br.net.rallazo.api.LoginService;
import br.net.rallazo.tecnico.megabit.R;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.ArrayList;
import java.util.List;

public class LoginHelper {

    /**
     * Runs without user input. With a stored technician code, it revalidates online when there is
     * no login date or Functions.validaLogin accepts the stored date; otherwise it goes straight
     * to MainActivity and leaves the progress bar visible. Without a stored technician code it
     * only hides the progress bar so credentials can be typed.
     */
    public static void autoLogin(final LoginActivity activity) {
        activity.getProgressBar().setVisibility(View.VISIBLE);

        final Login login = LoginBox.findFirstOrNew();

        if (login != null && login.getCodTecnico() != null) {
            Intent intent;
            if (Functions.isConectado(activity)) {
                if (login.getDataLogin() == null || Functions.validaLogin(login.getDataLogin())) {
                    // The login date is refreshed only when the server confirms the session, so a
                    // refused or failed check is asked again on the next start.
                    validateLogin(activity, login);
                    return;
                }
            }
            // Reached when offline, or when online but Functions.validaLogin rejects the stored
            // date; no server check is made in either case.
            intent = new Intent(activity, MainActivity.class);
            activity.startActivity(intent);
        } else {
            activity.getProgressBar().setVisibility(View.INVISIBLE);
        }
    }

    /**
     * The username is lower-cased before both the local lookup and the remote login, and the
     * password is used as typed. A stored login with a technician code is revalidated with the
     * server when online, and opens MainActivity without any network call when offline.
     */
    public static void performLogin(final LoginActivity activity) {
        activity.getProgressBar().setVisibility(View.VISIBLE);
        try {
            String usuario = activity.getUserText().getText().toString().toLowerCase();
            String senha = activity.getPasswdText().getText().toString();

            Login login = LoginBox.findByCredentials(usuario, senha);
            // A missing local match, or a match without a technician code, needs a full remote
            // login; otherwise the stored record is reused.
            if (login == null || login.getCodTecnico() == null) {
                if (Functions.isConectado(activity)) {
                    final String finalUsuario = usuario;
                    final String finalSenha = senha;

                    LoginService.login(new Login(usuario, senha)).enqueue(new Callback<LoginRetorno>() {
                        @Override
                        public void onResponse(@NonNull Call<LoginRetorno> call,
                                               @NonNull Response<LoginRetorno> response) {
                            String errorMsg;

                            // Only a successful HTTP response whose body has no error field counts
                            // as a login. A body with an error shows the server's own text, and
                            // any other reply shows the generic validation message.
                            if (response.isSuccessful()) {
                                if (response.body() != null && response.body().getError() == null) {
                                    LoginRetorno retorno = response.body();
                                    Functions.setLogin(activity, finalUsuario);

                                    // The progress bar stays visible here; saveLoginData either
                                    // opens MainActivity or, on a failure with a message, hides
                                    // it.
                                    saveLoginData(activity, retorno, finalUsuario, finalSenha);
                                    return;
                                } else if (response.body() != null && response.body().getError() != null) {
                                    errorMsg = response.body().getError();
                                } else {
                                    errorMsg = activity.getString(R.string.nao_possivel_validar_login);
                                }
                            } else {
                                errorMsg = activity.getString(R.string.nao_possivel_validar_login);
                            }

                            activity.showError(errorMsg);
                            activity.getProgressBar().setVisibility(View.INVISIBLE);
                        }

                        @Override
                        public void onFailure(@NonNull Call<LoginRetorno> call, @NonNull Throwable throwable) {
                            throwable.printStackTrace();
                            activity.showError(activity.getString(R.string.erro_comunicar_servidor));
                            activity.getProgressBar().setVisibility(View.INVISIBLE);
                        }
                    });
                } else {
                    // Offline with no usable stored login, nothing can be checked, so the user is
                    // asked to connect.
                    activity.showError(activity.getString(R.string.conectado_internet));
                    activity.getProgressBar().setVisibility(View.INVISIBLE);
                }
            } else if (Functions.isConectado(activity)) {
                validateLogin(activity, login);
            } else {
                activity.startActivity(new Intent(activity, MainActivity.class));
            }
        } catch (Exception e) {
            Functions.DialogPers(activity, activity.getString(R.string.ERROR_APP),
                    activity.getString(R.string.btn_ok), activity);
            e.printStackTrace();
        }
    }

    /**
     * Runs only from the login callback after an accepted response. Functions.delDBAll is called
     * before anything is saved, and the new Login keeps the typed password with the current time
     * as its login date.
     */
    private static void saveLoginData(final LoginActivity activity, LoginRetorno retorno,
                                      String usuario, String senha) {
        try {
            Functions.delDBAll();

            Login login;
            // integraSap is true only for the exact string "1": "1" gives true, while "0", "true"
            // or null give false.
            login = new Login(retorno.getCodTecnico(), retorno.getNomeTecnico(),
                    usuario, senha, DateUtils.currentMillis(),
                    retorno.getIntegraSap() != null && retorno.getIntegraSap().equals("1"),
                    retorno.getDepositoSAP(), retorno.getHorarioReverter(),
                    retorno.isExecutaOrdemAgendamento(), retorno.isRealizaExecucaoOrdem());

            // Any exception while copying the SAP branches is replaced by one carrying the
            // localized message, so the outer catch shows that text in a dialog.
            try {
                if (login.getIntegraSap()) {
                    login.setFiliaisSAP(retorno.getFiliaisSAP());
                }
            } catch (Exception e) {
                throw new Exception(activity.getString(R.string.erro_idfilial_tecnico_login));
            }

            // Unlike equipment and materials, the service order list has no fallback: a null
            // wrapper or list throws and is handled by the outer catch.
            final List<Atendimento> atendimentos = retorno.getAtendimentos().getAtendimentos();
            final List<Equipamento> equipamentos;
            final List<Material> materiais;

            // A missing wrapper gives an empty list, but the wrapped list itself may still be
            // null, which is why the loops and saves below check for null again.
            if (retorno.getPatrimonioTecnico() != null) {
                equipamentos = retorno.getPatrimonioTecnico().getEquipamentos();
            } else {
                equipamentos = new ArrayList<>();
            }

            if (retorno.getMateriaisTecnico() != null) {
                materiais = retorno.getMateriaisTecnico().getMateriais();
            } else {
                materiais = new ArrayList<>();
            }

            LoginBox.save(login);

            if (materiais != null) {
                for (int i = 0; i < materiais.size(); i++) {
                    materiais.get(i).setCodTecnico(login.getCodTecnico());
                }
            }

            if (equipamentos != null) {
                for (int i = 0; i < equipamentos.size(); i++) {
                    equipamentos.get(i).setCodTecnico(login.getCodTecnico());
                }
            }

            // Each service order gets its own StatusTecnicoAtendimento, the technician code and an
            // open state before its closing options are checked.
            for (int i = 0; i < atendimentos.size(); i++) {
                StatusTecnicoAtendimentoRepository.save(
                        new StatusTecnicoAtendimento(atendimentos.get(i).getCodAtendimento()));

                atendimentos.get(i).setCodTecnico(login.getCodTecnico());
                atendimentos.get(i).setFechado(false);

                // Orders already flagged with an error keep their flag and closing list. Otherwise
                // a non-empty list gets a placeholder Fechamento with code -100 at index 0, so two
                // closings from the server become three with the placeholder first; an empty or
                // null list marks the order as in error with a message for the technician.
                if (!atendimentos.get(i).isComErro()) {
                    if (atendimentos.get(i).getFechamentos() != null
                            && !atendimentos.get(i).getFechamentos().isEmpty()) {
                        atendimentos.get(i).getFechamentos().add(0,
                                new Fechamento(-100L, "SELECIONE"));
                    } else {
                        atendimentos.get(i).setComErro(true);
                        atendimentos.get(i).setMotivoErro(
                                "Não possui nenhum fechamento configurado, favor verificar com seu coordenador para corrigir.");
                    }
                }
            }

            // Each list is written only when it has entries; MainActivity opens only after all of
            // them are stored.
            if (equipamentos != null && equipamentos.size() > 0) {
                EquipamentoRepository.saveAll(equipamentos);
            }

            if (materiais != null && materiais.size() > 0) {
                MaterialRepository.saveAll(materiais);
            }

            if (atendimentos.size() > 0) {
                AtendimentoRepository.saveAll(atendimentos);
            }

            activity.startActivity(new Intent(activity, MainActivity.class));
        } catch (Exception e) {
            // An exception with a null message shows no dialog and leaves the progress bar as it
            // is, but the stored data and images are reset either way.
            if (e.getMessage() != null) {
                Functions.DialogPers(activity, e.getMessage(), activity.getString(R.string.btn_ok));
                activity.hideProgress();
            }
            e.printStackTrace();
            Functions.resetDataBaseAndImages(activity);
        }
    }

    /**
     * The session counts as valid only for a successful response whose body is valid and not
     * marked as an error. Every outcome, including an exception thrown while enqueuing, hides the
     * progress bar, and a refused or failed check shows no message and leaves the user on
     * LoginActivity.
     */
    private static void validateLogin(final LoginActivity activity, Login login) {
        try {
            LoginService.validateLogin(login).enqueue(new Callback<ValidaLoginResponse>() {
                @Override
                public void onResponse(@NonNull Call<ValidaLoginResponse> call,
                                       @NonNull Response<ValidaLoginResponse> response) {
                    if (response.isSuccessful() && response.body() != null &&
                            response.body().isValido() && !response.body().isErro()) {
                        login.setDataLogin(DateUtils.currentMillis());
                        LoginBox.save(login);
                        activity.startActivity(new Intent(activity, MainActivity.class));
                    }

                    activity.hideProgress();
                }

                @Override
                public void onFailure(@NonNull Call<ValidaLoginResponse> call, @NonNull Throwable throwable) {
                    throwable.printStackTrace();
                    activity.hideProgress();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            activity.hideProgress();
        }
    }
}
