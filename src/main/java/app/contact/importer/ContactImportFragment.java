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

/**
 * Hosts the new, merge and existing contact tabs. Asks for both read and write contact permission,
 * then starts the import.
 */
public class ContactImportFragment extends Fragment {

    public static final String TAG = ContactImportFragment.class.getSimpleName();
    public TabPageIndicator tabIndicator;
    public ViewPager viewPager;
    public ContactImportViewModel importViewModel;
    public SelectedContactViewModel newContactsViewModel;
    public ContactSelectionViewModel existingContactsViewModel;
    public MergeSelectionViewModel mergeContactsViewModel;
    /**
     * Created along with the fragment and reused for every loading state.
     */
    public LoadingDialogFragment loadingDialog = new LoadingDialogFragment();
    /**
     * Runs when the permission message dialog is dismissed.
     */
    public final Runnable refreshTask = new ImportRefreshTask(this);

    /**
     * Base titles. ImportStateObserver overwrites them with counts, and their length sets the
     * number of tabs.
     */
    public String[] tabTitles = new String[]{"新导入", "合并", "已存在"};

    @Override
    public View W(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_contact_import, container, false);
    }

    @Override
    public void l0(int requestCode, String[] permissions, int[] grantResults) {
        // 1000 is the request code used in q0.
        if (requestCode == 1000) {
            Log.d(TAG, "permission: result " + grantResults[0]);
            String status = "";
            // Results follow the order requested in q0: index 0 is read and index 1 is write. Both
            // must be granted before the import starts.
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                if (grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                    importViewModel.importContacts(x0().getContentResolver());
                    return;
                } else {
                    status = "需要写联系人权限";
                }
            } else {
                status = "需要读取联系人权限";
            }
            Log.d(TAG, status);
            // On denial a message dialog is shown, and dismissing it runs refreshTask through
            // ImportDismissListener.
            MessageDialogFragment dialog = MessageDialogFragment.newInstance("需要读写联系人权限", 3000L);
            dialog.dismissListener = new ImportDismissListener(this);
            dialog.P0(t(), "tip");
        }
    }

    @Override
    public void q0(View view, Bundle savedInstanceState) {
        tabIndicator = view.findViewById(R.id.tab_indicator);
        viewPager = view.findViewById(R.id.contact_class_tab);
        ContactTabAdapter pagerAdapter = new ContactTabAdapter();
        viewPager.setAdapter(pagerAdapter);
        tabIndicator.setViewPager(viewPager);
        int hasReadPermission = d.h.c.a.a(this.v0(), Manifest.permission.READ_CONTACTS);
        int hasWritePermission = d.h.c.a.a(this.v0(), Manifest.permission.WRITE_CONTACTS);
        // PERMISSION_GRANTED is 0 and PERMISSION_DENIED is -1, so the sum is 0 only when both are
        // granted. For example, 0 + -1 = -1 asks again.
        if (hasReadPermission + hasWritePermission != PackageManager.PERMISSION_GRANTED) {
            // We don't have permission so prompt the user
            d.h.b.a.d(this.v0(),
                    new String[]{
                            Manifest.permission.READ_CONTACTS,
                            Manifest.permission.WRITE_CONTACTS
                    },
                    1000);
        } else {
            importViewModel.importContacts(x0().getContentResolver());
        }
        // Registered in both branches, so an import started later from the permission result is
        // observed too.
        importViewModel.loadState.e(F(), new ImportStateObserver(this));
    }


    @Override
    public void S(Bundle savedInstanceState) {
        super.S(savedInstanceState);
        // ContactMergeFragment looks up MergeSelectionViewModel the same way. The lists set by
        // ImportStateObserver reach that tab only when both lookups return the same instance.
        importViewModel = new d.n.y(v0()).a(ContactImportViewModel.class);
        newContactsViewModel = new d.n.y(v0()).a(SelectedContactViewModel.class);
        mergeContactsViewModel = new d.n.y(v0()).a(MergeSelectionViewModel.class);
        existingContactsViewModel = new d.n.y(v0()).a(ContactSelectionViewModel.class);
    }

    public class ContactTabAdapter extends d.l.b.w {
        public ContactTabAdapter() {
            super(ContactImportFragment.this.j(), 1);
        }

        @Override
        public CharSequence d(int position) {
            return ContactImportFragment.this.tabTitles[position];
        }

        @Override
        public int c() {
            return ContactImportFragment.this.tabTitles.length;
        }

        /**
         * Position 0 is new contacts and 1 is merge. Every other position is the existing contacts
         * page.
         */
        @Override
        public Fragment i(int position) {
            if (position == 0) {
                Fragment fragment = new ContactImportNewFragment();
                fragment.B0(new Bundle());
                return fragment;
            } else if (position == 1) {
                Fragment fragment = new ContactMergeFragment();
                fragment.B0(new Bundle());
                return fragment;
            } else {
                Fragment fragment = new ContactImportSameFragment();
                fragment.B0(new Bundle());
                return fragment;
            }
        }
    }
}
