/*
 * Shows a non-selectable contact list that mirrors the activity-scoped
 * ContactSelectionViewModel.contacts. onCreate gets the view model, and onViewCreated sets up the
 * list and an observer that copies each new value into the adapter.
 */
package app.contact.importer;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.dialog.SimpleDividerDecoration;
import app.ui.dialog.contact.ContactAdapter;
import app.transfer.contact.importer.ContactSelectionViewModel;

import com.ll.app.dfly.R;

public class ContactImportSameFragment extends Fragment {
    public RecyclerView sameList;
    public ContactSelectionViewModel viewModel;
    /**
     * Built with false here, while the import fragment builds its adapter with true.
     */
    public ContactAdapter adapter = new ContactAdapter(false);

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        int dp1 = requireContext().getResources().getDimensionPixelSize(R.dimen.dp1);

        sameList = view.findViewById(R.id.contact_import_same);
        sameList.setLayoutManager(new LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false));
        sameList.setAdapter(adapter);
        sameList.addItemDecoration(new SimpleDividerDecoration(0xFFCECECE, 60 * dp1));

        // NewContactsObserver replaces the adapter's items on every change and gets the current
        // value as soon as the view lifecycle starts.
        this.viewModel.contacts.observe(getViewLifecycleOwner(), new NewContactsObserver(this));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The activity scope shares this instance with every other fragment of the same activity
        // that asks for it.
        viewModel = new ViewModelProvider(requireActivity()).get(ContactSelectionViewModel.class);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_contact_import_same, container, false);
    }
}
