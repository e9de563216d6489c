/*
 * Shows the onboarding pages inside a fragment. newInstance stores the page list in the arguments,
 * onCreate reads it back, and onCreateView inflates the layout and builds an OnboardingView on its
 * root, handing it the pages and the stored listeners. Listeners set before onCreateView reach the
 * view. setSwipeEnabled needs the view to exist first.
 */
package br.net.rallazo.onboarding;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import br.net.rallazo.onboarding.listener.NextPageListener;
import br.net.rallazo.onboarding.listener.OnboardingFinishListener;
import br.net.rallazo.onboarding.listener.PageChangeListener;
import br.net.rallazo.tecnico.megabit.R;

import java.util.ArrayList;

public class OnboardingFragment extends Fragment {

    /**
     * The list is stored as a Serializable under "elements". ArrayList and OnboardingPage are both
     * Serializable, so the pages survive the fragment's arguments being saved and restored.
     */
    public static OnboardingFragment newInstance(ArrayList<OnboardingPage> pages) {
        OnboardingFragment fragment = new OnboardingFragment();
        Bundle args = new Bundle();
        // Adicionando os elementos da lista como elemento serializado
        args.putSerializable("elements", pages);
        fragment.setArguments(args);
        return fragment;
    }

    private ArrayList<OnboardingPage> pages;
    private PageChangeListener pageListener;
    /**
     * Created in onCreateView and null before it. Despite its name, it holds the OnboardingView.
     */
    private OnboardingView swipeListener;
    private NextPageListener nextListener;
    private OnboardingFinishListener finishListener;

    public void setPageListener(PageChangeListener pageListener) {
        this.pageListener = pageListener;
    }

    /**
     * Forwards to the OnboardingView, which exists only after onCreateView. Calling earlier throws
     * a NullPointerException.
     */
    public void setSwipeEnabled(boolean swipeEnabled) {
        this.swipeListener.setSwipeEnabled(swipeEnabled);
    }

    public void setFinishListener(OnboardingFinishListener finishListener) {
        this.finishListener = finishListener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, pages stays null and is passed as null to OnboardingView.
        if (getArguments() != null) {
            // Unchecked cast. It relies on newInstance having stored an ArrayList of
            // OnboardingPage under the same key.
            pages = (ArrayList<OnboardingPage>) getArguments().get("elements");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.onboarding_main_layout, container, false);
        // The view gets the application context rather than the activity.
        swipeListener = new OnboardingView(view.findViewById(R.id.onboardingRootView), pages, this.getActivity().getApplicationContext());
        // Listeners are copied into the view once, here. Changing a fragment field after the view
        // exists does not reach the view.
        swipeListener.setPageListener(pageListener);
        swipeListener.setNextListener(nextListener);
        swipeListener.setFinishListener(finishListener);
        return view;
    }
}
