/*
 * Shows a selectable contact list and a commit button whose label counts selected contacts against
 * all listed items. onCreate takes both view models from the activity, so onViewCreated can use
 * them when it wires the list, divider, selection callback and an observer of importModel.items.
 * Clicks on the commit button go to an ImportCommitListener that holds this fragment.
 */
package app.contact.importer;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.dialog.SimpleDividerDecoration;
import app.ui.dialog.contact.ContactAdapter;
import app.transfer.contact.importer.ImportViewModel;
import app.transfer.contact.importer.SelectedContactViewModel;

import com.ll.app.dfly.R;

import java.util.List;
import java.util.Locale;

public class ContactImportNewFragment extends Fragment {
    public RecyclerView importList;
    public TextView commitButton;
    public final View.OnClickListener commitClickListener = new ImportCommitListener(this);
    public ContactAdapter adapter = new ContactAdapter(true);
    public SelectedContactViewModel importModel;
    public ImportViewModel progressModel;

    // Shows "selected / total" on the commit button
    public static void updateCommitText(ContactImportNewFragment fragment) {
        List<?> items = fragment.importModel.items.getValue();
        // A null items list counts as a total of 0; with 3 selected out of 10 items the label ends
        // in "( 3 / 10 )". Locale.CHINA fixes how %d is formatted whatever the device locale.
        // Needs commitButton and importModel set, so it only works after onViewCreated.
        fragment.commitButton.setText(String.format(Locale.CHINA, "保存到本机 ( %d / %d )", fragment.importModel.getSelectedContacts().size(), items != null ? items.size() : 0));
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // The divider's 60 is scaled by this size; with dp1 = 3 px it becomes 180 px.
        int dp1 = requireContext().getResources().getDimensionPixelSize(R.dimen.dp1);

        commitButton = view.findViewById(R.id.btn_commit);
        commitButton.setOnClickListener(commitClickListener);

        importList = view.findViewById(R.id.contact_import_news);
        importList.setLayoutManager(new LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false));
        importList.setAdapter(adapter);
        importList.addItemDecoration(new SimpleDividerDecoration(0xFFCECECE, 60 * dp1));
        adapter.listener = new ContactSelectionCallback(this);

        // Bound to the view lifecycle, so the observer stops when the view is destroyed and is
        // registered again with each new view.
        importModel.items.observe(getViewLifecycleOwner(), new ContactListObserver(this));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Scoped to the activity, so fragments of the same activity get the same instances.
        importModel = new ViewModelProvider(requireActivity()).get(SelectedContactViewModel.class);
        progressModel = new ViewModelProvider(requireActivity()).get(ImportViewModel.class);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_contact_import_new, container, false);
    }
}
