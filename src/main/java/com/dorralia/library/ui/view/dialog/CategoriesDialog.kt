/*
 * A bottom sheet that lists two groups of names, from the first and second lists of its pair, each
 * under its own title. Both sections are filled each time the view is created. A section with no
 * named items has its title and its container hidden. The binding is kept only while the view
 * exists.
 */
package com.dorralia.library.ui.view.dialog

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.dorralia.library.R
import com.dorralia.library.databinding.DialogCategoriesBinding
import com.dorralia.library.models.SimpleObject

/**
 * Lists the categories (first of the pair) and the competences (second) of a task by name. A
 * null or empty list hides its section.
 */
class CategoriesDialog(
    private val activityContext: Context,
    private val data: Pair<List<SimpleObject>?, List<SimpleObject>?>
) : BottomSheetDialogFragment() {

    /**
     * Set in onCreateView and cleared in onDestroyView, so the sheet holds no views after they are
     * destroyed.
     */
    private var binding: DialogCategoriesBinding? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val dialogBinding = DialogCategoriesBinding.inflate(inflater, container, false)
        binding = dialogBinding
        fillSection(dialogBinding.categoriesTitle, dialogBinding.categoriesContainer, data.first)
        fillSection(dialogBinding.competencesTitle, dialogBinding.competencesContainer, data.second)
        return dialogBinding.root
    }

    override fun onDestroyView() {
        binding = null
        super.onDestroyView()
    }

    private fun fillSection(title: TextView, container: LinearLayout, items: List<SimpleObject>?) {
        // Removes earlier rows so that filling the section again never doubles them.
        container.removeAllViews()
        // A null list counts as empty, and items with a null name are dropped. For example, names
        // "A", null and "B" give two rows, and a list of only null names hides the section.
        val names = items.orEmpty().mapNotNull { it.name }
        title.isVisible = names.isNotEmpty()
        container.isVisible = names.isNotEmpty()
        names.forEach { name ->
            container.addView(TextView(activityContext).apply {
                text = name
                // Rows are built and coloured with activityContext, the context given to the
                // constructor, not with the fragment's own context.
                setTextColor(ContextCompat.getColor(activityContext, R.color.dark))
                val padding = resources.getDimensionPixelOffset(R.dimen.margin_xs)
                setPadding(0, padding, 0, padding)
            })
        }
    }
}
