/*
 * Shows the messages of one SMS box, named by the "category" argument, with select-all and
 * cancel-all buttons and an "x / y" selection count. The view model comes from the host activity,
 * so every box fragment shares the same lists and selection sets. Setup runs in lifecycle order:
 * onCreate reads the box, onCreateView inflates the layout, onViewCreated finds the views, and
 * onActivityCreated attaches the view model, observers, listeners and adapter. Button clicks
 * change the selection sets and post to statusMessage, and the observers then call refreshCount.
 */
package sms.list.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.ll.app.dfly.R;
import com.quavetia.app.transfer.bo.sms.SmsData;

import androidx.lifecycle.ViewModelProvider;

import app.ui.dialog.list.GenericAdapter;

import sms.box.SmsBoxType;
import sms.list.vm.SmsListViewModel;
import sms.list.vm.SmsViewHolder;

import java.util.HashSet;
import java.util.List;
import java.util.Locale;

public class SmsListFragment extends Fragment {
    public RecyclerView smsRecyclerView;
    public TextView selectStatusText;
    public TextView selectAllButton;
    public TextView cancelAllButton;
    public SmsBoxType category;
    /**
     * Null until onActivityCreated, so the click listener and refreshCount depend on that step
     * having run.
     */
    public SmsListViewModel viewModel; // 用于监听数据变化
    /**
     * Declared before adapter because the adapter's initializer passes this object to its
     * constructor. Reordering the two fields would hand the adapter a null factory.
     */
    public final SmsViewHolder.SmsViewHolderFactory itemCallback = new ItemListener(this);
    public final View.OnClickListener itemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Before the categories are loaded there is nothing to select or clear.
            if (viewModel.getSmsByCategory(category) == null) {
                return;
            }
            if (v.getId() == R.id.btn_all_cancel) {
                List<SmsData> smsData = viewModel.getSmsByCategory(category);
                // Replaces this box's set instead of clearing it, then removes this box's ids from
                // the combined set, so ids chosen in other boxes stay. Example: combined {1,2,7}
                // with this box holding 1 and 2 leaves {7}.
                viewModel.selectedIdsByCategory.put(category, new HashSet<>());
                for (int i = 0; i < smsData.size(); i++) {
                    viewModel.selectedIds.remove(smsData.get(i).getId());
                }
                // LiveData does not skip equal values, so pressing cancel twice still notifies
                // SmsSelectionObserver each time.
                viewModel.statusMessage.postValue("cancelAll");
            } else if (v.getId() == R.id.btn_all_select) {
                List<SmsData> smsData = viewModel.getSmsByCategory(category);
                // Builds a fresh set of every id in the box. Pressing select-all again leaves both
                // the box set and the combined set unchanged.
                HashSet<Integer> integers = new HashSet<>();
                for (SmsData smsDatum : smsData) {
                    integers.add(smsDatum.getId());
                }
                viewModel.selectedIdsByCategory.put(category, integers);
                viewModel.selectedIds.addAll(integers);
                viewModel.statusMessage.postValue("selectAll");
            }
        }
    };
    public final GenericAdapter<SmsData> adapter = new GenericAdapter<>(itemCallback);

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // Views are looked up here because onViewCreated runs before onActivityCreated, which
        // attaches listeners to them.
        smsRecyclerView = view.findViewById(R.id.sms_list);

        selectStatusText = view.findViewById(R.id.select_status);

        selectAllButton = view.findViewById(R.id.btn_all_select);
        cancelAllButton = view.findViewById(R.id.btn_all_cancel);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_sms_list, container, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // A provider keyed on the activity returns the same instance to every fragment hosted by
        // that activity.
        viewModel = new ViewModelProvider(requireActivity()).get(SmsListViewModel.class);
        SmsListObserver listObserver = new SmsListObserver(this);
        // Both observers are tied to the fragment's lifecycle, so updates stop once the fragment
        // is destroyed.
        viewModel.categorizedSms.observe(this,listObserver);
        SmsSelectionObserver selectionObserver = new SmsSelectionObserver(this);
        viewModel.statusMessage.observe(this,selectionObserver);
        selectAllButton.setOnClickListener(itemClickListener);
        cancelAllButton.setOnClickListener(itemClickListener);
        smsRecyclerView.setAdapter(adapter);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = requireArguments();
        // valueOf throws for a name that is not an SmsBoxType constant and for a missing argument,
        // so whoever creates the fragment must pass the enum name under "category".
        category = SmsBoxType.valueOf(arguments.getString("category"));
    }

    public final void refreshCount() {
        // Example: 12 rows in the adapter with 3 ids selected in this box shows "3 / 12".
        int sum = adapter.getItemCount();
        int selected = viewModel.countSelected(category);
        selectStatusText.setText(String.format(Locale.CHINA,"%d / %d",selected,sum));
        // Rebinds every row, so each row's selected state matches the sets after select-all or
        // cancel-all.
        adapter.notifyDataSetChanged();
    }

    /**
     * Row factory that also lets each row reach this fragment's view model and category.
     */
    public static class ItemListener extends SmsViewHolder.SmsViewHolderFactory {
        public final SmsListFragment fragment;

        public ItemListener(SmsListFragment fragment) {
            this.fragment = fragment;
        }
    }
}
