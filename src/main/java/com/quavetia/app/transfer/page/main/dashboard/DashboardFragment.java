/*
 * Shows the dashboard's session list: a vertical RecyclerView whose GenericAdapter is built from a
 * DashboardSessionAdapter, plus an empty-state tip and an empty-state action view. The
 * SessionListViewModel comes from the hosting activity's ViewModelProvider in onCreate, so other
 * fragments of that activity get the same instance. onViewCreated then binds the views, sets up
 * the list and starts observing the view model's sessions LiveData.
 */
package com.quavetia.app.transfer.page.main.dashboard;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ll.app.dfly.R;
import com.quavetia.app.transfer.db.entity.Session;

import androidx.lifecycle.ViewModelProvider;

import app.main.dashboard.DashboardSessionAdapter;
import app.main.dashboard.DashboardSessionObserver;
import app.main.dashboard.NavigateHomeClickListener;
import app.main.dashboard.SessionListViewModel;
import app.ui.dialog.MarginDividerDecoration;
import app.ui.dialog.list.GenericAdapter;

public class DashboardFragment extends Fragment {

    @BindView(R.id.session_list)
    public RecyclerView vSessionList;

    @BindView(R.id.empty_tip)
    public View vEmptyTip;

    @BindView(R.id.empty_action)
    public TextView vEmptyAction;

    public GenericAdapter<Session> sessionAdapter;
    public SessionListViewModel viewModel;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_dashboard, container, false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fragment onCreate runs before onViewCreated, so viewModel is already set when the
        // observer is attached there.
        viewModel = new ViewModelProvider(requireActivity())
                .get(SessionListViewModel.class);

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Must run before any v-field is used below, because it fills those fields from the
        // inflated layout.
        ButterKnife.bind(this, view);
        DashboardSessionAdapter adapter = new DashboardSessionAdapter(this);
        sessionAdapter = new GenericAdapter<>(adapter);

        vSessionList.setLayoutManager(new LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false));
        vSessionList.setAdapter(sessionAdapter);
        vSessionList.setHasFixedSize(true);
        vSessionList.addItemDecoration(new MarginDividerDecoration(
                -4473908, 15));

        vEmptyAction.setOnClickListener(new NavigateHomeClickListener(this));

        // The fragment itself is the lifecycle owner, so updates reach DashboardSessionObserver
        // only while the fragment is started, and the observer is removed when the fragment is
        // destroyed.
        viewModel.sessions.observe(this, new DashboardSessionObserver(this));
    }

}
