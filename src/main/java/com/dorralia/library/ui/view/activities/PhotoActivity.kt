/*
 * Shows one image full screen on a black background, fitted inside the screen, from the URL that
 * newIntent passes; a tap on the image closes the screen.
 */
package com.dorralia.library.ui.view.activities

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import com.bumptech.glide.Glide

/**
 * Full-screen view of one image, loaded from the "url" extra. A tap on the image closes it.
 */
class PhotoActivity : AppCompatActivity() {

    companion object {
        fun newIntent(context: Context, url: String): Intent {
            return Intent(context, PhotoActivity::class.java).putExtra("url", url)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val image = ImageView(this).apply {
            setBackgroundColor(Color.BLACK)
            scaleType = ImageView.ScaleType.FIT_CENTER
            // The ImageView is the whole content view, so a tap anywhere on it finishes the
            // activity.
            setOnClickListener { finish() }
        }
        setContentView(image)
        // Reads the URL under the same "url" key that newIntent writes, so the two keys must stay
        // the same.
        Glide.with(this).load(intent.getStringExtra("url")).into(image)
    }
}
