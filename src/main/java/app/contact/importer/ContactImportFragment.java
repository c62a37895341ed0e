/*
 * Hosts the contact import screen: three pager tabs for new, merge and already-existing contacts,
 * backed by view models scoped to the activity so that fragments such as ContactMergeFragment,
 * which also ask requireActivity(), get the same instances. onCreate fetches the view models.
 * onViewCreated wires the pager, checks the read and write contacts permissions, and then either
 * starts importContacts or requests the permissions; after that it observes loadState through
 * ImportStateObserver, which fills the tab lists and titles. A refused permission shows a message
 * dialog, and closing that dialog posts refreshTask.
 */
package app.contact.importer;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import app.ui.sheet.LoadingDialogFragment;
import app.ui.sheet.MessageDialogFragment;
import app.transfer.contact.importer.ContactImportViewModel;
import app.transfer.contact.importer.ContactSelectionViewModel;
import app.transfer.contact.importer.MergeSelectionViewModel;
import app.transfer.contact.importer.SelectedContactViewModel;

import com.ll.app.dfly.R;
import com.quavetia.app.base.ui.viewpager.TabPageIndicator;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.lifecycle.ViewModelProvider;

import java.util.Arrays;

public class ContactImportFragment extends Fragment {

    public static final String TAG = ContactImportFragment.class.getSimpleName();
    public TabPageIndicator tabIndicator;
    public ViewPager viewPager;
    public ContactImportViewModel importViewModel;
    public SelectedContactViewModel newContactsViewModel;
    public ContactSelectionViewModel existingContactsViewModel;
    public MergeSelectionViewModel mergeContactsViewModel;
    /**
     * Reused across load-state changes; ImportStateObserver checks isAdded before showing or
     * dismissing it.
     */
    public LoadingDialogFragment loadingDialog = new LoadingDialogFragment();
    /**
     * Run on the UI thread by ImportDismissListener after the permission tip dialog closes.
     */
    public final Runnable refreshTask = new ImportRefreshTask(this);

    /**
     * ImportStateObserver rewrites these titles with counts, e.g. "新导入 3"; the array length also
     * fixes the page count at 3.
     */
    public String[] tabTitles = new String[]{"新导入", "合并", "已存在"};

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_contact_import, container, false);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // 1000 is the request code used in onViewCreated.
        if (requestCode == 1000) {
            Log.d(TAG, "permission: result " + Arrays.toString(grantResults));
            // status only feeds the log line; the dialog below always shows the same combined
            // message.
            String status = "";
            // Results follow the order requested in onViewCreated: index 0 is read and index 1 is write. Both
            // must be granted before the import starts.
            // An interrupted request delivers empty arrays and is taken as denied.
            if (grantResults.length == 2 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                if (grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                    importViewModel.importContacts(requireContext().getContentResolver());
                    return;
                } else {
                    status = "需要写联系人权限";
                }
            } else {
                status = "需要读取联系人权限";
            }
            Log.d(TAG, status);
            MessageDialogFragment dialog = MessageDialogFragment.newInstance("需要读写联系人权限", 3000L);
            // Dismissing the tip triggers refreshTask through ImportDismissListener.
            dialog.dismissListener = new ImportDismissListener(this);
            dialog.show(getParentFragmentManager(), "tip");
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        tabIndicator = view.findViewById(R.id.tab_indicator);
        viewPager = view.findViewById(R.id.contact_class_tab);
        ContactTabAdapter pagerAdapter = new ContactTabAdapter();
        viewPager.setAdapter(pagerAdapter);
        tabIndicator.setViewPager(viewPager);
        int hasReadPermission = ContextCompat.checkSelfPermission(this.requireActivity(), Manifest.permission.READ_CONTACTS);
        int hasWritePermission = ContextCompat.checkSelfPermission(this.requireActivity(), Manifest.permission.WRITE_CONTACTS);
        // PERMISSION_GRANTED is 0 and PERMISSION_DENIED is -1, so the sum is 0 only when both are
        // granted; one denial gives -1, two give -2.
        if (hasReadPermission + hasWritePermission != PackageManager.PERMISSION_GRANTED) {
            // We don't have permission so prompt the user
            requestPermissions(
                    new String[]{
                            Manifest.permission.READ_CONTACTS,
                            Manifest.permission.WRITE_CONTACTS
                    },
                    1000);
        } else {
            importViewModel.importContacts(requireContext().getContentResolver());
        }
        // LiveData hands the latest state to this observer once the view is active, so a state
        // change made by importContacts before registration is not lost.
        importViewModel.loadState.observe(getViewLifecycleOwner(), new ImportStateObserver(this));
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Scoped to the activity rather than this fragment, so the instances outlive tab page
        // recreation and are shared with the tab fragments.
        importViewModel = new ViewModelProvider(requireActivity()).get(ContactImportViewModel.class);
        newContactsViewModel = new ViewModelProvider(requireActivity()).get(SelectedContactViewModel.class);
        mergeContactsViewModel = new ViewModelProvider(requireActivity()).get(MergeSelectionViewModel.class);
        existingContactsViewModel = new ViewModelProvider(requireActivity()).get(ContactSelectionViewModel.class);
    }

    public class ContactTabAdapter extends FragmentStatePagerAdapter {
        public ContactTabAdapter() {
            // The child manager is used because the pages are nested in this fragment; with
            // BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT only the visible page reaches the resumed
            // state.
            super(ContactImportFragment.this.getChildFragmentManager(), BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Reads the array live, so counts written by ImportStateObserver show up once
            // tabIndicator.notifyDataSetChanged runs.
            return ContactImportFragment.this.tabTitles[position];
        }

        @Override
        public int getCount() {
            return ContactImportFragment.this.tabTitles.length;
        }

        @Override
        public Fragment getItem(int position) {
            // Position 0 is new contacts and 1 is merge; any other position (in practice 2) is the
            // already-existing list. Each page gets an empty arguments bundle.
            if (position == 0) {
                Fragment fragment = new ContactImportNewFragment();
                fragment.setArguments(new Bundle());
                return fragment;
            } else if (position == 1) {
                Fragment fragment = new ContactMergeFragment();
                fragment.setArguments(new Bundle());
                return fragment;
            } else {
                Fragment fragment = new ContactImportSameFragment();
                fragment.setArguments(new Bundle());
                return fragment;
            }
        }
    }
}
