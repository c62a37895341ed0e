/*
 * Shows the merge tab: a list of selectable contacts to merge into the device, plus a commit
 * button whose label counts the selection. The list and its selection flags live in the
 * activity-scoped MergeSelectionViewModel, and MergeListObserver copies each new list into the
 * adapter and calls updateCount. Tapping the button runs MergeCommitListener, which processes the
 * checked items and reports progress through mergeProgressViewModel.
 */
package app.contact.importer;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.transfer.contact.importer.ImportViewModel;
import app.transfer.contact.importer.MergeSelectionViewModel;
import app.ui.dialog.SimpleDividerDecoration;
import app.ui.dialog.contact.MergeContactAdapter;

import com.ll.app.dfly.R;

import java.util.Locale;
import androidx.lifecycle.ViewModelProvider;

public class ContactMergeFragment extends Fragment {

    public MergeSelectionViewModel mergeContactsViewModel;
    public ImportViewModel mergeProgressViewModel;
    /**
     * Created once per fragment instance and kept if the view is recreated; MergeListObserver
     * refills its items.
     */
    public MergeContactAdapter adapter = new MergeContactAdapter(true);
    public TextView countText;
    public RecyclerView recyclerView;
    public final View.OnClickListener commitListener = new MergeCommitListener(this);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_contact_import_merge, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Pixel size of the dp1 dimension resource; the divider below receives 60 times this
        // value, e.g. 180 when it is 3.
        int span = requireContext().getResources().getDimensionPixelSize(R.dimen.dp1);

        countText = view.findViewById(R.id.btn_commit);
        // countText is the commit button itself, so its text doubles as the selection counter.
        countText.setOnClickListener(commitListener);
        recyclerView = view.findViewById(R.id.contact_import_merge);
        // requires an attached context
        requireContext();
        recyclerView.setLayoutManager(new LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false));
        recyclerView.setAdapter(adapter);
        // 0xFFCECECE is an opaque grey in ARGB.
        recyclerView.addItemDecoration(new SimpleDividerDecoration(0xFFCECECE, 60 * span));
        adapter.listener = new MergeSelectionCallback(this);
        // Observing with the view lifecycle drops the observer when the view is destroyed and adds
        // it again on recreation; the first delivery also sets the button label.
        mergeContactsViewModel.mergeItems.observe(getViewLifecycleOwner(), new MergeListObserver(this));
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // onViewCreated and the commit listener both use these fields, so they must be set before either
        // runs.
        mergeContactsViewModel = new ViewModelProvider(requireActivity()).get(MergeSelectionViewModel.class);
        mergeProgressViewModel = new ViewModelProvider(requireActivity()).get(ImportViewModel.class);
    }

    /**
     * Needs countText, so call it only after onViewCreated. Shows selected over total, e.g. 2 of 5 checked
     * gives "( 2 / 5 )". A null list counts as 0.
     */
    public static void updateCount(ContactMergeFragment mergeFragment) {
        mergeFragment.countText.setText(String.format(Locale.CHINA, "合并到本机 ( %d / %d )", mergeFragment.mergeContactsViewModel.getSelectedCount(), mergeFragment.mergeContactsViewModel.mergeItems.getValue() != null ? mergeFragment.mergeContactsViewModel.mergeItems.getValue().size() : 0));
    }
}
