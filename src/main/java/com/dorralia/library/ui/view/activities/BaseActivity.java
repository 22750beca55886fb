package com.dorralia.library.ui.view.activities;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ProgressBar;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProvider;

import com.dorralia.library.R;
import com.dorralia.library.database.DataManager;
import com.dorralia.library.ui.view.activities.helper.StoragePermissionListener;
import com.dorralia.library.ui.view.fragments.CourseDetailFragment;
import com.dorralia.library.ui.view.fragments.EducationFragment;
import com.dorralia.library.ui.view.fragments.LibraryFragment;
import com.dorralia.library.ui.view.viewmodels.MainViewModel;

/**
 * Base of the app's activities. Fragments go into R.id.fragment_container when the layout has
 * one, otherwise over the whole content. setClickListeners(this) runs once the content is set up
 * (onPostCreate) and setClickListeners(null) when the activity is destroyed.
 */
public abstract class BaseActivity extends AppCompatActivity implements View.OnClickListener {

    @Nullable
    private StoragePermissionListener storagePermissionListener;
    @Nullable
    private Dialog progressDialog;

    private final ActivityResultLauncher<String> storagePermission =
            registerForActivityResult(new ActivityResultContracts.RequestPermission(), granted -> {
                if (storagePermissionListener == null) return;
                if (granted) {
                    storagePermissionListener.storagePermissionGranted();
                } else {
                    storagePermissionListener.storagePermissionFail();
                }
            });

    private int getContainerId() {
        return findViewById(R.id.fragment_container) != null ? R.id.fragment_container : android.R.id.content;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        updateOrientation(getResources().getConfiguration());
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        updateOrientation(newConfig);
    }

    private void updateOrientation(Configuration configuration) {
        new ViewModelProvider(this).get(MainViewModel.class).getOrientation()
                .setValue(configuration.orientation == Configuration.ORIENTATION_PORTRAIT);
    }

    @Override
    protected void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        setClickListeners(this);
    }

    @Override
    protected void onDestroy() {
        setClickListeners(null);
        dismissProgressDialog();
        super.onDestroy();
    }

    public void setClickListeners(View.OnClickListener listener) {
    }

    @Override
    public void onClick(View view) {
    }

    /** Shows the fragment in place of the current one; back returns to the previous one. */
    public void replaceFragment(Fragment fragment) {
        getSupportFragmentManager().beginTransaction()
                .replace(getContainerId(), fragment)
                .addToBackStack(fragment.getClass().getName())
                .commit();
    }

    /** Opens a root screen (a tab): the back stack is cleared, the fragment becomes its only entry. */
    public void replaceMainFragment(Fragment fragment) {
        getSupportFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        replaceFragment(fragment);
    }

    /** Shows the fragment over the current one, which keeps its view. */
    public void addFragment(Fragment fragment) {
        getSupportFragmentManager().beginTransaction()
                .add(getContainerId(), fragment)
                .addToBackStack(fragment.getClass().getName())
                .commit();
    }

    public void popBackStack() {
        getSupportFragmentManager().popBackStack();
    }

    /** Shows a progress indicator over the screen until dismissProgressDialog. */
    public void showProgressDialog() {
        if (progressDialog == null) {
            progressDialog = new Dialog(this);
            progressDialog.setContentView(new ProgressBar(this));
            progressDialog.setCancelable(false);
        }
        progressDialog.show();
    }

    public void dismissProgressDialog() {
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    /** Signs the user out and opens the app again from its first screen. */
    public void logout() {
        DataManager.INSTANCE.logout();
        startActivity(MainActivity.Companion.newIntent(this)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
        finish();
    }

    /** Starts offline result uploads; MainActivity calls it once its listeners are set. */
    public void runUploadService() {
    }

    /** Starts offline downloads; MainActivity starts the DownloadService here. */
    public void runDownloadService() {
    }

    /** Called when a stored result of the material has been sent. */
    public void uploadResultComplete(long materialId, float timeSpent) {
    }

    /** Reloads the education and library lists and the course screens, e.g. after a subscription or a leave. */
    public void updateLibraryAfterSubscription() {
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            if (fragment instanceof EducationFragment || fragment instanceof LibraryFragment
                    || fragment instanceof CourseDetailFragment) {
                ((com.dorralia.library.ui.view.fragments.BaseMainFragment) fragment).getData();
            }
        }
    }

    public void setStoragePermissionListener(@Nullable StoragePermissionListener listener) {
        storagePermissionListener = listener;
    }

    /**
     * Writing to the public Downloads folder needs WRITE_EXTERNAL_STORAGE only before API 29 (Q);
     * from Q on the grant is reported at once.
     */
    public void requestStoragePermission() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q
                && checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            storagePermission.launch(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        } else if (storagePermissionListener != null) {
            storagePermissionListener.storagePermissionGranted();
        }
    }

    /** A system download of url into Downloads/fileName, shown under title. */
    public DownloadManager.Request prepareDownloadManager(String url, String title, String fileName) {
        return new DownloadManager.Request(Uri.parse(url))
                .setTitle(title)
                .setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, fileName);
    }

    /** Every view of the tree except text fields hides the soft keyboard when touched. */
    @SuppressLint("ClickableViewAccessibility")
    public void setupUI(View view) {
        if (!(view instanceof EditText)) {
            view.setOnTouchListener((v, event) -> {
                ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE))
                        .hideSoftInputFromWindow(v.getWindowToken(), 0);
                return false;
            });
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                setupUI(group.getChildAt(i));
            }
        }
    }
}
