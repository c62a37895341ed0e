/*
 * Lists the contacts held by the activity-scoped ContactImportViewModel. onCreate must run first,
 * because onViewCreated reads viewModel.contacts.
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

import app.transfer.contact.importer.ContactImportViewModel;
import contact.list.ContactListAdapter;

import com.ll.app.dfly.R;

public class ContactViewFragment extends Fragment {
    public RecyclerView contactList;
    public ContactImportViewModel viewModel;
    public ContactListAdapter adapter;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // The adapter gets the value held at view creation. contacts is never observed here, so a
        // later setValue does not reach this list.
        adapter = new ContactListAdapter(viewModel.contacts.getValue());

        contactList = view.findViewById(R.id.contact_list);
        contactList.setLayoutManager(new LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false));
        contactList.setAdapter(adapter);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        viewModel = new ViewModelProvider(requireActivity()).get(ContactImportViewModel.class);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_contact_view, container, false);
    }
}
