/*
 * Lets the user pick one access point of a gateway while working in any of four radio closing
 * activities; instanceof checks route each read and write to the matching activity.
 * showInterfaceDialog first flags the access point whose id matches the interface already stored
 * on the atendimento. It then lists the gateway's access points through InterfaceAdapter inside a
 * full-screen dialog. Confirm asks the activity to refresh its interface display, and cancel only
 * dismisses. The public selectInterface and setConfirmEnabled let callers set the chosen access
 * point and the activity's advance button state. For any other activity type, the getters here
 * return null and the setters do nothing.
 */
package br.net.rallazo.Util.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Point;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import br.net.rallazo.Activity.Fechamento.Instalacao.Radio.FechInstRadioActivity;
import br.net.rallazo.Activity.Fechamento.Migracao.Radio.FechMigraRadioActivity;
import br.net.rallazo.Activity.Fechamento.Suporte.Radio.FechSupRadioActivity;
import br.net.rallazo.Activity.Fechamento.TransferenciaEndereco.Radio.FechTransfEndRadioActivity;
import br.net.rallazo.Class.Atendimento.Atendimento;
import br.net.rallazo.Class.Fechamento.Wifi.AccessPoint;
import br.net.rallazo.Class.Fechamento.Wifi.Gateway;
import br.net.rallazo.interfaces.adapter.InterfaceAdapter;
import br.net.rallazo.tecnico.megabit.R;

public class InterfaceDialog {

    /**
     * Returns the gateway after updating its selection flags. If the atendimento has no stored
     * interface id, the flags are left as they were. Example: with stored id 7 and access points 3
     * and 7, point 7 is flagged and passed to selectInterface, and point 3 is unflagged.
     */
    private static Gateway markSelectedInterface(Activity activity) {
        Gateway gateway = getInterfaceList(activity);
        Long id = getAtendimento(activity).getIdInterface();

        if (id != null) {
            // the interface already stored on the atendimento is selected and marked; all others are unmarked
            for (int i = 0; i < gateway.getAccessPoints().size(); i++) {
                boolean selected = id == gateway.getAccessPoints().get(i).getId();

                if (selected) {
                    selectInterface(activity, gateway.getAccessPoints().get(i));
                }
                gateway.getAccessPoints().get(i).setSelected(selected);
            }
        }
        return gateway;
    }

    /**
     * Returns null when the activity is none of the four radio closing types.
     */
    private static Atendimento getAtendimento(Activity activity) {
        if (activity instanceof FechInstRadioActivity) {
            return ((FechInstRadioActivity) activity).getAtendimento();
        }
        if (activity instanceof FechSupRadioActivity) {
            return ((FechSupRadioActivity) activity).getAtendimento();
        }
        if (activity instanceof FechMigraRadioActivity) {
            return ((FechMigraRadioActivity) activity).getAtendimento();
        }
        if (activity instanceof FechTransfEndRadioActivity) {
            return ((FechTransfEndRadioActivity) activity).getAtendimento();
        }
        return null;
    }

    /**
     * Installation and migration expose the gateway through getGateway, while support and address
     * transfer use getGatewaySelecionado; other activities get null.
     */
    private static Gateway getInterfaceList(Activity activity) {
        if (activity instanceof FechInstRadioActivity) {
            return ((FechInstRadioActivity) activity).getGateway();
        }
        if (activity instanceof FechSupRadioActivity) {
            return ((FechSupRadioActivity) activity).getGatewaySelecionado();
        }
        if (activity instanceof FechMigraRadioActivity) {
            return ((FechMigraRadioActivity) activity).getGateway();
        }
        if (activity instanceof FechTransfEndRadioActivity) {
            return ((FechTransfEndRadioActivity) activity).getGatewaySelecionado();
        }
        return null;
    }

    /**
     * The adapter receives the same list that markSelectedInterface flagged, so the stored
     * interface appears selected when the list opens.
     */
    private static void setupList(Activity activity, RecyclerView listInterface, Gateway gateway) {
        listInterface.setAdapter(new InterfaceAdapter(gateway.getAccessPoints(), activity));
        listInterface.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.VERTICAL, false));
    }

    /**
     * Each activity type refreshes through its own method name, so only the branch for the
     * activity's type takes effect.
     */
    private static void refreshActivity(Activity activity) {
        if (activity instanceof FechInstRadioActivity) {
            ((FechInstRadioActivity) activity).updateInterface();
        }
        if (activity instanceof FechSupRadioActivity) {
            ((FechSupRadioActivity) activity).atualizarInterfaceSelecionada();
        }
        if (activity instanceof FechMigraRadioActivity) {
            ((FechMigraRadioActivity) activity).updateInterface();
        }
        if (activity instanceof FechTransfEndRadioActivity) {
            ((FechTransfEndRadioActivity) activity).atualizarInterfacePreview();
        }
    }

    public static void showInterfaceDialog(Activity activity) {
        Gateway gateway = markSelectedInterface(activity);

        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_selecionar_interface, null);

        RecyclerView listInterface = view.findViewById(R.id.listInterface);
        Button cancelar = view.findViewById(R.id.cancelar);
        Button confirmar = view.findViewById(R.id.confirmar);

        setupList(activity, listInterface, gateway);

        Dialog dialog = new Dialog(activity);
        dialog.setContentView(view);
        dialog.setCancelable(false);

        cancelar.setOnClickListener(v -> {
            dialog.dismiss();
        });

        // Confirm does not pass a selection itself; it only has the activity refresh from what
        // selectInterface has already set on it.
        confirmar.setOnClickListener(v -> {
            refreshActivity(activity);
            dialog.dismiss();
        });

        // The dialog window gets the translucent grey background and is sized to the full display
        // dimensions.
        dialog.getWindow().setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.cinza_translucido));
        Display disp = activity.getWindowManager().getDefaultDisplay();

        Point tam = new Point();
        disp.getSize(tam);
        dialog.getWindow().setLayout(tam.x, tam.y);
        dialog.show();
    }

    /**
     * Installation and migration enable or disable getConfirmButton, while support and address
     * transfer use getAvancarDadosMapeamento.
     */
    public static void setConfirmEnabled(Activity activity, Boolean value) {
        if (activity instanceof FechInstRadioActivity) {
            ((FechInstRadioActivity) activity).getConfirmButton().setEnabled(value);
        }
        if (activity instanceof FechSupRadioActivity) {
            ((FechSupRadioActivity) activity).getAvancarDadosMapeamento().setEnabled(value);
        }
        if (activity instanceof FechMigraRadioActivity) {
            ((FechMigraRadioActivity) activity).getConfirmButton().setEnabled(value);
        }
        if (activity instanceof FechTransfEndRadioActivity) {
            ((FechTransfEndRadioActivity) activity).getAvancarDadosMapeamento().setEnabled(value);
        }
    }

    /**
     * Stores the access point on the activity as its chosen interface, through the same setter
     * name on all four types.
     */
    public static void selectInterface(Activity activity, AccessPoint ap) {
        if (activity instanceof FechInstRadioActivity) {
            ((FechInstRadioActivity) activity).setInterfaceSelecionada(ap);
        }
        if (activity instanceof FechSupRadioActivity) {
            ((FechSupRadioActivity) activity).setInterfaceSelecionada(ap);
        }
        if (activity instanceof FechMigraRadioActivity) {
            ((FechMigraRadioActivity) activity).setInterfaceSelecionada(ap);
        }
        if (activity instanceof FechTransfEndRadioActivity) {
            ((FechTransfEndRadioActivity) activity).setInterfaceSelecionada(ap);
        }
    }
}
