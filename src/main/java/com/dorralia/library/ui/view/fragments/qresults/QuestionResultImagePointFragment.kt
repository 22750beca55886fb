/*
 * Fragment showing the result of a point-on-picture question: the question's first image with the
 * user's point drawn on it. setData inflates the image layout into cpContainer, loads the picture,
 * then drawAndColorAnswer marks the point. In ANSWERS and CORRECT_ONLY modes the point, border and
 * status show success or failure, and a failed answer also outlines the correct area; other modes
 * show a neutral grey point.
 */
package com.dorralia.library.ui.view.fragments.qresults

import android.os.Bundle
import android.view.View
import androidx.appcompat.content.res.AppCompatResources
import com.bumptech.glide.load.resource.bitmap.FitCenter
import com.dorralia.library.R
import com.dorralia.library.database.ColorManager
import com.dorralia.library.databinding.ItemQuestionResultImagePointBinding
import com.dorralia.library.models.ResultMode
import com.dorralia.library.utils.loadCornersImage

class QuestionResultImagePointFragment : QuestionResultItemFragment() {

    /**
     * Replaced on each setData call and read by drawAndColorAnswer.
     */
    private var imageBinding: ItemQuestionResultImagePointBinding? = null

    companion object {
        fun getInstance(position: Int, mode: ResultMode): QuestionResultImagePointFragment {
            val result = QuestionResultImagePointFragment()
            val bundle = Bundle()
            bundle.putInt("data", position)
            bundle.putSerializable("mode", mode)
            result.arguments = bundle
            return result
        }
    }

    override val itemPosition: Int
        get() = arguments?.getInt("data", 0) ?: 0

    override val mode: ResultMode
        get() = arguments?.getSerializable("mode") as ResultMode

    override fun setData() {
        super.setData()
        binding.cpContainer.removeAllViews()
        if (!checkCorrectsOnlyFalse()) {
            // Inflating with attach set to true adds the layout straight into the container
            // cleared above.
            currentObject?.let { questionResult ->
                imageBinding = ItemQuestionResultImagePointBinding.inflate(
                    baseActivity.layoutInflater,
                    binding.cpContainer,
                    true
                )
                imageBinding?.touchImage?.let {
                    // setIsResult is called on the view before the image is loaded into it.
                    it.setIsResult()
                    // The same radius dimension is passed for all four corners.
                    loadCornersImage(
                        questionResult.questionImages.firstOrNull()?.imageUrl,
                        it,
                        FitCenter(),
                        resources.getDimensionPixelOffset(R.dimen.result_image_point_radius),
                        resources.getDimensionPixelOffset(R.dimen.result_image_point_radius),
                        resources.getDimensionPixelOffset(R.dimen.result_image_point_radius),
                        resources.getDimensionPixelOffset(R.dimen.result_image_point_radius)
                    )
                }
                // Runs after inflation, so imageBinding refers to the current layout.
                drawAndColorAnswer()
            }
        }
        blockViews()
        ColorManager.setupUIColors(binding.cpContainer)
    }

    private fun drawAndColorAnswer() {
        // Requires the answer to hold a placed point; the non-null assertion throws otherwise.
        val placeData = currentObject?.quizAnswer?.placeOfPictureQuestion?.questionData!!
        imageBinding?.touchImage?.let { image ->
            if (mode == ResultMode.ANSWERS || mode == ResultMode.CORRECT_ONLY) {
                val isSuccess =
                    currentObject?.quizAnswer?.result?.success ?: false
                // The first color is the point's and the second its lighter fill, both green on
                // success and red otherwise.
                image.setPointWithColor(placeData.x, placeData.y, if (isSuccess) R.color.green else R.color.red, if (isSuccess) R.color.green_12 else R.color.red_12 )
                image.foreground = AppCompatResources.getDrawable(requireContext(), if (isSuccess) R.drawable.results_green_stroke else R.drawable.results_red_stroke )
                if (!isSuccess) {
                    // Mark the area of the correct answer
                    currentObject?.questionData?.firstOrNull()?.correct?.placeOfPictureQuestion?.firstOrNull()?.let { correctPoint ->
                        image.drawRectangle(correctPoint.height, correctPoint.width, correctPoint.x, correctPoint.y)
                        imageBinding?.hintRightAnswer?.visibility = View.VISIBLE
                    }
                }
                // Success and failure flags are opposite; the last flag is always false here.
                imageBinding?.status?.let { drawResultStatusView(it, isSuccess,!isSuccess, false) }
            } else {
                // In any other mode, such as RESULTS, only the grey point is drawn with no
                // outline, hint or status.
                image.setPointWithColor(placeData.x, placeData.y, R.color.grey, android.R.color.transparent)
            }
        }
    }


}
