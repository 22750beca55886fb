package com.dorralia.library.ui.view.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewbinding.ViewBinding;

import com.dorralia.library.R;
import com.dorralia.library.models.ApiError;
import com.dorralia.library.ui.view.activities.BaseActivity;
import com.dorralia.library.ui.view.viewmodels.MainViewModel;
import com.dorralia.library.utils.ExtensionsKt;
import com.dorralia.library.utils.ui.AlertView;

/**
 * Base of the screens hosted by a BaseActivity. The subclass inflates its binding in
 * setViewBinding; on each view, new or kept, the base runs setData and setOnClickListener(this),
 * then setAccountColors on a new view. It also serves as the loading and error part of the data
 * views that its subclasses implement.
 */
public abstract class BaseMainFragment extends Fragment implements View.OnClickListener {

    /**
     * The binding of the current view. It is kept after onDestroyView unless getDestroyView() is
     * true, so a fragment coming back from the back stack shows the same view again.
     */
    @Nullable
    private ViewBinding viewBinding;
    private boolean isNewView = false;

    public abstract ViewBinding setViewBinding(LayoutInflater inflater, ViewGroup container);

    public abstract void getData();

    public abstract void setData();

    public abstract void setOnClickListener(View.OnClickListener listener);

    @Nullable
    public ViewBinding getViewBinding() {
        return viewBinding;
    }

    public BaseActivity getBaseActivity() {
        return (BaseActivity) requireActivity();
    }

    /** When true, a touch outside a text field hides the soft keyboard. */
    public boolean getSetupUI() {
        return false;
    }

    /** When true, the view and its binding are dropped in onDestroyView and built again. */
    public boolean getDestroyView() {
        return false;
    }

    public void setAccountColors() {
    }

    /** The activity-wide MainViewModel of the hosting activity. */
    public MainViewModel getMainViewModel() {
        return new ViewModelProvider(getBaseActivity()).get(MainViewModel.class);
    }

    @Nullable
    public Context context() {
        return getActivity();
    }

    public void showLoading() {
        if (getActivity() instanceof BaseActivity) getBaseActivity().showProgressDialog();
    }

    public void hideLoading() {
        if (getActivity() instanceof BaseActivity) getBaseActivity().dismissProgressDialog();
    }

    public void showError(ApiError message) {
        hideLoading();
        if (getActivity() == null) return;
        String text = message.getMessage() != null ? message.getMessage() : getString(R.string.error_unknown);
        ExtensionsKt.showErrorAlert(getActivity(), text, null, AlertView.AlertTypes.ALERT_ERROR);
    }

    @NonNull
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        if (viewBinding != null) {
            View root = viewBinding.getRoot();
            if (root.getParent() instanceof ViewGroup) ((ViewGroup) root.getParent()).removeView(root);
            return root;
        }
        isNewView = true;
        viewBinding = setViewBinding(inflater, container);
        return viewBinding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A kept view comes back from the back stack after onDestroyView released what the
        // subclass set up, so setData and the click listeners run for it again.
        setData();
        setOnClickListener(this);
        if (isNewView) {
            isNewView = false;
            setAccountColors();
            if (getSetupUI()) getBaseActivity().setupUI(view);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (getDestroyView()) viewBinding = null;
    }
}
