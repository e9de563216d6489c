/*
 * Shows a dialog with a title, an error and a reason, plus an OK button that is the only way to
 * close it. The texts come from the constructor fields, or from the arguments bundle when all
 * three fields are null, as after recreation through the no-arg constructor. onCreateView inflates
 * and binds the views through ButterKnife and resolves the texts. onViewCreated then writes the
 * texts into the bound views and wires the button.
 */
package br.net.rallazo.Activity.Fragment;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import br.net.rallazo.tecnico.megabit.R;

import butterknife.BindView;
import butterknife.ButterKnife;

/**
 * Modal dialog showing a title, an error and a reason. The three texts are set by the constructor,
 * and newInstance also keeps them in the arguments bundle, so they survive recreation.
 */
public class ErroAtendimento extends DialogFragment {

    private Activity activity;
    private String titulo;
    private String erroMensagem;
    private String motivoMensagem;

    @BindView(R.id.titulo)
    TextView tituloTV;
    @BindView(R.id.erro)
    TextView erroTV;
    @BindView(R.id.motivo)
    TextView motivoTV;
    @BindView(R.id.ok)
    Button ok;

    /**
     * The framework calls this when it recreates the fragment, so the activity and the three texts
     * start as null.
     */
    public ErroAtendimento() {
    }

    /**
     * A fragment built here but not through newInstance has no arguments, so its texts are lost if
     * it is recreated.
     */
    public ErroAtendimento(Activity act, String t, String em, String mm) {
        this.activity = act;
        this.titulo = t;
        this.erroMensagem = em;
        this.motivoMensagem = mm;
    }

    private void fechar(View v) {
        dismiss();
    }

    /**
     * The title, error and reason texts go into the arguments bundle as well as the fields the
     * constructor sets.
     */
    public static ErroAtendimento newInstance(Activity activity, String title, String erroMensagem, String motivo) {
        ErroAtendimento progressFragment = new ErroAtendimento(activity, title, erroMensagem, motivo);
        Bundle args = new Bundle();
        args.putString("title", title);
        args.putString("erro", erroMensagem);
        args.putString("motivo", motivo);
        progressFragment.setArguments(args);
        return progressFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View dialog = inflater.inflate(R.layout.dialog_error_atendimento, container);
        ButterKnife.bind(this, dialog);

        // The back key and taps outside do not close the dialog, so the OK button's listener
        // calling fechar is the only way out.
        this.setCancelable(false);

        // The activity is null after recreation, so the host activity is used instead.
        if (this.activity == null) {
            this.activity = getActivity();
        }
        Bundle args = getArguments();
        // The bundle is read only when all three fields are null, so one non-null value from the
        // constructor means the bundle is ignored.
        if (this.titulo == null && this.erroMensagem == null && this.motivoMensagem == null && args != null) {
            this.titulo = args.getString("title");
            this.erroMensagem = args.getString("erro");
            this.motivoMensagem = args.getString("motivo");
        }

        Display display = this.activity.getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);

        return dialog;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // A transparent window background lets the inflated layout supply the visible frame.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        this.ok.setOnClickListener(o -> fechar(o));

        this.tituloTV.setText(this.titulo);
        this.erroTV.setText(this.erroMensagem);
        this.motivoTV.setText(this.motivoMensagem);
    }
}
