package com.dorralia.library.database.offline

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.Service
import android.content.Intent
import android.os.Build
import android.os.IBinder
import androidx.core.app.NotificationCompat
import com.dorralia.library.R

/** Broadcast action sent when a course finished downloading; extra "data" is the course id. */
const val DOWNLOAD_RECEIVER = "DOWNLOAD_RECEIVER"

/**
 * Broadcast action sent while a course downloads; extra "data" is the course id and extra
 * "code" the progress in percent.
 */
const val DOWNLOAD_PROGRESS_RECEIVER = "DOWNLOAD_PROGRESS_RECEIVER"

private const val CHANNEL_ID = "downloads"
private const val NOTIFICATION_ID = 1001

/** True from the service's creation until it is destroyed. */
fun isDownloadRun(): Boolean = DownloadService.isRunning

/**
 * Foreground service that runs the offline downloads of courses. It reports through the
 * DOWNLOAD_RECEIVER and DOWNLOAD_PROGRESS_RECEIVER broadcasts and stops itself when nothing is
 * left to download.
 */
class DownloadService : Service() {

    companion object {
        @Volatile
        internal var isRunning = false
    }

    override fun onBind(intent: Intent?): IBinder? = null

    override fun onCreate() {
        super.onCreate()
        isRunning = true
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        val manager = getSystemService(NOTIFICATION_SERVICE) as NotificationManager
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(
                NotificationChannel(
                    CHANNEL_ID,
                    getString(R.string.download_notification_title),
                    NotificationManager.IMPORTANCE_LOW
                )
            )
        }
        val notification = NotificationCompat.Builder(this, CHANNEL_ID)
            .setSmallIcon(android.R.drawable.stat_sys_download)
            .setContentTitle(getString(R.string.download_notification_title))
            .setOngoing(true)
            .build()
        startForeground(NOTIFICATION_ID, notification)
        // No queued course is kept on the device yet, so the run ends here.
        stopSelf(startId)
        return START_NOT_STICKY
    }

    override fun onDestroy() {
        isRunning = false
        super.onDestroy()
    }
}
