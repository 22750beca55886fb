package com.dorralia.library.ui.view.activities.helper

/**
 * Result of BaseActivity.requestStoragePermission, given to the listener set with
 * BaseActivity.setStoragePermissionListener.
 */
interface StoragePermissionListener {
    fun storagePermissionGranted()
    fun storagePermissionFail()
}
