/*
 * Shows a panel with the local and remote device names and IP addresses, plus a live
 * connection-delay line, all read from the activity-scoped SessionViewModel. The fragment
 * lifecycle runs onCreate before onViewCreated, and onViewCreated depends on the viewModel that
 * onCreate assigns. The four device and IP labels are filled once from the current LiveData
 * values. The delay label is kept current by a HeartBeatObserver tied to the view lifecycle.
 * dismiss removes the fragment through its parent manager.
 */
package app.session.frag;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.ll.app.dfly.R;
import com.quavetia.app.transfer.bo.ServerInfo;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelProvider;

import app.transfer.session.view.SessionViewModel;
import app.ui.sheet.Dismissable;

public class SessionInfoFragment extends Fragment implements Dismissable {

    public SessionViewModel viewModel;

    public TextView localDeviceInfo;
    public TextView localIpInfo;
    public TextView remoteDeviceInfo;
    public TextView remoteIpInfo;
    /**
     * Written by HeartBeatObserver; it is assigned in onViewCreated before the observer is
     * registered, so the observer never sees it unset.
     */
    public TextView connectDelayInfo;

    @Override
    public boolean dismiss() {
        FragmentManager manager = getParentFragmentManager();
        FragmentTransaction ta = manager.beginTransaction();
        ta.remove(this);
        ta.commit();
        // Always reports the dismissal as handled, because the remove transaction is only
        // committed here and not awaited.
        return true;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Giving the root a click listener makes it clickable, so taps on the panel stop at the
        // root instead of reaching views underneath.
        view.setOnClickListener(EmptyClickListener.instance);
        localDeviceInfo = view.findViewById(R.id.tip_local_device_info);
        localIpInfo = view.findViewById(R.id.tip_local_ip_info);
        remoteDeviceInfo = view.findViewById(R.id.tip_remote_device_info);
        remoteIpInfo = view.findViewById(R.id.tip_remote_ip_info);
        connectDelayInfo = view.findViewById(R.id.tip_connect_delay_info);

        // A null value yields an empty label, and later changes to these four values do not update
        // the panel.
        ServerInfo localInfo = viewModel.localInfo.getValue();
        localDeviceInfo.setText(localInfo != null ? localInfo.getDevice().toString() : "");

        String localDeviceIp = viewModel.localIp.getValue();
        localIpInfo.setText(localDeviceIp != null ? localDeviceIp : "");

        ServerInfo remoteInfo = viewModel.remoteInfo.getValue();
        remoteDeviceInfo.setText(remoteInfo != null ? remoteInfo.getDevice().toString() : "");

        String remoteDeviceIp = viewModel.remoteIp.getValue();
        remoteIpInfo.setText(remoteDeviceIp != null ? remoteDeviceIp : "");

        SessionViewModel vm = viewModel;
        // The view's lifecycle owner ends delivery when the view is destroyed, so the observer
        // does not keep writing to the TextViews of a torn-down view.
        LifecycleOwner lifecycle = getViewLifecycleOwner();
        HeartBeatObserver observer = new HeartBeatObserver(this);
        vm.heartBeat.observe(lifecycle, observer);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Scoped to the activity, so this fragment gets the same SessionViewModel instance as the
        // activity and anything else that uses that scope.
        viewModel = new ViewModelProvider(requireActivity()).get(SessionViewModel.class);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_session_info, container, false);
    }
}
